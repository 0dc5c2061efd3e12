/*
 * Two-argument callback whose kind, fixed by which constructor runs, chooses between rendering
 * ActionButtons from three Function0 actions (kind 0) and SearchScreenKt.renderResults from a
 * list, a v_2 and an item callback (kind 1). first, second and callback are typed Object because
 * the two kinds store different types in them, and invoke casts them back according to kind.
 */
package app.ui3;

import I.v_2;

import i0.p_2;

import app.search2.SearchScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LambdaPair implements Function2 {
    public final int kind;
    /**
     * Holds the list in kind 1 and the first action in kind 0; second holds the v_2 or the second
     * action, and callback holds the Function1 or the third action, in the same way.
     */
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Object callback;

    public LambdaPair(List list, v_2 state, boolean flag, Function1 callback, int changed) {
        this.kind = 1;
        this.first = list;
        this.second = state;
        this.flag = flag;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {

        switch (this.kind) {
            case 0:
                Function0 onFirst = (Function0) this.first;
                Function0 onSecond = (Function0) this.second;
                Function0 onThird = (Function0) this.callback;
                p_2 composer = (p_2) composerArg;
                ((Number) changedArg).intValue();
                int s = i0.b_2.s(1);
                ActionButtonsKt.ActionButtons(this.flag, onFirst, onSecond, onThird, composer, s);
                return Unit.INSTANCE;
            default:
                List list = (List) this.first;
                v_2 state = (v_2) this.second;
                Function1 onItem = (Function1) this.callback;
                p_2 composer2 = (p_2) composerArg;
                ((Number) changedArg).intValue();
                int s2 = i0.b_2.s(1);
                SearchScreenKt.renderResults(list, state, this.flag, onItem, composer2, s2);
                return Unit.INSTANCE;
        }
    }

    public LambdaPair(boolean flag, Function0 onFirst, Function0 onSecond, Function0 onThird, int changed) {
        this.kind = 0;
        this.flag = flag;
        this.first = onFirst;
        this.second = onSecond;
        this.callback = onThird;
    }
}
