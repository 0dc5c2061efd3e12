/*
 * Holds the suspended state of the owner's o call: six saved references, the label step counter
 * and the last resumed result. On resumption it records the result, sets label's sign bit and
 * re-enters o with null for all six ordinary arguments, so only this continuation carries data
 * into the call.
 */
package app.brarono.preload;

import tracks.TrackInfo;
import tracks.TrackSpec;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import coroutines.Completion;
import app.bootstrap.AuthContext;
import cache.Track;
import com.google.firebase.messaging.s_2;

public final class PreloadDispatchContinuation extends ContinuationImpl {
    public AuthContext L$0;
    public TrackInfo L$1;
    public Track L$2;
    public Long L$3;
    public TrackSpec L$4;
    public s_2 L$5;
    public int label;
    public Object result;
    public final s_2 this$0;

    public PreloadDispatchContinuation(s_2 owner, Completion completion) {
        super(completion);
        this.this$0 = owner;
    }

@Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.o(null, null, null, null, null, null, this);
    }
}
