/*
 * Holds the resume state for BannerVisibility.computeVisibility. On resume it stores the delivered
 * value and calls computeVisibility again, passing itself as the continuation.
 */
package app.billing2;

public final class PassLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;

    public int label;

    public final BannerVisibility this$0;

    public PassLoadContinuation(BannerVisibility bannerVisibility, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = bannerVisibility;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label is set while the lower bits are kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.computeVisibility(this);
    }
}
