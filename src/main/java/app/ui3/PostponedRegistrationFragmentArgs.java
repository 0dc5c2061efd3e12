/*
 * Typed navigation arguments with one optional boolean that defaults to true, read from a Bundle
 * and compared by value.
 */
package app.ui3;

import androidx.navigation.NavArgs;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public final class PostponedRegistrationFragmentArgs implements NavArgs {
    public final boolean hasLoginOption;

    public PostponedRegistrationFragmentArgs(boolean hasLoginOption) {
        this.hasLoginOption = hasLoginOption;
    }

    @NotNull
    public static final PostponedRegistrationFragmentArgs fromBundle(@NotNull Bundle bundle) {
        boolean hasLoginOption;
        // An empty Bundle yields hasLoginOption = true; only a present key, even one mapped to
        // false, overrides that default.
        if (bundle.containsKey("hasLoginOption")) {
            hasLoginOption = bundle.getBoolean("hasLoginOption");
        } else {
            hasLoginOption = true;
        }
        return new PostponedRegistrationFragmentArgs(hasLoginOption);
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof PostponedRegistrationFragmentArgs) && this.hasLoginOption == ((PostponedRegistrationFragmentArgs) obj).hasLoginOption);
    }

    /**
     * Returns Boolean.hashCode's values, 1231 for true and 1237 for false, so equal instances hash
     * alike.
     */
    public final int hashCode() {
        boolean flag = this.hasLoginOption;
        if (flag) {
            return 1231;
        }
        return 1237;
    }

    public final String toString() {
        return "PostponedRegistrationFragmentArgs(hasLoginOption=" + this.hasLoginOption + ")";
    }
}
