package com.purplebrain.adbuddiz.sdk.resource;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Ad-service stand-in for the ad SDK's loading state of two resources: the counts of loaded and
 * available ones, and the resource shown for it, pending or ready.
 */
public class LoadingState {

    public final ResourceLoader loader = new ResourceLoader();
    public final String resourceA;
    public final String resourceB;
    public final String pendingResource = "loading";
    public final String readyResource = "ready";
    public final AtomicInteger totalCount = new AtomicInteger();
    public final AtomicInteger availableCount = new AtomicInteger();
    public volatile boolean active = true;
    public volatile boolean ready;
    public volatile String shown;

    public LoadingState(String resourceA, String resourceB) {
        this.resourceA = resourceA;
        this.resourceB = resourceB;
    }

    public void update(boolean ready, String resource) {
        this.ready = ready;
        this.shown = resource;
    }
}
