package app.premium.ui;

import android.os.Bundle;

import app.args.ArgsProvider;

public final class PremiumProcessingNavAction implements ArgsProvider {

    @Override // app.args.ArgsProvider
    public final int getActionId() {
        return 2131361945;
    }

    @Override // app.args.ArgsProvider
    public final Bundle getArgs() {
        Bundle bundle = new Bundle();
        // Passing null still stores the key, so the receiver finds filterKey present but null.
        bundle.putString("filterKey", null);
        bundle.putBoolean("isPostPurchaseOpening", true);
        return bundle;
    }

    @Override
    public final int hashCode() {
        // 1231 equals 0 * 31 + Boolean.hashCode(true), matching a null key and a true flag.
        return 1231;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PremiumProcessingNavAction)) {
            return false;
        }
        // Every instance compares equal since there are no fields to check.
        return true;
    }

    @Override
    public final String toString() {
        return "ActionPremiumProcessingFragmentToChannelsNavigatorFragment(filterKey=null, isPostPurchaseOpening=true)";
    }
}
