/*
 * A coroutine body that receives a CoroutineScope and starts a sync job for each followed-content
 * source of an InteractionEventManager, then returns without waiting. create stores the scope on a
 * fresh instance, and invoke builds that instance and runs it. invokeSuspend reads the scope back
 * and launches a SyncCollector for each source.
 */
package app.sync2;

import app.cache2.ContentType;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LaunchChannelsAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only create assigns this field. It holds the CoroutineScope given to invoke and is cast back
     * as the first step of invokeSuspend.
     */
    public Object scope;
    public final InteractionEventManager owner;

    public LaunchChannelsAction(InteractionEventManager interactionEventManager, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = interactionEventManager;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        LaunchChannelsAction launchChannelsAction = new LaunchChannelsAction(this.owner, continuation);
        launchChannelsAction.scope = obj;
        return launchChannelsAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts the first argument to CoroutineScope; any other type throws ClassCastException
        // before any collector is built.
        return ((LaunchChannelsAction) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the resumed value is a failure, so no collector is launched after an
        // error.
        kotlin.ResultKt.throwOnFailure(obj);
        InteractionEventManager interactionEventManager = this.owner;
        // One SyncCollector is built per followed source: channels, playlists and shows. Each is
        // tagged with its ContentType and launched in this scope. The loop never waits on
        // them, and invokeSuspend returns Unit without suspending.
        for (Pair pair : (List<Pair>) kotlin.collections.CollectionsKt.listOf(new Pair[]{new Pair(ContentType.CHANNEL, interactionEventManager.followedChannelsManager.followEvents), new Pair(ContentType.PLAYLIST, interactionEventManager.followedPlaylistsManager.followEvents), new Pair(ContentType.SHOW, interactionEventManager.followedShowsManager.getFollowSyncQueueView())})) {
            SyncCollector collector = new SyncCollector((Flow) pair.getSecond(), interactionEventManager, (ContentType) pair.getFirst());
            // EmptyCoroutineContext adds nothing, so each job runs in the scope's own context.
            // CoroutineStart.DEFAULT schedules it right away. The lambda ignores its scope
            // argument and passes only the continuation to collector.run.
            BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> collector.run(continuation));
        }
        return Unit.INSTANCE;
    }
}
