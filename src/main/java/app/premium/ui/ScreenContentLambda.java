package app.premium.ui;

import runtime.ChangedFlags;
import runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.joda.time.Duration;

public final class ScreenContentLambda implements Function2 {
    public final boolean $unlimited;
    /**
     * Boxed, so it may be null and is forwarded unchanged.
     */
    public final Integer $title;
    public final Duration $punchlineDuration;
    public final boolean $banner;
    public final boolean $showSubscriptionOffersDialog;
    public final int $changed;

    public ScreenContentLambda(boolean z, Integer num, Duration duration, boolean z2, boolean z3, int i) {
        this.$unlimited = z;
        this.$title = num;
        this.$punchlineDuration = duration;
        this.$banner = z2;
        this.$showSubscriptionOffersDialog = z3;
        this.$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Example: $changed of 6 becomes 7 before ChangedFlags.update, while an already odd value
        // such as 7 stays 7.
        int changedFlags = ChangedFlags.update(this.$changed | 1);
        PaywallContent.screenContent(this.$unlimited, this.$title, this.$punchlineDuration, this.$banner, this.$showSubscriptionOffersDialog, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
