/*
 * Runs the downloader end to end against a local HTTP server that serves blank 32x48 PNGs from a
 * temporary folder. Ad 1 supports both orientations and is fetched for portrait and then
 * landscape. Ad 2 is portrait only. Ad 3 also carries a loading state with two resources. Each
 * download prints its URL, the delegate and load-listener output, and the completion value.
 */
package com.purplebrain.adbuddiz.sdk.task;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.model.ABOrientation;
import com.purplebrain.adbuddiz.sdk.model.Ad;
import com.purplebrain.adbuddiz.sdk.resource.LoadingState;
import com.purplebrain.adbuddiz.sdk.util.UrlBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import adserver.AdServer;

/**
 * Does the caller's part: serves an image per ad and orientation and two resources, runs three
 * downloaders and prints what the delegate and the load listener get. Run:
 * mvn -q test -Dtest=AdDownloaderExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdDownloaderExample {

    @Test
    public void run() throws Exception {
        File folder = Files.createTempDirectory("ads").toFile();
        for (String name : new String[] { "1_PORTRAIT.png", "1_LANDSCAPE.png", "2_PORTRAIT.png", "3_PORTRAIT.png", "intro.png", "logo.png" }) {
            ImageIO.write(new BufferedImage(32, 48, BufferedImage.TYPE_INT_RGB), "png", new File(folder, name));
        }
        try (AdServer server = new AdServer(folder)) {
            // Set before any download so that UrlBuilder resolves ad URLs against the local
            // server.
            System.setProperty(UrlBuilder.SERVER_PROPERTY, server.getUrl());
            AdBuddiz.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
            AdBuddiz.setDelegate(ad -> System.out.println("delegate: ad " + ad.id + " (" + ad.orientation + ") is cached"));
            // The same Ad object is passed to both orientation downloads.
            Ad both = new Ad(1, ABOrientation.BOTH);
            download(both, ABOrientation.PORTRAIT, null);
            download(both, ABOrientation.LANDSCAPE, null);
            download(new Ad(2, ABOrientation.PORTRAIT), ABOrientation.PORTRAIT, null);
            download(new Ad(3, ABOrientation.PORTRAIT), ABOrientation.PORTRAIT, new LoadingState("intro.png", "logo.png"));
        }
    }

    private static void download(Ad ad, ABOrientation orientation, LoadingState state) throws Exception {
        System.out.println("downloading ad " + ad.id + " for " + orientation + " from " + UrlBuilder.buildUrl(ad, orientation));
        AdDownloader downloader = new AdDownloader();
        downloader.setAd(ad);
        downloader.setOrientation(orientation);
        // Only ad 3 gets a state; the other downloads pass null.
        downloader.setLoadingState(state);
        downloader.setLoadListener(() -> System.out.println("load listener: " + state.availableCount + " of "
                + state.totalCount + " resources available, ready=" + state.ready + ", showing " + state.shown));
        // Runs the task on its own thread and joins it, so every retry has finished before the
        // looper is drained.
        Thread thread = new Thread(downloader);
        thread.start();
        thread.join();
        // Runs the callbacks posted to the main thread, so the delegate's line prints before the
        // completion value.
        shadowOf(Looper.getMainLooper()).idle();
        // getNow(null) prints null when the task left completion unfinished.
        System.out.println("completion: " + downloader.completion.getNow(null));
    }
}
