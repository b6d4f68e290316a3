package com.purplebrain.adbuddiz.sdk.data;

/** Ad-service stand-in for the ad SDK's campaign: the address of its video, or null. */
public class Campaign {

    public final String video;

    public Campaign(String video) {
        this.video = video;
    }
}
