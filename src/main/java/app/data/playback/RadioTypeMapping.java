/*
 * Fills a static table once at class load: slots 0 to 5 get 1 to 6, and any further slot stays 0.
 */
package app.data.playback;

import player.PlaybackMode;

// Maps PlaybackMode ordinals to switch case indices.
public abstract class RadioTypeMapping {
    public static final int[] $SwitchMap$player$PlaybackMode;

    static {
        // The table is sized from PlaybackMode.values(), so there is a slot for each constant;
        // with six constants, ordinal 4 maps to 5.
        int[] mapping = new int[PlaybackMode.values().length];
        // Each write sits in its own try, so a NoSuchFieldError while reading the enum constant
        // leaves just that slot at 0 while the other writes still run.
        try {
            PlaybackMode mode = PlaybackMode.Radio;
            mapping[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            PlaybackMode mode = PlaybackMode.Radio;
            mapping[1] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            PlaybackMode mode = PlaybackMode.Radio;
            mapping[2] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            PlaybackMode mode = PlaybackMode.Radio;
            mapping[3] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            PlaybackMode mode = PlaybackMode.Radio;
            mapping[4] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            PlaybackMode mode = PlaybackMode.Radio;
            mapping[5] = 6;
        } catch (NoSuchFieldError unused) {
        }
        // The table is published only after all six writes have run.
        $SwitchMap$player$PlaybackMode = mapping;
    }
}
