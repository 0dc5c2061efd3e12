/*
 * Saved frame for DrataDexRepository.updateHistoryItem. It keeps a lock, a track, its metadata,
 * two long values and two int counters across suspensions.
 */
package app.stream;

import app.cache2.Track;
import app.cache2.TrackMetadata;
import app.sync.MutexLock;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PollCContinuation extends ContinuationImpl {
    /**
     * Holds the MutexLock, despite the name.
     */
    public MutexLock count;
    public int label;
    public final DrataDexRepository owner;
    public Object result;
    public TrackMetadata source;
    public long start;
    public long step;
    public Track state;
    public int index;
    public int flag;

    public PollCContinuation(DrataDexRepository repository, ContinuationImpl completion) {
        super(completion);
        owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= Integer.MIN_VALUE;
        // 0L and null fill the two parameters. With the sign bit set, updateHistoryItem reads the
        // actual values from this frame.
        return owner.updateHistoryItem(0L, null, this);
    }
}
