/*
 * Two-argument callback whose kind, fixed at construction, picks what it renders for the stored
 * id: kind 0 a SubtitleText built from l_2.v, kind 1 a call into c_2.a, and any other kind
 * SearchScreenKt.renderErrorState.
 */
package app.ui3;

import i0.p_2;

import pa.l_2;

import app.ui.components.ComponentsKt;
import app.search2.SearchScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LambdaBlock implements Function2 {
    public final int kind;
    public final int id;

    /**
     * The one-argument form always yields kind 0.
     */
    public LambdaBlock(int id) {
        this.kind = 0;
        this.id = id;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {

        switch (this.kind) {
            case 0:
                p_2 composer = (p_2) composerArg;
                int changed = ((Integer) changedArg).intValue();
                // changed supplies both N arguments: for changed = 6, 6 & 1 is 0 and 6 & 3 is 2,
                // so N gets (0, false); for changed = 7 it gets (1, true). When N returns false, Q
                // runs instead of the subtitle.
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    ComponentsKt.SubtitleText(l_2.v(this.id, composer), 0, 0L, composer, 0);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
            case 1:
                p_2 composer2 = (p_2) composerArg;
                ((Number) changedArg).intValue();
                // In kinds other than 0 the incoming int is read only through its cast, and the
                // call gets i0.b_2.s(1) instead.
                int s = i0.b_2.s(1);
                com.bumptech.glide.c_2.a(this.id, composer2, s);
                return Unit.INSTANCE;
            default:
                p_2 composer3 = (p_2) composerArg;
                ((Number) changedArg).intValue();
                int s2 = i0.b_2.s(1);
                SearchScreenKt.renderErrorState(this.id, composer3, s2);
                return Unit.INSTANCE;
        }
    }

    // The middle argument is not used.
    public LambdaBlock(int id, int flags, int kind) {
        this.kind = kind;
        this.id = id;
    }
}
