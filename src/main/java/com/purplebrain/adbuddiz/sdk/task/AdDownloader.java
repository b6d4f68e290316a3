/*
 * Fetches the image for the set ad and orientation over HTTP and stores it through BitmapStore. If
 * it is accepted, the delegate may be told, and then the task either finishes at once or passes
 * control to the resource loader held in the loading state. The loader's callbacks reach this
 * downloader through two listener classes, which use the static accessors and notifyReadyToShow.
 * So success is reported either right after the bitmap is stored or later, when the loader says it
 * is ready to show. setAd and setOrientation must be called before the download runs, because both
 * feed the URL and the store.
 */
package com.purplebrain.adbuddiz.sdk.task;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.AdBuddizDelegate;
import com.purplebrain.adbuddiz.sdk.model.ABOrientation;
import com.purplebrain.adbuddiz.sdk.model.Ad;
import com.purplebrain.adbuddiz.sdk.resource.LoadingState;
import com.purplebrain.adbuddiz.sdk.util.BitmapStore;
import com.purplebrain.adbuddiz.sdk.util.OrientationChecker;
import com.purplebrain.adbuddiz.sdk.util.UrlBuilder;

import java.net.HttpURLConnection;

import lombok.SneakyThrows;

/**
 * Downloads one ad's bitmap for one orientation, stores it, then may report it to the delegate and
 * load the ad's resources.
 */
public class AdDownloader extends BaseTask {

    /** Refreshed on each change of the loading state. */
    public interface LoadListener {
        void refresh();
    }

    private Ad ad;
    private ABOrientation orientation;
    private LoadingState loadingState;
    private LoadListener loadListener;

    /**
     * Delegate callbacks are posted to the current activity's UI thread through DelegateNotifier,
     * not run on the download thread.
     */
    private void notifyOnUiThread(final AdBuddizDelegate delegate) {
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
     * Lets checked exceptions from opening the connection or reading the status escape without
     * being declared.
     */
    @SneakyThrows
    @Override
    protected void downloadAndValidate() {
        // Declared outside the try so the finally block can disconnect even when the status check
        // or the store throws.
        HttpURLConnection connection = null;
        try {
            connection = openConnection(UrlBuilder.buildUrl(ad, orientation));
            int responseCode = connection.getResponseCode();
            // Only a 200 response stores the bitmap. A 5xx response throws, and any other code,
            // such as 404, returns without an exception and without finishing the task.
            if (HttpURLConnection.HTTP_OK == responseCode) {
                boolean added = BitmapStore.storeBitmap(AdBuddiz.getActivity(), connection.getInputStream(), ad, orientation);
                if (added) {
                    // The delegate is checked before resources load, so it can hear about the ad
                    // while its resources are still loading.
                    checkAndNotify();
                    loadResources();
                } else {
                    // A stream that BitmapStore rejects counts as a failed download, and
                    // shouldRetry allows another attempt.
                    throw new AdDownloadException("Invalid Bitmap");
                }
            } else if (responseCode >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
                throw new AdDownloadException("Server Error : " + responseCode);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }


    private void loadResources() {
        // With no loading state, the stored bitmap alone completes the task successfully.
        if (loadingState == null) {
            completion.finish(true);
        } else {
            // Both listeners are attached before load starts, so they receive its callbacks.
            loadingState.loader.setLoadListener(new ResourceLoadListener(this));
            loadingState.loader.setFileListener(new ResourceFileListener(this));
            // This first pass passes true; ResourceLoadListener.onLoadFinished runs load once more
            // with false.
            loadingState.loader.load(loadingState.resourceA, loadingState.resourceB, true);
        }
    }

    /**
     * These static accessors let the listener classes in this package read the private fields.
     */
    static LoadingState getLoadingState(AdDownloader downloader) {
        return downloader.loadingState;
    }

    static LoadListener getLoadListener(AdDownloader downloader) {
        return downloader.loadListener;
    }

    static void notifyFileCached(AdDownloader downloader, Uri uri) {
        Log.i(downloader.getTaskName(), "File cached : " + uri);
    }

    static void notifyFileReady(AdDownloader downloader, Uri uri) {
        Log.i(downloader.getTaskName(), "File ready : " + uri);
    }

    /**
     * Reached through ResourceFileListener.onReadyToShow once the loader reports its resources are
     * ready.
     */
    void notifyReadyToShow() {
        completion.finish(true);
    }

    Ad getAd() {
        return ad;
    }

    public void setLoadingState(LoadingState loadingState) {
        this.loadingState = loadingState;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setOrientation(ABOrientation orientation) {
        this.orientation = orientation;
    }

    public void setAd(Ad ad) {
        this.ad = ad;
    }

    @Override
    protected boolean shouldRetry() {
        // Every failure is eligible for retry.
        return true;
    }

    @Override
    protected String getTaskName() {
        return "DownloadAd";
    }
}
