package com.purplebrain.adbuddiz.sdk.manager;

import com.purplebrain.adbuddiz.sdk.data.Campaign;

/** Ad-service stand-in for the ad SDK's store: the campaign being shown, set by the caller. */
public final class AdStore {

    private static final AdStore INSTANCE = new AdStore();

    private volatile Campaign currentCampaign;

    public static AdStore getInstance() {
        return INSTANCE;
    }

    public Campaign getCurrentCampaign() {
        return currentCampaign;
    }

    public void setCurrentCampaign(Campaign campaign) {
        currentCampaign = campaign;
    }
}
