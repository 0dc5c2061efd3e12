/*
 * Holds one of two lambda bodies, and tag picks which one runs. Tag 0 renders the relink form from
 * the stored state, strings and callbacks. Tag 1, which runs in the default branch, is the measure
 * step of a subcompose scaffold layout. It subcomposes and measures five slots in a fixed order:
 * top bar, snackbar, fab, bottom bar, then main content. The order matters because the fab
 * placement is handed to the bottom bar, and the bar heights decide the snackbar offset and the
 * content padding. The generic fields mean different things depending on which constructor filled
 * them.
 */
package app.auth.ui;

import layout.BooleanFlag;
import layout.FrameTimeMonitor;
import layout.ListCallbacks;
import layout.PaddingValues;

import app.core2.EventHelpers;

import measure.Measurable;
import measure.MemoryCallback;
import measure.Placeable;

import app.textfield.ChannelViewModel;
import app.textfield.IsTrackInPlayerQueueUseCase;
import app.textfield.LoadTracksIfNeededContinuation;
import app.textfield.ScaffoldSlot;

import runtime.ComposableLambdas;
import runtime.Composer;
import runtime.StopPlayerUseCase;

import app.ui.actions.RelinkState;

import composable.ContentLambda;
import functions.FunctionBase;
import relink.RelinkComposables;
import scaffold.FabPlacement;
import unit.ConstraintHelpers;
import unit.LayoutConstraints;
import unit.LayoutDirection;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import collections.ArrayUtils;

public final class ScaffoldLayoutLambda implements Function2 {
    /**
     * Selects the branch in invoke: the relink constructor sets 0, and the scaffold constructor
     * sets 1, which falls to the default branch.
     */
    public final int tag;
    /**
     * In the scaffold branch this is the top bar content. In the relink branch it is the
     * RelinkState.
     */
    public final Object content;
    /**
     * Holds the snackbar content in the scaffold branch and the path string in the relink branch.
     */
    public final Object label;
    /**
     * Holds the fab content in the scaffold branch and the handle string in the relink branch.
     */
    public final Object secondary;
    /**
     * Holds the content insets in the scaffold branch and the duration string in the relink
     * branch.
     */
    public final Object extra;
    /**
     * In the scaffold branch this holder's state receives the computed padding and is also passed
     * to the main content wrapper. In the relink branch it is the path-change callback.
     */
    public final Object stateHolder;
    /**
     * Holds the bottom bar content in the scaffold branch and the handle-change callback in the
     * relink branch.
     */
    public final FunctionBase bottomBar;
    /**
     * Holds the main content in the scaffold branch and the confirm callback in the relink branch.
     */
    public final FunctionBase onDismiss;
    /**
     * In the scaffold branch this picks the fab position. In the relink branch it holds the
     * changed flags forwarded to the form.
     */
    public final int flags;

    /**
     * Builds the scaffold measure policy. The fab position argument i is stored in flags, and each
     * slot's content is stored in the generic field that invoke later subcomposes.
     */
    public ScaffoldLayoutLambda(Function2 content, ContentLambda label, Function2 secondary, int i,
                                FrameTimeMonitor extra, ChannelViewModel stateHolder,
                                Function2 bottomBar, ContentLambda onDismiss) {
        this.tag = 1;
        this.content = content;
        this.label = label;
        this.secondary = secondary;
        this.flags = i;
        this.extra = extra;
        this.stateHolder = stateHolder;
        this.bottomBar = bottomBar;
        this.onDismiss = onDismiss;
    }

