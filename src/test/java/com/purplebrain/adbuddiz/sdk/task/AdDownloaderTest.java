/*
 * Checks the downloader against a local HTTP server that serves a temporary folder. It covers a
 * stored and reported ad, an ad for both orientations, retries that give up, and how a loading
 * state counts resources. Setup serves 5_PORTRAIT.png, a.png and b.png, registers a delegate that
 * records cached ads, and clears the current campaign. The download helper runs the task on a
 * thread, joins it and drains the main looper, so assertions see the final state.
 */
package com.purplebrain.adbuddiz.sdk.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.data.Campaign;
import com.purplebrain.adbuddiz.sdk.manager.AdStore;
import com.purplebrain.adbuddiz.sdk.model.ABOrientation;
import com.purplebrain.adbuddiz.sdk.model.Ad;
import com.purplebrain.adbuddiz.sdk.resource.LoadingState;
import com.purplebrain.adbuddiz.sdk.util.UrlBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdDownloaderTest {

    @Rule
    public TemporaryFolder served = new TemporaryFolder();

    private final List<Ad> cachedAds = new ArrayList<>();
    private int refreshes;
    private Activity activity;
    private AdServer server;

    @Before
    public void startAdServer() throws Exception {
        server = new AdServer(served.getRoot());
        System.setProperty(UrlBuilder.SERVER_PROPERTY, server.getUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdBuddiz.setActivity(activity);
        AdBuddiz.setDelegate(ad -> {
            // Fails the test if the delegate is notified off the main thread.
            assertTrue(Looper.getMainLooper().isCurrentThread());
            cachedAds.add(ad);
        });
        // Without a campaign, onLoadUnavailable finishes completion with true. Only the last test
        // sets a video campaign.
        AdStore.getInstance().setCurrentCampaign(null);
        serveImage("5_PORTRAIT.png");
        serveImage("a.png");
        serveImage("b.png");
    }

    @After
    public void stopAdServer() {
        server.close();
    }

    private void serveImage(String name) throws Exception {
        // Writes a blank 4x6 PNG.
        ImageIO.write(new BufferedImage(4, 6, BufferedImage.TYPE_INT_RGB), "png", served.newFile(name));
    }

    /** Runs the task on a thread of its own, as the SDK does, then lets the UI thread run. */
    private AdDownloader download(Ad ad, ABOrientation orientation, LoadingState loadingState) throws Exception {
        AdDownloader downloader = new AdDownloader();
        downloader.setAd(ad);
        downloader.setOrientation(orientation);
        downloader.setLoadingState(loadingState);
        downloader.setLoadListener(() -> refreshes++);
        Thread thread = new Thread(downloader);
        thread.start();
        thread.join();
        // Runs the notifier that was posted to the main looper, so cachedAds is up to date when
        // the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
        return downloader;
    }

    private List<String> taskLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DownloadAd")) {
            // Removes the try prefix and file paths. For example, "Try 1 failed :
            // com.purplebrain.adbuddiz.sdk.task.AdDownloadException: Invalid Bitmap" becomes
            // "AdDownloadException: Invalid Bitmap".
            messages.add(item.msg.replaceAll("Try . failed : .*task\\.|file:.*/", ""));
        }
        return messages;
    }

    @Test
    public void downloadsStoresAndReportsAnAd() throws Exception {
        Ad ad = new Ad(5, ABOrientation.PORTRAIT);
        assertTrue(download(ad, ABOrientation.PORTRAIT, null).completion.getNow(null));
        // The image is stored as ad_<id>_<orientation>.png in the activity's files directory.
        assertTrue(new File(activity.getFilesDir(), "ad_5_PORTRAIT.png").isFile());
        assertEquals(List.of(ad), cachedAds);
    }

    @Test
    public void adForBothOrientationsIsReportedOnceBothAreStored() throws Exception {
        serveImage("2_PORTRAIT.png");
        serveImage("2_LANDSCAPE.png");
        Ad ad = new Ad(2, ABOrientation.BOTH);
        // Portrait alone is not enough for a BOTH ad, so no delegate call follows.
        download(ad, ABOrientation.PORTRAIT, null);
        assertTrue(cachedAds.isEmpty());
        download(ad, ABOrientation.LANDSCAPE, null);
        assertEquals(List.of(ad), cachedAds);
    }

    @Test
    public void invalidBitmapOrServerErrorIsTriedAgainThenGivenUp() throws Exception {
        // Makes BitmapFactory reject data that is not an image, so the text file fails validation.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Files.write(served.newFile("3_PORTRAIT.png").toPath(), "not an image".getBytes());
        // A folder can't be read as a file but exists, so the server answers 500.
        served.newFolder("4_PORTRAIT.png");
        assertFalse(download(new Ad(3, ABOrientation.PORTRAIT), ABOrientation.PORTRAIT, null).completion.getNow(null));
        assertFalse(download(new Ad(4, ABOrientation.PORTRAIT), ABOrientation.PORTRAIT, null).completion.getNow(null));
        // Each ad is tried MAX_TRIES, 3 times, which gives three log lines per ad.
        assertEquals(List.of("AdDownloadException: Invalid Bitmap", "AdDownloadException: Invalid Bitmap", "AdDownloadException: Invalid Bitmap",
                "AdDownloadException: Server Error : 500", "AdDownloadException: Server Error : 500", "AdDownloadException: Server Error : 500"), taskLog());
        assertFalse(new File(activity.getFilesDir(), "ad_3_PORTRAIT.png").exists());
        assertTrue(cachedAds.isEmpty());
    }

    @Test
    public void loadingStateCountsResourcesUntilAllAreAvailable() throws Exception {
        LoadingState state = new LoadingState("a.png", "b.png");
        download(new Ad(5, ABOrientation.PORTRAIT), ABOrientation.PORTRAIT, state);
        // Both resources load (total 2) and both become available (2). Availability matching the
        // total marks the state ready. Each of the four callbacks refreshes the listener once,
        // which gives 4 refreshes.
        assertEquals(List.of(2, 2, true, state.readyResource, 4), List.of(state.totalCount.get(), state.availableCount.get(), state.ready, state.shown, refreshes));
    }

    @Test
    public void fileEventsReachTheDownloaderAndOneReloadMakesItReady() throws Exception {
        AdDownloader downloader = download(new Ad(5, ABOrientation.PORTRAIT), ABOrientation.PORTRAIT, new LoadingState("a.png", "b.png"));
        // Both resources are reported cached, and then both ready.
        assertEquals(List.of("File cached : a.png", "File cached : b.png", "File ready : a.png", "File ready : b.png"), taskLog());
        assertTrue(downloader.completion.getNow(null));
    }

    @Test
    public void unavailableLoadingFinishesOnlyWithoutAVideoCampaign() throws Exception {
        AdStore.getInstance().setCurrentCampaign(new Campaign("video.mp4"));
        // missing.png is not served, so only one of the two resources becomes available.
        LoadingState state = new LoadingState("a.png", "missing.png");
        AdDownloader downloader = download(new Ad(5, ABOrientation.PORTRAIT), ABOrientation.PORTRAIT, state);
        // With 1 of 2 available the state stays pending. The campaign has a video, so
        // onLoadUnavailable leaves completion unfinished.
        assertEquals(List.of(2, 1, false, state.pendingResource, false), List.of(state.totalCount.get(), state.availableCount.get(), state.ready, state.shown, downloader.completion.isDone()));
        AdStore.getInstance().setCurrentCampaign(null);
        // The same load without a campaign finishes completion with true.
        assertTrue(download(new Ad(5, ABOrientation.PORTRAIT), ABOrientation.PORTRAIT, new LoadingState("a.png", "missing.png")).completion.getNow(null));
    }
}
