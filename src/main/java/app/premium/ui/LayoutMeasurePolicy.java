package app.premium.ui;

import app.core2.LayoutDefaults;

import constraints.ConstraintDensity;
import constraints.ConstraintState;

import layout.IntrinsicMeasureScope;
import layout.LayoutResult;
import layout.LayoutScope;
import layout.MeasurePolicy;

import runtime.MutableState;

import java.util.LinkedHashMap;
import java.util.List;

public final class LayoutMeasurePolicy implements MeasurePolicy {
    /**
     * Ids 0 to 3 are forwarded to ConstraintSetApplier unchanged; any other value forwards 4.
     */
    public final int $dispatcherId;
    public final MutableState $state;
    public final ConstraintDensity $scrollState;
    public final ConstraintState $measureBlock;
    public final MutableState $state2;

    /**
     * The int comes last here but sits first among the fields; callers must pass it in this
     * parameter order.
     */
    public LayoutMeasurePolicy(MutableState mutableState, ConstraintDensity constraintDensity, ConstraintState constraintState, MutableState mutableState2, int i) {
        this.$dispatcherId = i;
        this.$state = mutableState;
        this.$scrollState = constraintDensity;
        this.$measureBlock = constraintState;
        this.$state2 = mutableState2;
    }

    @Override // layout.MeasurePolicy
    public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        int i2 = this.$dispatcherId;
        // The local copy of $dispatcherId is unused, and the default computation receives this
        // policy itself.
        return LayoutDefaults.defaultMinIntrinsicWidth(this, intrinsicMeasureScope, list, i);
    }

    @Override // layout.MeasurePolicy
    public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        int i2 = this.$dispatcherId;
        return LayoutDefaults.defaultMinIntrinsicHeight(this, intrinsicMeasureScope, list, i);
    }

    @Override // layout.MeasurePolicy
    public final int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        int i2 = this.$dispatcherId;
        return LayoutDefaults.defaultMaxIntrinsicWidth(this, intrinsicMeasureScope, list, i);
    }

    @Override // layout.MeasurePolicy
    public final int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        int i2 = this.$dispatcherId;
        return LayoutDefaults.defaultMaxIntrinsicHeight(this, intrinsicMeasureScope, list, i);
    }

    @Override // layout.MeasurePolicy
    public final LayoutResult measure(LayoutScope layoutScope, List list, long j) {
        switch (this.$dispatcherId) {
            case 0:
                // A fresh map is created on each measure pass. performMeasure receives it, and the
                // same instance then goes to ConstraintSetApplier, which links measuring to
                // placement.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                // The value is discarded; only the read itself remains, done before measuring.
                this.$state.getValue();
                // The result packs two int sizes into one long.
                long size = this.$scrollState.performMeasure(j, layoutScope.getLayoutDirection(), this.$measureBlock, list, linkedHashMap);
                this.$state2.getValue();
                // The upper 32 bits give the first size and the lower 32 bits the second. For size
                // = (300L << 32) | 120, layout gets 300 and 120.
                return LayoutDefaults.layout(layoutScope, (int) (size >> 32), (int) (size & 4294967295L), new ConstraintSetApplier(this.$scrollState, list, linkedHashMap, 0));
            case 1:
                LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                this.$state.getValue();
                long size2 = this.$scrollState.performMeasure(j, layoutScope.getLayoutDirection(), this.$measureBlock, list, linkedHashMap2);
                this.$state2.getValue();
                return LayoutDefaults.layout(layoutScope, (int) (size2 >> 32), (int) (size2 & 4294967295L), new ConstraintSetApplier(this.$scrollState, list, linkedHashMap2, 1));
            case 2:
                LinkedHashMap linkedHashMap3 = new LinkedHashMap();
                this.$state.getValue();
                long size3 = this.$scrollState.performMeasure(j, layoutScope.getLayoutDirection(), this.$measureBlock, list, linkedHashMap3);
                this.$state2.getValue();
                return LayoutDefaults.layout(layoutScope, (int) (size3 >> 32), (int) (size3 & 4294967295L), new ConstraintSetApplier(this.$scrollState, list, linkedHashMap3, 2));
            case 3:
                LinkedHashMap linkedHashMap4 = new LinkedHashMap();
                this.$state.getValue();
                long size4 = this.$scrollState.performMeasure(j, layoutScope.getLayoutDirection(), this.$measureBlock, list, linkedHashMap4);
                this.$state2.getValue();
                return LayoutDefaults.layout(layoutScope, (int) (size4 >> 32), (int) (size4 & 4294967295L), new ConstraintSetApplier(this.$scrollState, list, linkedHashMap4, 3));
            // Covers id 4 and any unexpected id, all of which pass 4 to ConstraintSetApplier.
            default:
                LinkedHashMap linkedHashMap5 = new LinkedHashMap();
                this.$state.getValue();
                long size5 = this.$scrollState.performMeasure(j, layoutScope.getLayoutDirection(), this.$measureBlock, list, linkedHashMap5);
                this.$state2.getValue();
                return LayoutDefaults.layout(layoutScope, (int) (size5 >> 32), (int) (size5 & 4294967295L), new ConstraintSetApplier(this.$scrollState, list, linkedHashMap5, 4));
        }
    }
}
