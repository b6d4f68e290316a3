/*
 * Keeps the downloader's LoadingState counters and current resource in step with loader events.
 * While the state is active, each loaded resource raises totalCount and each available resource
 * raises availableCount, and the state switches to readyResource only when the two match. When the
 * first load pass finishes, active is cleared and the loader runs again with false, after which
 * these counter updates stop.
 */
package com.purplebrain.adbuddiz.sdk.task;

import com.purplebrain.adbuddiz.sdk.manager.AdStore;
import com.purplebrain.adbuddiz.sdk.data.Campaign;
import com.purplebrain.adbuddiz.sdk.resource.LoadingState;
import com.purplebrain.adbuddiz.sdk.resource.ResourceLoader;

final class ResourceLoadListener implements ResourceLoader.LoadListener
{
    
    final AdDownloader downloader;

    ResourceLoadListener(AdDownloader addownloader)
    {
        downloader = addownloader;
    }

    @Override
    public final void onLoadFinished()
    {
        if(AdDownloader.getLoadingState(downloader) != null)
        {
            LoadingState loadingstate = AdDownloader.getLoadingState(downloader);
            if(loadingstate.active)
            {
                // Clearing active before running load again means this branch runs only once, so a
                // later finish does nothing.
                loadingstate.active = false;
                loadingstate.loader.load(loadingstate.resourceA, loadingstate.resourceB, false);
            }
        }
    }

    @Override
    public final void onResourceLoaded(String resource)
    {
        if(AdDownloader.getLoadingState(downloader) != null)
        {
            LoadingState loadingstate = AdDownloader.getLoadingState(downloader);
            if(loadingstate.active)
            {
                loadingstate.totalCount.incrementAndGet();
                // A newly loaded resource always sets the state back to pending until its
                // availability is counted.
                loadingstate.update(false, loadingstate.pendingResource);
            }
        }
        // The listener is refreshed even when the loading state is missing or inactive.
        if(AdDownloader.getLoadListener(downloader) != null)
        {
            AdDownloader.getLoadListener(downloader).refresh();
        }
    }

    @Override
    public final void onLoadUnavailable()
    {
        Campaign campaign = AdStore.getInstance().getCurrentCampaign();
        // The task finishes successfully only if there is no current campaign or the campaign has
        // no video; otherwise it stays open.
        if(campaign == null || campaign.video == null)
        {
            downloader.completion.finish(true);
        }
    }

    @Override
    public final void onResourceAvailable(String resource)
    {
        if(AdDownloader.getLoadingState(downloader) != null)
        {
            LoadingState loadingstate = AdDownloader.getLoadingState(downloader);
            if(loadingstate.active)
            {
                int total = loadingstate.totalCount.get();
                int available = loadingstate.availableCount.incrementAndGet();
                // With totalCount 3, the first two availabilities report pendingResource and the
                // third reports readyResource.
                if(total == available)
                {
                    loadingstate.update(true, loadingstate.readyResource);
                } else
                {
                    loadingstate.update(false, loadingstate.pendingResource);
                }
            }
        }
        if(AdDownloader.getLoadListener(downloader) != null)
        {
            AdDownloader.getLoadListener(downloader).refresh();
        }
    }
}
