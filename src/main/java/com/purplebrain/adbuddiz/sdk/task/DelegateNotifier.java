package com.purplebrain.adbuddiz.sdk.task;

import com.purplebrain.adbuddiz.sdk.AdBuddizDelegate;

/**
 * Tells the delegate that the downloader's ad is cached. Posted to the UI thread.
 */
final class DelegateNotifier implements Runnable {

    private final AdDownloader downloader;
    private final AdBuddizDelegate delegate;

    DelegateNotifier(AdDownloader downloader, AdBuddizDelegate delegate) {
        this.downloader = downloader;
        this.delegate = delegate;
    }

    @Override
    public void run() {
        delegate.onAdCached(downloader.getAd());
    }
}
