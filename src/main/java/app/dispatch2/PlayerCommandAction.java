/*
 * Two-argument lambda that draws one of two row widgets. Which widget depends on the constructor
 * used, and that constructor stores its values in f$0, f$1 and f$2. invoke casts the first
 * argument to i0.p_2 and unboxes the Integer without using it. It then calls
 * ExternalControlModesKt.ModeOption or ComponentsKt.ToggleRow with the stored values, that i0.p_2,
 * and i0.b_2.s(1).
 */
package app.dispatch2;

import app.ui.components.ComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PlayerCommandAction implements Function2 {

    public final int $r8$classId;
    public final Object f$0;
    public final boolean f$2;
    public final Object f$1;

    /**
     * The trailing int is ignored, and this constructor sets id 0, which selects ModeOption.
     */
    public PlayerCommandAction(v0.p_2 modifier, ExternalMediaControlModeDescriptor externalMediaControlModeDescriptor, boolean z, int i) {
        this.$r8$classId = 0;
        this.f$0 = modifier;
        this.f$1 = externalMediaControlModeDescriptor;
        this.f$2 = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch ($r8$classId) {
            case 0: {
                i0.p_2 composer = (i0.p_2) obj;
                ((Integer) obj2).intValue();
                int changed = i0.b_2.s(1);
                ExternalControlModesKt.ModeOption((v0.p_2) this.f$0, (ExternalMediaControlModeDescriptor) this.f$1, this.f$2, composer, changed);
                return Unit.a;
            }
            default: {
                i0.p_2 composer2 = (i0.p_2) obj;
                ((Integer) obj2).intValue();
                int changed2 = i0.b_2.s(1);
                ComponentsKt.ToggleRow((String) this.f$0, this.f$2, (Function0) this.f$1, composer2, changed2);
                return Unit.a;
            }
        }
    }

    /**
     * Sets id 1, so invoke takes the default branch to ToggleRow. Here f$0 holds the label String
     * and f$1 the Function0.
     */
    public PlayerCommandAction(String str, boolean z, Function0 function0, int i) {
        this.$r8$classId = 1;
        this.f$0 = str;
        this.f$2 = z;
        this.f$1 = function0;
    }
}
