/*
 * A single shared ColorResources instance, created once during class initialization.
 */
package app.marker;

import app.label.ColorResources;

public final class EmptyMarker extends ColorResources {
    public static final EmptyMarker INSTANCE;

    static {
        EmptyMarker emptyMarker = new EmptyMarker();
        INSTANCE = emptyMarker;
    }
}
