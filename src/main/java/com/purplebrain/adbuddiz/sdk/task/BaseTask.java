package com.purplebrain.adbuddiz.sdk.task;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CompletableFuture;

/**
 * A task of the SDK: runs downloadAndValidate(), and after a failure tries again while
 * shouldRetry() says so, MAX_TRIES times at most. completion tells whoever runs the task how it
 * ended; only its first finish counts.
 */
public abstract class BaseTask implements Runnable {

    static final int MAX_TRIES = 3;

    public final Completion completion = new Completion();

    protected abstract void downloadAndValidate();

    protected abstract boolean shouldRetry();

    protected abstract String getTaskName();

    protected HttpURLConnection openConnection(String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    @Override
    public void run() {
        for (int tries = 1; ; tries++) {
            try {
                downloadAndValidate();
                return;
            } catch (Exception e) {
                Log.w(getTaskName(), "Try " + tries + " failed : " + e);
                if (tries >= MAX_TRIES || !shouldRetry()) {
                    completion.finish(false);
                    return;
                }
            }
        }
    }

    /** true when the task's ad is ready, false when the task gave up. */
    public static final class Completion extends CompletableFuture<Boolean> {

        public void finish(boolean success) {
            complete(success);
        }
    }
}
