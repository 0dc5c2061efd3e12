/*
 * Holds the suspended state of the static TopicsFetcher.fetchTopicsInternal, with a second
 * TopicsFetcher reference saved in hostRef. When resumed, it calls that method again with host and
 * this continuation.
 */
package app.topics;

public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final TopicsFetcher host;
    public TopicsFetcher hostRef;

    public SuspendContinuation(TopicsFetcher topicsFetcher, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.host = topicsFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its lower bits.
        this.label |= Integer.MIN_VALUE;
        return TopicsFetcher.fetchTopicsInternal(this.host, null, this);
    }
}
