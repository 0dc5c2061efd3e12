package app.premium.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;
import util.BundleArgs;

import org.jetbrains.annotations.NotNull;

public final class PremiumOnlyAnnouncementDialogFragmentArgs implements NavArgs {
    public final int durationDays;
    public final boolean isInReminderMode;

    public PremiumOnlyAnnouncementDialogFragmentArgs(int i, boolean z) {
        this.durationDays = i;
        this.isInReminderMode = z;
    }

    @NotNull
    public static final PremiumOnlyAnnouncementDialogFragmentArgs fromBundle(@NotNull Bundle bundle) {
        // Besides the key, checkContainsKey receives the bundle, the string "bundle" and this
        // class. A false result raises the error below.
        if (!BundleArgs.checkContainsKey(bundle, "bundle", PremiumOnlyAnnouncementDialogFragmentArgs.class, "durationDays")) {
            throw new IllegalArgumentException("Required argument \"durationDays\" is missing and does not have an android:defaultValue");
        }
        // No range check is made, so zero or negative durations are accepted as given.
        int durationDays = bundle.getInt("durationDays");
        // Absence is checked explicitly because getBoolean returns false for a missing key, which
        // would hide the omission.
        if (!bundle.containsKey("isInReminderMode")) {
            throw new IllegalArgumentException("Required argument \"isInReminderMode\" is missing and does not have an android:defaultValue");
        }
        boolean isInReminderMode = bundle.getBoolean("isInReminderMode");
        return new PremiumOnlyAnnouncementDialogFragmentArgs(durationDays, isInReminderMode);
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("durationDays", this.durationDays);
        bundle.putBoolean("isInReminderMode", this.isInReminderMode);
        return bundle;
    }

    @Override
    public final int hashCode() {
        // Example: durationDays 7 with reminder mode true gives 7 * 31 + 1231 = 1448; with
        // reminder mode false it gives 217 + 1237 = 1454.
        return (this.durationDays * 31) + (this.isInReminderMode ? 1231 : 1237);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PremiumOnlyAnnouncementDialogFragmentArgs)) {
            return false;
        }
        PremiumOnlyAnnouncementDialogFragmentArgs premiumOnlyAnnouncementDialogFragmentArgs = (PremiumOnlyAnnouncementDialogFragmentArgs) other;
        return this.durationDays == premiumOnlyAnnouncementDialogFragmentArgs.durationDays && this.isInReminderMode == premiumOnlyAnnouncementDialogFragmentArgs.isInReminderMode;
    }

    @Override
    public final String toString() {
        // The format lists both fields in declaration order.
        return "PremiumOnlyAnnouncementDialogFragmentArgs(durationDays=" + this.durationDays + ", isInReminderMode=" + this.isInReminderMode + ')';
    }
}
