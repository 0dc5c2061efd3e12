package com.obrezo.sky;

/**
 * Standard Android build config used to get the debug flag.
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
