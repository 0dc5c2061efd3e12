package app.media;

import player.PlaybackMode;

/** Ordinal lookup table used by switch statements over {@link PlaybackMode}. */
public abstract class PlayerStateMapping {
    public static final int[] $SwitchMap$player$PlaybackMode;

    static {
        // Sized by values().length so every ordinal has a slot that defaults to 0.
        int[] mapping = new int[PlaybackMode.values().length];
        // The NoSuchFieldError catch means a missing constant leaves its slot at 0 instead of
        // failing class initialisation.
        try {
            PlaybackMode playbackMode = PlaybackMode.STANDARD;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PlaybackMode playbackMode = PlaybackMode.STANDARD;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$player$PlaybackMode = mapping;
    }
}
