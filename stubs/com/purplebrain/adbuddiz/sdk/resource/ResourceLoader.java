package com.purplebrain.adbuddiz.sdk.resource;

import android.net.Uri;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;
import com.purplebrain.adbuddiz.sdk.util.UrlBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Ad-service stand-in for the ad SDK's resource loader: fetches an ad's resources from the ad
 * server into the cache dir and reports each step to its listeners.
 */
public class ResourceLoader {

    public interface LoadListener {
        void onLoadFinished();
        void onResourceLoaded(String resource);
        void onLoadUnavailable();
        void onResourceAvailable(String resource);
    }

    public interface FileListener {
        void onFileCached(Uri uri);
        void onFileReady(Uri uri);
        void onReadyToShow();
    }

    private LoadListener loadListener;
    private FileListener fileListener;

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setFileListener(FileListener fileListener) {
        this.fileListener = fileListener;
    }

    /** Fetches both resources when fetch is set; otherwise reports the ones already cached. */
    public void load(String resourceA, String resourceB, boolean fetch) {
        String[] resources = { resourceA, resourceB };
        if (fetch) {
            for (String resource : resources) {
                loadListener.onResourceLoaded(resource);
            }
            for (String resource : resources) {
                File file = cached(resource);
                try (InputStream in = new URL(UrlBuilder.buildUrl(resource)).openStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    fileListener.onFileCached(Uri.fromFile(file));
                    loadListener.onResourceAvailable(resource);
                } catch (IOException e) {
                    loadListener.onLoadUnavailable();
                }
            }
        } else {
            int ready = 0;
            for (String resource : resources) {
                File file = cached(resource);
                if (file.isFile()) {
                    fileListener.onFileReady(Uri.fromFile(file));
                    ready++;
                }
            }
            if (ready == resources.length) {
                fileListener.onReadyToShow();
            }
        }
        loadListener.onLoadFinished();
    }

    private static File cached(String resource) {
        return new File(AdBuddiz.getActivity().getCacheDir(), resource);
    }
}
