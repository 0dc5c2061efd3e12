/*
 * Maps UnboxedEnums.values(10) ordinals to switch case numbers: ordinal 0 to 1, ordinal 5 to 2,
 * and every other ordinal to 0.
 */
package app.feedback.errors;

import enums.UnboxedEnums;

public abstract class ItemTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[UnboxedEnums.values(10).length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[5] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
