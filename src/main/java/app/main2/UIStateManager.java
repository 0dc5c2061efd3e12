/*
 * Holds a tagged logger plus MutableLiveData holders for UI state and for events.
 */
package app.main2;

import app.logfile.TaggedLogger;

public final class UIStateManager {
    // LOGGING
    public final TaggedLogger logger = new TaggedLogger("UIStateManager", null, null);

    // UI State
    public final androidx.lifecycle.MutableLiveData mutableUiState = new androidx.lifecycle.MutableLiveData();
    /**
     * Alias of mutableUiState rather than a read-only copy, so writes through either show in both.
     */
    public final androidx.lifecycle.MutableLiveData uiState = mutableUiState;

    // Events
    public final androidx.lifecycle.MutableLiveData mutableEvents = new androidx.lifecycle.MutableLiveData();
}
