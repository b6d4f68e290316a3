/*
 * Passes the resource loader's file callbacks to its AdDownloader. Cached and ready files are only
 * logged under the task name, while onReadyToShow finishes the download task with success.
 */
package com.purplebrain.adbuddiz.sdk.task;

import android.net.Uri;

import com.purplebrain.adbuddiz.sdk.resource.ResourceLoader;

final class ResourceFileListener implements ResourceLoader.FileListener
{

    final AdDownloader downloader;

    ResourceFileListener(AdDownloader addownloader)
    {
        downloader = addownloader;
    }

    @Override
    public final void onFileCached(Uri uri)
    {
        AdDownloader.notifyFileCached(downloader, uri);
    }

    @Override
    public final void onFileReady(Uri uri)
    {
        AdDownloader.notifyFileReady(downloader, uri);
    }

    @Override
    public final void onReadyToShow()
    {
        downloader.notifyReadyToShow();
    }
}
