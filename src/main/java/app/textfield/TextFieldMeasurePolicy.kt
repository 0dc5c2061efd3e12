/*
 * Measures and places a text field built from child layouts tagged by layoutId: optional leading
 * and trailing icons, an optional label, a required text field and an optional hint. measure sizes
 * the icons first and gives the label and text field the width and height left over. It then hands
 * every placeable to TextFieldPlacement, which runs when the layout is placed. Intrinsic widths
 * add the icons to the widest of text, label and hint, while intrinsic heights go through
 * TextFieldDimens.layoutSize just as measured height does. A missing TextField child makes every
 * measurement throw.
 */
package app.textfield

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.offset
import androidx.compose.ui.util.fastCoerceAtLeast
import androidx.compose.ui.util.fastFirst
import androidx.compose.ui.util.fastFirstOrNull
import kotlin.math.max

internal class TextFieldMeasurePolicy(
    val iconSpacing: Float,
    val paddingValues: PaddingValues
) : MeasurePolicy {

    /**
     * Computes intrinsic height for a given width. Each present icon lowers the width left for
     * label, text field and hint by its max intrinsic width, unless that width is Int.MAX_VALUE,
     * while the icons themselves are measured with the full width. With 300 available and icons 48
     * wide on both sides, label, text and hint get 204; the remainder never drops below 0.
     */
    private fun IntrinsicMeasureScope.intrinsicWidthWith(
        measurables: List<IntrinsicMeasurable>,
        extraSpace: Int,
        intrinsicMeasurer: (IntrinsicMeasurable, Int) -> Int
    ): Int {
        var remainingExtraSpace = extraSpace
        val leadingWidth =
            measurables.fastFirstOrNull { it.layoutId == "Leading" }?.let {
                val iconWidth = it.maxIntrinsicWidth(Int.MAX_VALUE)
                if (remainingExtraSpace != Int.MAX_VALUE) {
                    remainingExtraSpace =
                        (remainingExtraSpace - iconWidth).fastCoerceAtLeast(0)
                }
                intrinsicMeasurer(it, extraSpace)
            } ?: 0
        val trailingWidth =
            measurables.fastFirstOrNull { it.layoutId == "Trailing" }?.let {
                val iconWidth = it.maxIntrinsicWidth(Int.MAX_VALUE)
                if (remainingExtraSpace != Int.MAX_VALUE) {
                    remainingExtraSpace =
                        (remainingExtraSpace - iconWidth).fastCoerceAtLeast(0)
                }
                intrinsicMeasurer(it, extraSpace)
            } ?: 0
        val labelWidth =
            measurables.fastFirstOrNull { it.layoutId == "Label" }?.let {
                intrinsicMeasurer(
                    it,
                    remainingExtraSpace
                )
            } ?: 0
        val textFieldWidth =
            measurables.fastFirst { it.layoutId == "TextField" }.let {
                intrinsicMeasurer(
                    it,
                    remainingExtraSpace
                )
            }
        val placeholderWidth = measurables.fastFirstOrNull { it.layoutId == "Hint" }?.let {
            intrinsicMeasurer(
                it,
                remainingExtraSpace
            )
        } ?: 0

        // A label whose result is 0 counts as absent here, and unbounded Constraints are passed
        // instead of any incoming ones.
        return TextFieldDimens.layoutSize(
            textFieldWidth,
            labelWidth > 0,
            labelWidth,
            leadingWidth,
            trailingWidth,
            placeholderWidth,
            Constraints(),
            density,
            paddingValues
        )
    }

    /**
     * Min and max intrinsic widths share intrinsicSize and differ only in which child intrinsic
     * they query.
     */
    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ) = intrinsicSize(measurables, height) { measurable, h ->
        measurable.minIntrinsicWidth(h)
    }

    /**
     * Intrinsic heights route through intrinsicWidthWith, passing the given width as the space to
     * split among children.
     */
    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ) = intrinsicWidthWith(measurables, width) { measurable, extraSpace ->
        measurable.minIntrinsicHeight(extraSpace)
    }

    /**
     * Every child is measured at the same height, and the width is the widest of text field, label
     * and hint plus both icons: text 120, label 80, hint 150 and two icons 24 wide give 198.
     */
    private fun intrinsicSize(
        measurables: List<IntrinsicMeasurable>,
        height: Int,
        intrinsicMeasurer: (IntrinsicMeasurable, Int) -> Int
    ): Int {
        val textFieldWidth = measurables.fastFirst { it.layoutId == "TextField" }
            .let { intrinsicMeasurer(it, height) }
        val labelWidth = measurables.fastFirstOrNull { it.layoutId == "Label" }
            ?.let { intrinsicMeasurer(it, height) } ?: 0
        val trailingWidth = measurables.fastFirstOrNull { it.layoutId == "Trailing" }
            ?.let { intrinsicMeasurer(it, height) } ?: 0
        val leadingWidth = measurables.fastFirstOrNull { it.layoutId == "Leading" }
            ?.let { intrinsicMeasurer(it, height) } ?: 0
        val placeholderWidth = measurables
            .fastFirstOrNull { it.layoutId == "Hint" }
            ?.let { intrinsicMeasurer(it, height) } ?: 0
        return Constraints().constrainWidth(
            max(textFieldWidth, max(labelWidth, placeholderWidth)) +
                leadingWidth +
                trailingWidth
        )
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurables: List<IntrinsicMeasurable>,
        height: Int
    ) = intrinsicSize(
        measurables, height
    ) { measurable, h -> measurable.maxIntrinsicWidth(h) }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurables: List<IntrinsicMeasurable>,
        width: Int
    ) = intrinsicWidthWith(
        measurables, width
    ) { measurable, w -> measurable.maxIntrinsicHeight(w) }

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val topPadding = paddingValues.calculateTopPadding().roundToPx()
        val bottomPadding = paddingValues.calculateBottomPadding().roundToPx()
        val labelSpacingPx = TextFieldDimens.labelSpacing.roundToPx()
        // Dropping the minimums lets icons, label and hint come out smaller than the parent's
        // minimum size.
        val bounds = constraints.copy(minWidth = 0, minHeight = 0)

        val leading = measurables.fastFirstOrNull { it.layoutId == "Leading" }
        val leadingPlaceable = leading?.measure(bounds)
        val leadingWidth = leadingPlaceable?.width ?: 0

        val trailing = measurables.fastFirstOrNull { it.layoutId == "Trailing" }
        // Trailing loses the leading width, so the two icons together fit within the maximum
        // width.
        val trailingPlaceable = trailing?.measure(bounds.offset(horizontal = -leadingWidth))
        val trailingWidth = trailingPlaceable?.width ?: 0

        // Label, text field and hint share only the width left after both icons; offset keeps
        // bounds from going below 0.
        val horizontalOffset = -(trailingWidth + leadingWidth)

        // measure label
        val labelPlaceable =
            measurables.fastFirstOrNull { it.layoutId == "Label" }
                ?.measure(bounds.offset(horizontal = horizontalOffset, vertical = -bottomPadding))
        // Without a FirstBaseline, the label's full height stands in for the baseline. The label
        // band is at least topPadding tall, so baseline 14 and topPadding 16 give 16.
        val labelBaseline =
            labelPlaceable?.let {
                val baseline = it[FirstBaseline]
                if (baseline != AlignmentLine.Unspecified) baseline else it.height
            } ?: 0
        val labelHeight = max(labelBaseline, topPadding)

        // measure textField
        val textConstraints =
            constraints
                .copy(minHeight = 0)
                .offset(
                    horizontal = horizontalOffset,
                    vertical =
                    if (labelPlaceable != null) {
                        -bottomPadding - labelSpacingPx - labelHeight
                    } else {
                        -topPadding - bottomPadding
                    }
                )
        // The text field keeps the parent's minimum width. It loses vertical room for bottom
        // padding, label spacing and label band when a label exists, or for both paddings
        // otherwise; fastFirst throws when no TextField child is present.
        val textPlaceable =
            measurables.fastFirst { it.layoutId == "TextField" }
                .measure(textConstraints)

        // The hint uses the text field's constraints with minimum width 0, so it need not stretch
        // to the parent's minimum.
        val placeholderPlaceable =
            measurables.fastFirstOrNull { it.layoutId == "Hint" }
                ?.measure(textConstraints.copy(minWidth = 0))

        // constrainWidth clamps the summed width into the parent's allowed range.
        val width =
            constraints.constrainWidth(
                max(
                    textPlaceable.width,
                    max(labelPlaceable?.width ?: 0, placeholderPlaceable?.width ?: 0)
                ) +
                    (leadingPlaceable?.width ?: 0) +
                    (trailingPlaceable?.width ?: 0)
            )

        // Height receives labelHeight, the padded baseline band, rather than the label's measured
        // height, along with the real constraints.
        val height =
            TextFieldDimens.layoutSize(
                textPlaceable.height,
                labelPlaceable != null,
                labelHeight,
                leadingPlaceable?.height ?: 0,
                trailingPlaceable?.height ?: 0,
                placeholderPlaceable?.height ?: 0,
                constraints,
                density,
                paddingValues
            )

        // TextFieldPlacement receives every placeable, the final size and this MeasureScope;
        // positions are assigned when the layout is placed, not during measure.
        return layout(
            width,
            height,
            placementBlock = TextFieldPlacement(
                labelPlaceable,
                topPadding,
                labelBaseline,
                width,
                height,
                textPlaceable,
                placeholderPlaceable,
                leadingPlaceable,
                trailingPlaceable,
                this@TextFieldMeasurePolicy,
                labelHeight,
                labelSpacingPx,
                this,
            )
        )
    }
}
