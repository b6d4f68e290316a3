package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

/** Ad-service stand-in for the ad SDK's entry point: holds the Activity and delegate the caller hands in. */
public final class AdBuddiz {

    private static Activity activity;
    private static AdBuddizDelegate delegate;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        AdBuddiz.activity = activity;
    }

    public static AdBuddizDelegate getDelegate() {
        return delegate;
    }

    public static void setDelegate(AdBuddizDelegate delegate) {
        AdBuddiz.delegate = delegate;
    }
}
