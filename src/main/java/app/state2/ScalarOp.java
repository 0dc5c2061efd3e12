/*
 * Computes a long result for an action index from a payload's annotation range, choosing the
 * method by kind. Kind 0 packs a start and end taken from the source text, and other kinds ask the
 * range directly. The four KindOp constants are shared instances of another class kept here.
 */
package app.state2;

import app.database.query.AnnotationRange;
import app.database.query.TransformUtils;
import app.ops.KindOp;
import app.text.StateHolderScreen;

public final class ScalarOp implements ActionTask {
    public final int kind;

    public static final ScalarOp zeroOp = new ScalarOp(0);

    public static final ScalarOp oneOp = new ScalarOp(1);

    public static final KindOp elevenOp = new KindOp(11);

    public static final KindOp twelveOp = new KindOp(12);

    public static final KindOp thirteenOp = new KindOp(13);

    public static final KindOp fourteenOp = new KindOp(14);

    public ScalarOp(int kind) {
        this.kind = kind;
    }

    @Override // app.state2.ActionTask
    public long compute(int action, LoginSuccess rowWidth) {
        switch (this.kind) {
            case 0:
                String parentId = ((AnnotationRange) rowWidth.payload).input.source.text;
                // Start and end are computed from the same text and action, then combined into one
                // long by TransformUtils.pack.
                return TransformUtils.pack(StateHolderScreen.startOf(parentId, action), StateHolderScreen.endOf(parentId, action));
            default:
                // zeroOp takes the branch above, while oneOp and any other kind reach this branch.
                return ((AnnotationRange) rowWidth.payload).rangeAt(action);
        }
    }
}
