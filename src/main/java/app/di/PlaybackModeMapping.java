/*
 * Fills a table sized to the PlaybackMode constants once at class load: slot 0 holds 1, slot 3
 * holds 2, and every other slot stays 0.
 */
package app.di;

import player.PlaybackMode;

// Maps PlaybackMode ordinals to switch case indices.
public abstract class PlaybackModeMapping {
    public static final int[] $SwitchMap$player$PlaybackMode;

    static {
        int[] mapping = new int[PlaybackMode.values().length];
        // A NoSuchFieldError leaves this slot at 0, and the next write still runs.
        try {
            PlaybackMode mode = PlaybackMode.Radio;
            mapping[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            PlaybackMode mode = PlaybackMode.Radio;
            mapping[3] = 2;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$player$PlaybackMode = mapping;
    }
}
