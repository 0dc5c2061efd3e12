package app.main2;

import app.callbacks.ToolbarConfig;

public abstract class ThemeAwareBase extends AuthenticatedViewModel {

    public final ToolbarConfig theme;

    public ThemeAwareBase() {
        // Final and fixed at construction, so every subclass reports ToolbarConfig.DEFAULT.
        theme = ToolbarConfig.DEFAULT;
    }

    // Implement the getToolbarConfig method using the variable we initialized earlier
    @Override
    public final ToolbarConfig getToolbarConfig() {
        return theme;
    }
}
