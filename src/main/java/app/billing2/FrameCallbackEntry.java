/*
 * Builds a static int table once, at class load, sized to the number of PassKind constants.
 */
package app.billing2;

public abstract class FrameCallbackEntry {
    public static final int[] $SwitchMap$app$billing2$PassKind;

    static {
        // Slots 0, 2, 3, 1 and 4 receive 1 to 5 in that order, so slot 1 holds 4; any slot not
        // written stays 0.
        int[] mapping = new int[PassKind.values().length];
        // Each write sits behind a NoSuchFieldError catch, so a missing PassKind.Other skips that
        // write instead of failing.
        try {
            PassKind kind = PassKind.Other;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PassKind kind = PassKind.Other;
            mapping[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PassKind kind = PassKind.Other;
            mapping[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PassKind kind = PassKind.Other;
            mapping[1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            PassKind kind = PassKind.Other;
            mapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$billing2$PassKind = mapping;
    }
}