    /**
     * Builds the relink-form variant with tag 0. invoke casts each field back to its original type
     * before the call.
     */
    public ScaffoldLayoutLambda(RelinkState state, String path, String handle,
                                String duration, Function1 onPathChange,
                                Function1 onHandleChange, Function0 onConfirm, int flags) {
        this.tag = 0;
        this.content = state;
        this.label = path;
        this.secondary = handle;
        this.extra = duration;
        this.stateHolder = onPathChange;
        this.bottomBar = onHandleChange;
        this.onDismiss = onConfirm;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.tag) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                Function1 function1 = (Function1) this.stateHolder;
                Function1 function12 = (Function1) this.bottomBar;
                Function0 function0 = (Function0) this.onDismiss;
                // The second argument is unboxed but not used. The stored flags are passed with
                // their lowest bit set, through updateChangedFlags, and this branch always returns
                // Unit.
                RelinkComposables.relinkForm((RelinkState) this.content, (String) this.label, (String) this.secondary, (String) this.extra, function1, function12, function0, composer, ComposableLambdas.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                MemoryCallback $this$SubcomposeLayout = (MemoryCallback) p1;
                // The incoming constraints arrive boxed and carry their packed long value. The
                // layout later takes the full maximum width and height from them.
                long constraints = ((LayoutConstraints) p2).value;
                float f = LoadTracksIfNeededContinuation.fabSpacing;
                int layoutWidth = LayoutConstraints.maxWidth(constraints);
                int layoutHeight = LayoutConstraints.maxHeight(constraints);
                // Every slot is measured against this copy, or against an offset or copy derived
                // from it.
                long localConstraints = LayoutConstraints.copy(constraints, 0, 0, 0, 0, 10);
                FrameTimeMonitor contentInsets = (FrameTimeMonitor) this.extra;
                ScaffoldSlot topBarSlot = ScaffoldSlot.TopBar;
                // The top bar is measured first because its height caps the main content's maximum
                // height further down.
                List topBarMeasurables = $this$SubcomposeLayout.subcompose(topBarSlot, (Function2) this.content);
                ArrayList topBarPlaceables = new ArrayList(topBarMeasurables.size());
                int i = 0;
                for (int count = topBarMeasurables.size(); i < count; i++) {
                    topBarPlaceables.add(((Measurable) topBarMeasurables.get(i))
                            .measure(localConstraints));
                }
                // Picks the tallest top bar placeable. Because the comparison is strict, the
                // earliest one wins a tie: heights 56, 64, 64 select the second. An empty list
                // leaves null, so topBarHeight becomes 0.
                Object tallestTopBar;
                if (topBarPlaceables.isEmpty()) {
                    tallestTopBar = null;
                } else {
                    tallestTopBar = topBarPlaceables.get(0);
                    int maxTopBarHeight = ((Placeable) tallestTopBar).height;
                    int lastTopBarIndex = ArrayUtils.lastIndex(topBarPlaceables);
                    if (1 <= lastTopBarIndex) {
                        int index = 1;
                        while (true) {
                            Object placeable2 = topBarPlaceables.get(index);
                            int height = ((Placeable) placeable2).height;
                            if (maxTopBarHeight < height) {
                                tallestTopBar = placeable2;
                                maxTopBarHeight = height;
                            }

                            if (index == lastTopBarIndex) {
                                break;
                            }
                            index++;
                        }
                    }
                }
                Placeable topBarPlaceable = (Placeable) tallestTopBar;
                int topBarHeight = topBarPlaceable != null ? topBarPlaceable.height : 0;
                ScaffoldSlot snackbarSlot = ScaffoldSlot.Snackbar;
                List snackbarMeasurables = $this$SubcomposeLayout.subcompose(snackbarSlot, (ContentLambda) this.label);
                ArrayList snackbarPlaceables = new ArrayList(snackbarMeasurables.size());
                int size = snackbarMeasurables.size();
                for (int i2 = 0; i2 < size; i2++) {
                    // Each snackbar is measured with the horizontal insets removed from the width
                    // and the bottom inset removed from the height. For example, left 16, right 16
                    // and bottom 24 give an offset of -32 horizontally and -24 vertically.
                    snackbarPlaceables.add(((Measurable) snackbarMeasurables.get(i2)).measure(ConstraintHelpers.offset
                            (-contentInsets.getLeft($this$SubcomposeLayout,
                                    $this$SubcomposeLayout.getLayoutDirection())
                                    - contentInsets.getRight($this$SubcomposeLayout, $this$SubcomposeLayout.getLayoutDirection()), localConstraints,
                                    -contentInsets.getBottom($this$SubcomposeLayout))));
                }
                // The tallest snackbar's height, or 0 when there is none, decides later whether
                // any snackbar offset is computed.
                Object maxSnackbarHeight2 = snackbarPlaceables.isEmpty() ? null : snackbarPlaceables.get(0);
                if (!snackbarPlaceables.isEmpty()) {
                    int maxSnackbarHeight = ((Placeable) maxSnackbarHeight2).height;
                    int lastSnackbarIndex = ArrayUtils.lastIndex(snackbarPlaceables);
                    if (1 <= lastSnackbarIndex) {
                        int index = 1;
                        while (true) {
                            Object placeable = snackbarPlaceables.get(index);
                            int newHeight = ((Placeable) placeable).height;
                            if (maxSnackbarHeight < newHeight) {
                                maxSnackbarHeight2 = placeable;
                                maxSnackbarHeight = newHeight;
                            }

                            if (index == lastSnackbarIndex) {
                                break;
                            }
                            index++;
                        }
                    }
                }
                Placeable maxSnackbarHeight1 = (Placeable) maxSnackbarHeight2;
                int snackbarHeight = maxSnackbarHeight1 != null ? maxSnackbarHeight1.height : 0;
                ScaffoldSlot fabSlot = ScaffoldSlot.Fab;
                // The fab is measured with the same inset-reduced constraints as the snackbar.
                List fabMeasurables = $this$SubcomposeLayout.subcompose(fabSlot, (Function2) this.secondary);
                ArrayList fabPlaceables = new ArrayList(fabMeasurables.size());
                int size2 = fabMeasurables.size();
                for (int i3 = 0; i3 < size2; i3++) {
                    fabPlaceables.add(((Measurable) fabMeasurables.get(i3)).measure(ConstraintHelpers.offset
                            (-contentInsets.getLeft($this$SubcomposeLayout, $this$SubcomposeLayout.getLayoutDirection()) - contentInsets.getRight($this$SubcomposeLayout, $this$SubcomposeLayout.getLayoutDirection()), localConstraints,
                                    -contentInsets.getBottom($this$SubcomposeLayout))));
                }
                FabPlacement fabPlacement = null;
                // The widest width and the tallest height are found separately, so they may come
                // from different placeables. fabPlacement stays null when there is no fab or when
                // either value is 0.
                if (!fabPlaceables.isEmpty()) {
                    Object maxFabWidth = fabPlaceables.isEmpty() ? null : fabPlaceables.get(0);
                    int maxFabWidth2 = ((Placeable) maxFabWidth).width;
                    int fabCount = ArrayUtils.lastIndex(fabPlaceables);
                    if (1 <= fabCount) {
                        int index = 1;
                        while (true) {
                            Object newFabWidth = fabPlaceables.get(index);
                            int fabWidth = ((Placeable) newFabWidth).width;
                            if (maxFabWidth2 < fabWidth) {
                                maxFabWidth = newFabWidth;
                                maxFabWidth2 = fabWidth;
                            }

                            if (index == fabCount) {
                                break;
                            }
                            index++;
                        }
                    }
                    Placeable maxFabWidth1 = (Placeable) maxFabWidth;
                    int fabWidth = maxFabWidth1 != null ? maxFabWidth1.width : 0;
                    Object maxFabHeight2 = fabPlaceables.isEmpty() ? null : fabPlaceables.get(0);
                    int maxFabHeight = ((Placeable) maxFabHeight2).height;
                    int fabCount2 = ArrayUtils.lastIndex(fabPlaceables);
                    if (1 <= fabCount2) {
                        int index = 1;
                        while (true) {
                            Object newFabHeight = fabPlaceables.get(index);
                            int fabHeight = ((Placeable) newFabHeight).height;
                            if (maxFabHeight < fabHeight) {
                                maxFabHeight2 = newFabHeight;
                                maxFabHeight = fabHeight;
                            }

                            if (index == fabCount2) {
                                break;
                            }
                            index++;
                        }
                    }
                    Placeable maxFabHeight3 = (Placeable) maxFabHeight2;
                    int fabHeight = maxFabHeight3 != null ? maxFabHeight3.height : 0;
                    if (!(fabWidth == 0 || fabHeight == 0)) {
                        int fabOffset;
                        // flags picks the fab position: 0 = start, 2 = end, anything else centres it
                        int i5 = this.flags;
                        // Start position, with layout width 400, spacing 16 px and fab width 56:
                        // LTR gives 16, and RTL mirrors it to 400 - 16 - 56 = 328. The centre case
                        // gives (400 - 56) / 2 = 172.
                        if (i5 == 0) {
                            if ($this$SubcomposeLayout.getLayoutDirection() == LayoutDirection.Ltr) {
                                fabOffset = $this$SubcomposeLayout.roundToPx(f);
                            } else {
                                fabOffset = layoutWidth - $this$SubcomposeLayout.roundToPx(f) - fabWidth;
                            }
                        } else if (i5 != 2) {
                            fabOffset = (layoutWidth - fabWidth) / 2;
                        } else if ($this$SubcomposeLayout.getLayoutDirection() != LayoutDirection.Ltr) {
                            fabOffset = $this$SubcomposeLayout.roundToPx(f);
                        } else {
                            fabOffset = layoutWidth - $this$SubcomposeLayout.roundToPx(f) - fabWidth;
                        }

                        // The placement records the fab's left offset and its height. The bottom
                        // bar content and the final placement both receive it.
                        fabPlacement = new FabPlacement(fabOffset, fabHeight);
                    }
                }
                ScaffoldSlot bottomBarSlot = ScaffoldSlot.BottomBar;
                // The bottom bar content is wrapped together with fabPlacement, which is why the
                // bottom bar is subcomposed only after the fab has been measured.
                List bottomBarMeasurables = $this$SubcomposeLayout.subcompose(bottomBarSlot, new ContentLambda(new BooleanFlag(6, fabPlacement, (Function2) this.bottomBar), true, (-502652347)));
                ArrayList bottomBarPlaceables = new ArrayList(bottomBarMeasurables.size());
                int size3 = bottomBarMeasurables.size();
                for (int i4 = 0; i4 < size3; i4++) {
                    bottomBarPlaceables.add(((Measurable) bottomBarMeasurables.get(i4)).measure(localConstraints));
                }
                Object maxBottomBarHeight2 = bottomBarPlaceables.isEmpty() ? null : bottomBarPlaceables.get(0);
                if (!bottomBarPlaceables.isEmpty()) {
                    int maxBottomBarHeight = ((Placeable) maxBottomBarHeight2).height;
                    int lastBottomBarIndex = ArrayUtils.lastIndex(bottomBarPlaceables);
                    if (1 <= lastBottomBarIndex) {
                        int index = 1;
                        while (true) {
                            Object newBottomBarHeight = bottomBarPlaceables.get(index);
                            int dimension = ((Placeable) newBottomBarHeight).height;
                            if (maxBottomBarHeight < dimension) {
                                maxBottomBarHeight2 = newBottomBarHeight;
                                maxBottomBarHeight = dimension;
                            }

                            if (index == lastBottomBarIndex) {
                                break;
                            }
                            index++;
                        }
                    }
                }
                Placeable dimension2 = (Placeable) maxBottomBarHeight2;
                // Unlike the top bar and snackbar, a missing bottom bar gives null rather than 0.
                // Later branches check for that null.
                Integer tallestBottomBarHeight = dimension2 != null ? dimension2.height : null;
                Integer offset = null;

                // The fab's offset from the bottom includes its own height. With a bottom bar of
                // 80, a fab of 56 and spacing 16, the offset is 152. Without a bar, the bottom
                // inset replaces the bar height.
                if (fabPlacement != null) {
                    int fabBottom = fabPlacement.height;
                    if (tallestBottomBarHeight == null) {
                        offset = (fabBottom + $this$SubcomposeLayout.roundToPx(f)) + contentInsets.getBottom($this$SubcomposeLayout);
                    } else {
                        offset = (fabBottom + tallestBottomBarHeight) + $this$SubcomposeLayout.roundToPx(f);
                    }
                }
                int snackbarOffset = 0;
                // The snackbar sits above the fab if there is one, else above the bottom bar, else
                // above the bottom inset. A 48 px snackbar with a fab offset of 152 gives 200.
                if (snackbarHeight != 0) {
                    int basePadding = offset != null ? offset :
                            tallestBottomBarHeight != null ? tallestBottomBarHeight : contentInsets.getBottom($this$SubcomposeLayout);
                    snackbarOffset = snackbarHeight + basePadding;
                }

                ListCallbacks insets = new ListCallbacks(contentInsets, $this$SubcomposeLayout);
                // Top padding is the inset only when there is no top bar. Otherwise it is 0,
                // because the content area already starts below the bar.
                float top = topBarPlaceables.isEmpty() ? insets.topPadding() : 0;
                float bottom;
                // Bottom padding is the tallest bottom bar's height converted to dp, or the bottom
                // inset when there is no bar.
                if (!bottomBarPlaceables.isEmpty() && tallestBottomBarHeight != null) {
                    bottom = $this$SubcomposeLayout.toDp(tallestBottomBarHeight);
                } else {
                    bottom = insets.bottomPadding();
                }

                float start = androidx.compose.foundation.layout.a_2.f(insets, $this$SubcomposeLayout.getLayoutDirection());
                float end = androidx.compose.foundation.layout.a_2.e(insets, $this$SubcomposeLayout.getLayoutDirection());
                // The padding is stored into the holder's state before the main content is
                // subcomposed, and that content is wrapped together with the same holder.
                PaddingValues paddingValues = new PaddingValues(start, top, end, bottom);
                ((StopPlayerUseCase) ((ChannelViewModel) this.stateHolder).state).setValue(paddingValues);
                // Only the top bar is subtracted from the content's maximum height, so 800 - 64
                // leaves 736. The bottom bar overlaps the content and is covered by the bottom
                // padding.
                int contentMaxHeight = layoutHeight - topBarHeight;
                ScaffoldSlot mainContentSlot = ScaffoldSlot.MainContent;
                ContentLambda content = (ContentLambda) this.onDismiss;
                BooleanFlag booleanFlag = new BooleanFlag(5, content,
                        (ChannelViewModel) this.stateHolder);
                ContentLambda mainContentLambda =
                        new ContentLambda(booleanFlag, true, (-574531306));
                List mainContentMeasurables = $this$SubcomposeLayout.subcompose(mainContentSlot, mainContentLambda);
                ArrayList mainContentPlaceables = new ArrayList(mainContentMeasurables.size());
                int sizeMainContent = mainContentMeasurables.size();
                for (int i6 = 0; i6 < sizeMainContent; i6++) {
                    // Each main content child is measured with contentMaxHeight as its height
                    // limit.
                    mainContentPlaceables.add(((Measurable) mainContentMeasurables.get(i6)).measure(LayoutConstraints.copy(localConstraints
                            , 0, 0, 0, contentMaxHeight, 7)));
                }
                // The layout takes the full maximum width and height. All five placeable lists,
                // along with the computed heights, offsets and fab placement, are handed to the
                // placement step.
                return EventHelpers.layout($this$SubcomposeLayout, layoutWidth, layoutHeight,
                        new IsTrackInPlayerQueueUseCase(mainContentPlaceables, topBarPlaceables,
                                snackbarPlaceables, bottomBarPlaceables, fabPlaceables, topBarHeight,
                                layoutHeight, snackbarOffset, tallestBottomBarHeight, fabPlacement, offset));
        }
    }
}
