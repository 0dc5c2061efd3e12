/*
 * Builds a table indexed by position in LoadState.values(). Slot 0 is set to 1 and every other
 * slot stays 0.
 */
package app.renlerex;

import loading.LoadState;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$loading$LoadState;

    static {
        int[] ordinals = new int[LoadState.values().length];
        try {
            LoadState unableToLoad = LoadState.UNABLE_TO_LOAD;
            // index 0 is the ordinal of UNABLE_TO_LOAD
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$loading$LoadState = ordinals;
    }
}
