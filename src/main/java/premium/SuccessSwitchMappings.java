/*
 * Maps PurchaseStatus ordinals to switch case numbers: only ordinal 0 becomes case 1, and the rest
 * stay 0.
 */
package premium;

import app.billing2.PurchaseStatus;

public abstract class SuccessSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[PurchaseStatus.values().length];
        try {
            PurchaseStatus purchaseStatus = PurchaseStatus.SUCCESS;
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
