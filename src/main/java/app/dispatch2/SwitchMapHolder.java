/*
 * Lookup table with one int slot per PlaybackState constant, sized from
 * PlaybackState.values().length, with every slot starting at 0.
 */
package app.dispatch2;

import player.PlaybackState;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$player$PlaybackState = new int[PlaybackState.values().length];
}
