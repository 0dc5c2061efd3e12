package app.premium.ui;

import android.os.Bundle;

import app.args.ArgsProvider;

public final class PremiumFragmentNavAction implements ArgsProvider {

    @Override // app.args.ArgsProvider
    public final int getActionId() {
        return 2131361931;
    }

    @Override // app.args.ArgsProvider
    public final Bundle getArgs() {
        Bundle bundle = new Bundle();
        // putString with null still records the key, so the receiver sees productSku present with
        // a null value.
        bundle.putString("productSku", null);
        bundle.putBoolean("startPromotedPurchase", false);
        return bundle;
    }

    @Override
    public final int hashCode() {
        // 1237 equals 0 * 31 + Boolean.hashCode(false), the hash of a null sku and a false flag.
        return 1237;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PremiumFragmentNavAction)) {
            return false;
        }
        // Any two instances are equal because there is no state to compare.
        return true;
    }

    @Override
    public final String toString() {
        return "ActionPaymentFailedFragmentToPremiumFragment(productSku=null, startPromotedPurchase=false)";
    }
}
