/*
 * Maps SubscriptionType ordinals to switch case numbers, with each ordinal from 1 to 4 mapped to
 * the same number.
 */
package premium;

import app.billing2.SubscriptionType;

public abstract class SubscriptionSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Entries start at 0, so ordinal 0 and any ordinal above 4 match no case. Each write is
        // guarded against NoSuchFieldError, so a constant missing at run time leaves its entry 0.
        int[] iArr = new int[SubscriptionType.values().length];
        try {
            SubscriptionType subscriptionType = SubscriptionType.Other;
            iArr[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            SubscriptionType subscriptionType = SubscriptionType.Other;
            iArr[2] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            SubscriptionType subscriptionType = SubscriptionType.Other;
            iArr[3] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            SubscriptionType subscriptionType = SubscriptionType.Other;
            iArr[4] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
