package com.purplebrain.adbuddiz.sdk;

import com.purplebrain.adbuddiz.sdk.model.Ad;

/** Ad-service stand-in for the ad SDK's delegate: told on the UI thread that an ad is cached. */
public interface AdBuddizDelegate {
    void onAdCached(Ad ad);
}
