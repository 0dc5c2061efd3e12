/*
 * Coroutine body that reads the current ShowState when run. If syncing is enabled and the outcome
 * is not a loaded result that has results, it launches a PlaylistBrowsingViewModel block in the
 * view model's scope. create copies the three captured values onto a new instance bound to the
 * given continuation, and invoke runs that fresh copy rather than this instance.
 */
package app.search2;

import androidx.lifecycle.ViewModelKt;

import app.compose.StateValue;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.coroutines.CoroutineLaunchers;
import app.coroutines.SuspendBlock;
import app.result.ResultChecks;
import app.search.PlaylistBrowsingViewModel;
import app.search.SearchOutcome;
import app.search.SearchOutcomeLoaded;
import app.search.SearchViewModel;
import app.search.ShowState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SyncOnStartCoroutine extends SuspendBlock implements Function2 {
    public final SearchViewModel owner;
    public final boolean enabled;
    public final StateValue stateFlow;

    public SyncOnStartCoroutine(boolean enabled, SearchViewModel owner, StateValue stateFlow, ContinuationImpl continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.owner = owner;
        this.stateFlow = stateFlow;
    }

    @Override
    public final ContinuationImpl create(Object value, ContinuationImpl completion) {
        return new SyncOnStartCoroutine(this.enabled, this.owner, this.stateFlow, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SyncOnStartCoroutine) create(scope, (ContinuationImpl) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object output) {
        // Rethrows if the resumed value carries a failure, before any state is read.
        ResultChecks.throwOnFailure(output);
        // The cast requires stateFlow to hold a ShowState. A null outcome fails the instanceof
        // check below and so counts as not synced.
        ShowState state = (ShowState) this.stateFlow.getValue();
        SearchOutcome outcome = state.outcome;
        SearchOutcomeLoaded loaded = (outcome instanceof SearchOutcomeLoaded) ? (SearchOutcomeLoaded) outcome : null;
        // For example, a SearchOutcomeLoaded with hasResults true counts as synced and skips the
        // launch. With hasResults false, or with any other outcome type, the launch happens when
        // enabled is true.
        boolean alreadySynced = loaded != null && loaded.hasResults;
        if (this.enabled && !alreadySynced) {
            SearchViewModel owner = this.owner;
            CoroutineLaunchers.launch(ViewModelKt.getViewModelScope(owner), null, null, new PlaylistBrowsingViewModel(owner, null), 3);
        }
        return Unit.INSTANCE;
    }
}
