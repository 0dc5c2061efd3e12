/*
 * Creates one shared ComposeWrapper, built from a LoginSuccess(0) instance, when the class is
 * first initialised.
 */
package app.ui;

import composable.ComposeWrapper;

public abstract class DefaultsHolder {
    public static final ComposeWrapper defaultConfig;

    static {
        defaultConfig = new ComposeWrapper(
                new LoginSuccess(0),
                false,
                1033685490);
    }
}
