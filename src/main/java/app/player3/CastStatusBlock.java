/*
 * Coroutine body that logs a cast status change and maps it to a PlaybackLocation on the view
 * model's channelFollowedLiveData, returning Unit without suspending. invoke runs a fresh copy
 * made by create with the same view model and status.
 */
package app.player3;

import app.logfile.TaggedLogger;
import app.playback.CastStatus;
import app.playback.PlaybackLocation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CastStatusBlock extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2 {
    public final ExpandedPlayerViewModel viewModel;
    public final CastStatus castStatus;

    public CastStatusBlock(ExpandedPlayerViewModel expandedPlayerViewModel, CastStatus castStatus, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = expandedPlayerViewModel;
        this.castStatus = castStatus;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new CastStatusBlock(this.viewModel, this.castStatus, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((CastStatusBlock) create((Vf.D_2) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        xf.n_2.b(obj);
        ExpandedPlayerViewModel expandedPlayerViewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData liveData = expandedPlayerViewModel.channelFollowedLiveData;
        TaggedLogger taggedLogger = expandedPlayerViewModel.logger8;
        CastStatus castStatus = this.castStatus;
        // Logging comes first, so every status is logged; a null status prints as "null" here and
        // then throws at ordinal().
        taggedLogger.info("Remote (cast) playback status changed. castStatus: " + castStatus + " .");
        // The branch depends on declaration order in CastStatus: ordinal 0 gives REMOTE, ordinal 3
        // gives LOCAL, and any other ordinal, such as 1 or 2, only logs at verbose level, so
        // reordering that enum changes which statuses switch location.
        int ordinal = castStatus.ordinal();
        if (ordinal == 0) {
            liveData.k(PlaybackLocation.REMOTE);
        } else if (ordinal != 3) {
            taggedLogger.verbose("Not doing anything for castStatus: " + castStatus + " .");
        } else {
            liveData.k(PlaybackLocation.LOCAL);
        }
        return Unit.INSTANCE;
    }
}
