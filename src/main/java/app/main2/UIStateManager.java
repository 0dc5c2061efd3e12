package app.main2;

import app.logfile.TaggedLogger;

public final class UIStateManager {
    // LOGGING
    public final TaggedLogger logger = new TaggedLogger("UIStateManager", null, null, 14);

    // UI State
    public final androidx.lifecycle.G_2 mutableUiState = new androidx.lifecycle.G_2();
    /**
     * uiState is the same object as mutableUiState, not a copy.
     */
    public final androidx.lifecycle.G_2 uiState = mutableUiState;

    // Events
    public final androidx.lifecycle.G_2 mutableEvents = new androidx.lifecycle.G_2();
}
