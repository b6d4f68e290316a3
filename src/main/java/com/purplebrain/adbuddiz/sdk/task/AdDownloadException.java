package com.purplebrain.adbuddiz.sdk.task;

/**
 * A download that failed; BaseTask tries the task again while it should retry.
 */
public class AdDownloadException extends Exception {

    public AdDownloadException(String message) {
        super(message);
    }
}
