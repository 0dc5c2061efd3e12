/*
 * Lookup table filled once at class load that turns SwitchEnum indexes into case numbers: index 2
 * gives 1, index 1 gives 2, index 0 gives 3, and other slots stay 0.
 */
package app.core2;

public abstract class EnumOrdinalMap2 {
    public static final int[] ordinals;

    static {
        int[] iArr = new int[SwitchEnum.values.clone().length];
        ordinals = iArr;
        try {
            iArr[2] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            ordinals[0] = 3;
        } catch (NoSuchFieldError unused3) {
        }
    }
}
