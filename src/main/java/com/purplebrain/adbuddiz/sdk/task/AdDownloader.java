package com.purplebrain.adbuddiz.sdk.task;

import android.app.Activity;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizDelegate;
import com.purplebrain.adbuddiz.sdk.model.ABOrientation;
import com.purplebrain.adbuddiz.sdk.model.Ad;
import com.purplebrain.adbuddiz.sdk.util.BitmapStore;
import com.purplebrain.adbuddiz.sdk.util.OrientationChecker;
import com.purplebrain.adbuddiz.sdk.util.UrlBuilder;

import java.net.HttpURLConnection;

import lombok.SneakyThrows;

/**
 * Downloads one ad's bitmap for one orientation, stores it, then may report it to the delegate.
 */
public class AdDownloader extends BaseTask {

    private Ad ad;
    private ABOrientation orientation;

    private void notifyOnUiThread(final AdBuddizDelegate delegate) {
        // The delegate is always called through runOnUiThread, never on the downloading thread.
        final Activity activity = AdBuddiz.getActivity();
        activity.runOnUiThread(new DelegateNotifier(this, delegate));
    }

    private void checkAndNotify() {
        AdBuddizDelegate delegate = AdBuddiz.getDelegate();
        if (delegate != null) {
            // An ad for both orientations is only reported once the version
            // for the other orientation is available too
            if (ABOrientation.BOTH.equals(ad.orientation)) {
                Activity activity = AdBuddiz.getActivity();
                ABOrientation other = ABOrientation.otherOrientation(orientation);
                if (OrientationChecker.isAvailable(activity, ad, other)) {
                    notifyOnUiThread(delegate);
                }
            } else {
                notifyOnUiThread(delegate);
            }
        }
    }


    /**
     * Lombok lets AdDownloadException leave this method without a throws clause.
     */
    @SneakyThrows
    @Override
    protected void downloadAndValidate() {
        // Stays null if openConnection throws, so the finally block skips disconnect.
        HttpURLConnection connection = null;
        try {
            connection = openConnection(UrlBuilder.buildUrl(ad, orientation));
            int responseCode = connection.getResponseCode();
            if (HttpURLConnection.HTTP_OK == responseCode) {
                boolean added = BitmapStore.storeBitmap(AdBuddiz.getActivity(), connection.getInputStream(), ad, orientation);
                if (added) {
                    checkAndNotify();
                } else {
                    throw new AdDownloadException("Invalid Bitmap");
                }
            } else if (responseCode >= 500) {
                throw new AdDownloadException("Server Error : " + responseCode);
            }
        } finally {
            // Runs on success and on every exception, so the connection is always released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }


    public void setOrientation(ABOrientation orientation) {
        this.orientation = orientation;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }

    @Override
    protected boolean shouldRetry() {
        return true;
    }

    @Override
    protected String getTaskName() {
        return "DownloadAd";
    }
}
