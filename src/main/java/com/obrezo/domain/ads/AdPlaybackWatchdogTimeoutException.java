/*
 * Checked exception for an ad playback watchdog timeout, carrying only a message.
 */
package com.obrezo.domain.ads;

public final class AdPlaybackWatchdogTimeoutException extends Exception {

    public AdPlaybackWatchdogTimeoutException(final String message) {

        super(message);
    }
}
