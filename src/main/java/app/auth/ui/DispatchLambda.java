/*
 * Adapts one of five composable render calls to a Kotlin Function2 chosen by kind. Each invoke
 * casts the four captured values to the target's parameter types, casts the first argument to
 * i0.p_2 and passes it through, and passes i0.b_2.s(1) last. Every branch returns Unit.INSTANCE.
 */
package app.auth.ui;

import app.dispatch3.SheetContent;
import app.playback3.PlayerProvider;
import app.search.ShowState;
import app.search2.SearchScreenKt;
import app.data.schedule.Show;
import app.ui.actions.AuthResult2;
import app.ui4.FollowingShowsComposables;

import callbacks.ActionCallbacks;

import layout.ConstraintSetParams;

import listcontent.ListContentDefaults;
import listcontent.ListContentState;
import listcontent.ListContentActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchLambda implements Function2 {
    // Selects which composable is invoked with the four captured values
    public final int kind;
    public final Object firstCapture;
    public final Object secondCapture;
    public final Object thirdCapture;
    public final Object fourthCapture;

    /**
     * Only the last int becomes kind. The captures are stored untyped and cast per branch at
     * invoke, so their order must match the target's parameter order; a swapped pair fails with
     * ClassCastException.
     */
    public DispatchLambda(Object obj, Object obj2, Object obj3, Object obj4, int i, int i2) {
        this.kind = i2;
        this.firstCapture = obj;
        this.secondCapture = obj2;
        this.thirdCapture = obj3;
        this.fourthCapture = obj4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                AuthResult2 authResult = (AuthResult2) this.firstCapture;
                String str = (String) this.secondCapture;
                Function1 function1 = (Function1) this.thirdCapture;
                Function1 function12 = (Function1) this.fourthCapture;
                ((Integer) obj2).getClass();
                // Argument order is the captures first, then obj, then i0.b_2.s(1). The same order
                // holds in every branch.
                SheetContent.renderSheet(authResult, str, function1, function12, (i0.p_2) obj, i0.b_2.s(1));
                return Unit.INSTANCE;
            case 1:
                // Kind 1 takes a Function0 first and a v0.p_2 second, unlike the default branch,
                // which takes v0.p_2 first.
                Function0 function0 = (Function0) this.firstCapture;
                v0.p_2 modifier = (v0.p_2) this.secondCapture;
                ListContentActions listContentActions = (ListContentActions) this.thirdCapture;
                ListContentState listContentState = (ListContentState) this.fourthCapture;
                ((Integer) obj2).getClass();
                ListContentDefaults.render(function0, modifier, listContentActions, listContentState, (i0.p_2) obj, i0.b_2.s(1));
                return Unit.INSTANCE;
            case 2:
                ShowState showState = (ShowState) this.firstCapture;
                ActionCallbacks actionCallbacks = (ActionCallbacks) this.secondCapture;
                Function1 function13 = (Function1) this.thirdCapture;
                Function1 function14 = (Function1) this.fourthCapture;
                ((Integer) obj2).getClass();
                SearchScreenKt.renderTabbedResults(showState, actionCallbacks, function13, function14, (i0.p_2) obj, i0.b_2.s(1));
                return Unit.INSTANCE;
            case 3:
                PlayerProvider playerProvider = (PlayerProvider) this.firstCapture;
                Function0 function02 = (Function0) this.secondCapture;
                Function0 function03 = (Function0) this.thirdCapture;
                Function0 function04 = (Function0) this.fourthCapture;
                ((Integer) obj2).getClass();
                ConstraintSetParams.renderPlayerControls(playerProvider, function02, function03, function04, (i0.p_2) obj, i0.b_2.s(1));
                return Unit.INSTANCE;
            // Any kind other than 0 to 3 lands here, so an unexpected kind fails only if the
            // captures do not fit this branch's casts.
            default:
                v0.p_2 modifier2 = (v0.p_2) this.firstCapture;
                Show show = (Show) this.secondCapture;
                Function0 function05 = (Function0) this.thirdCapture;
                Function0 function06 = (Function0) this.fourthCapture;
                ((Integer) obj2).getClass();
                FollowingShowsComposables.showFollowingRow(modifier2, show, function05, function06, (i0.p_2) obj, i0.b_2.s(1));
                return Unit.INSTANCE;
        }
    }
}
