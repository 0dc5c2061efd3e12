/*
 * Carries one required boolean navigation argument, newUser, which is read from a Bundle and
 * compared by value.
 */
package app.ui.privacy;

import androidx.navigation.NavArgs;


import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public final class PrivacyDialogArgs implements NavArgs {
    public final boolean newUser;

    public PrivacyDialogArgs(boolean newUser) {
        this.newUser = newUser;
    }

    @NotNull
    public static final PrivacyDialogArgs fromBundle(@NotNull Bundle bundle) {
        // The key is checked first because Bundle.getBoolean returns false for a missing key,
        // which would hide an absent argument.
        if (!bundle.containsKey("newUser")) {
            throw new IllegalArgumentException("Required argument \"newUser\" is missing and does not have an android:defaultValue");
        }
        return new PrivacyDialogArgs(bundle.getBoolean("newUser"));
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PrivacyDialogArgs)) {
            return false;
        }
        // Equality rests on newUser alone.
        return newUser == ((PrivacyDialogArgs) o).newUser;
    }

    @Override
    public final int hashCode() {
        // These are the same values as Boolean.hashCode, so equal args hash alike.
        return newUser ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return "PrivacyDialogArgs(newUser=" + newUser + ")";
    }
}
