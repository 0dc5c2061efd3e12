/*
 * Three-argument suspend lambda that merges two upstream values into one, in a mode picked by
 * $handler. Mode 0 pairs a PassState with a SectionRenderer. Any other mode reduces a NetworkState
 * and a TrackPlayerStatus to a Boolean. d builds a new instance for each call, stores the two
 * inputs in L$0 and L$1, and runs invokeSuspend at once. invokeSuspend reads them back and returns
 * the result without suspending.
 */
package app.playback3;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import Lf.c_2;

import app.billing2.PassState;
import app.billing2.SectionRenderer;
import app.network.NetworkState;

import kotlin.Pair;
import kotlin.Unit;

import player.TrackPlayerStatus;

import xf.n_2;

public final class StateCombiner extends SuspendLambda implements c_2 {

    public Object L$0;
    public Object L$1;

    /**
     * arity goes to SuspendLambda, and d always passes 3: two values plus the continuation.
     */
    public StateCombiner(int arity, int handler, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
        this.$handler = handler;
    }

    @Override
    public final Object d(Object p1, Object p2, Object p3) {
        switch ($handler) {
            case 0: {
                PassState passState = (PassState) p1;
                SectionRenderer sectionRenderer = (SectionRenderer) p2;
                kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) p3;
                // Each call gets its own instance, so its own L$0 and L$1 hold the inputs. The
                // handler id is copied so invokeSuspend takes the same branch as d.
                StateCombiner stateCombiner = new StateCombiner(3, 0, continuation);
                stateCombiner.L$0 = passState;
                stateCombiner.L$1 = sectionRenderer;
                return stateCombiner.invokeSuspend(Unit.a);
            }
            default: {
                NetworkState networkState = (NetworkState) p1;
                TrackPlayerStatus trackPlayerStatus = (TrackPlayerStatus) p2;
                kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) p3;
                StateCombiner combiner = new StateCombiner(3, 1, continuation);
                combiner.L$0 = networkState;
                combiner.L$1 = trackPlayerStatus;
                return combiner.invokeSuspend(Unit.a);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        switch ($handler) {
            case 0: {
                PassState passState = (PassState) this.L$0;
                SectionRenderer sectionRenderer = (SectionRenderer) this.L$1;
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                n_2.b($result);
                // Both values go into the Pair unchanged, and a null input stays null in the Pair.
                return new Pair<>(passState, sectionRenderer);
            }
            default: {
                NetworkState networkState = (NetworkState) this.L$0;
                TrackPlayerStatus trackPlayerStatus = (TrackPlayerStatus) this.L$1;
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                n_2.b($result);
                // An ACTIVE network gives true whatever the player status is.
                if (networkState == NetworkState.ACTIVE) {
                    return Boolean.TRUE;
                }
                // Otherwise the result follows isTryingToPlay, and a null status counts as false.
                // For example, a non-ACTIVE network with isTryingToPlay true gives true, and the
                // same network with a null status gives false.
                return Boolean.valueOf(trackPlayerStatus != null ? trackPlayerStatus.isTryingToPlay : false);
            }
        }
    }

    public final int $handler;
}
