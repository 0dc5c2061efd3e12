package app.sync2;

import Vf.D_2;
import Vf.G_2;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LaunchChannelsAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2 {
    public Object scope;
    public final InteractionEventManager owner;

    public LaunchChannelsAction(InteractionEventManager interactionEventManager, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = interactionEventManager;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        LaunchChannelsAction launchChannelsAction = new LaunchChannelsAction(this.owner, continuation);
        // create stores the scope for invokeSuspend to read. invoke always builds a fresh instance
        // first, so one instance is never run twice.
        launchChannelsAction.scope = obj;
        return launchChannelsAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchChannelsAction) create((D_2) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        D_2 coroutineScope = (D_2) this.scope;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        xf.n_2.b(obj);
        InteractionEventManager interactionEventManager = this.owner;
        // One SyncCollector is built per followed source: channels, playlists and shows. Each is
        // tagged with its ContentType and handed to G_2.w with this scope. The loop never waits on
        // them, and invokeSuspend returns Unit without suspending.
        for (Pair pair : (List<Pair>) yf.t_2.h(new Pair[]{new Pair(ContentType.CHANNEL, interactionEventManager.followedChannelsManager.followedItems), new Pair(ContentType.PLAYLIST, interactionEventManager.followedPlaylistsManager.followedItems), new Pair(ContentType.SHOW, interactionEventManager.followedShowsManager.followedEntries)})) {
            G_2.w(coroutineScope, null, null, new SyncCollector((Yf.g) pair.getSecond(), interactionEventManager, (ContentType) pair.getFirst(), null), 3);
        }
        return Unit.INSTANCE;
    }
}
