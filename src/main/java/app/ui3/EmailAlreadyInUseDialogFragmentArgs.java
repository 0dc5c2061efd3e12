/*
 * Typed navigation arguments holding one required boolean, read from a Bundle and compared by
 * value.
 */
package app.ui3;

import androidx.navigation.NavArgs;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public final class EmailAlreadyInUseDialogFragmentArgs implements NavArgs {
    public final boolean isInPostPurchaseSignUpFlow;

    public EmailAlreadyInUseDialogFragmentArgs(boolean isInPostPurchaseSignUpFlow) {
        this.isInPostPurchaseSignUpFlow = isInPostPurchaseSignUpFlow;
    }

    /**
     * A null bundle throws NullPointerException at the containsKey call.
     */
    @NotNull
    public static final EmailAlreadyInUseDialogFragmentArgs fromBundle(@NotNull Bundle bundle) {
        // containsKey, not the stored value, decides presence, so an explicit false is accepted
        // and only a missing key throws IllegalArgumentException.
        if (bundle.containsKey("isInPostPurchaseSignUpFlow")) {
            return new EmailAlreadyInUseDialogFragmentArgs(bundle.getBoolean("isInPostPurchaseSignUpFlow"));
        }
        throw new IllegalArgumentException("Required argument \"isInPostPurchaseSignUpFlow\" is missing and does not have an android:defaultValue");
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof EmailAlreadyInUseDialogFragmentArgs) && this.isInPostPurchaseSignUpFlow == ((EmailAlreadyInUseDialogFragmentArgs) obj).isInPostPurchaseSignUpFlow);
    }

    /**
     * 1231 and 1237 are the values Boolean.hashCode gives for true and false, keeping hashCode
     * consistent with equals.
     */
    public final int hashCode() {
        boolean flag = this.isInPostPurchaseSignUpFlow;
        if (flag) {
            return 1231;
        }
        return 1237;
    }

    public final String toString() {
        return "EmailAlreadyInUseDialogFragmentArgs(isInPostPurchaseSignUpFlow=" + this.isInPostPurchaseSignUpFlow + ")";
    }
}
