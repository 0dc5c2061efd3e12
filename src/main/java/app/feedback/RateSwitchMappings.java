/*
 * Builds two lookup tables, indexed by enum ordinal, that turn ReviewResponse and FeedbackResponse
 * values into switch case numbers.
 */
package app.feedback;

public abstract class RateSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] iArr = new int[ReviewResponse.values().length];
        // Each write is guarded, so a NoSuchFieldError from a constant missing at run time leaves
        // that entry 0 instead of failing class initialisation.
        try {
            ReviewResponse reviewResponse = ReviewResponse.YES_RATE_APP;
            // Ordinal 0 becomes case 1 and ordinal 1 becomes case 2; all other ordinals stay 0.
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ReviewResponse reviewResponse = ReviewResponse.YES_RATE_APP;
            iArr[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $EnumSwitchMapping$0 = iArr;
        int[] iArr2 = new int[FeedbackResponse.values().length];
        try {
            FeedbackResponse feedbackResponse = FeedbackResponse.HATE_IT;
            iArr2[0] = 1;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            FeedbackResponse feedbackResponse = FeedbackResponse.HATE_IT;
            iArr2[1] = 2;
        } catch (NoSuchFieldError unused4) {
        }
        $EnumSwitchMapping$1 = iArr2;
    }
}
