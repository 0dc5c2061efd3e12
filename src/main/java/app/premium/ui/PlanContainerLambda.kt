/*
 * Draws one selectable plan row inside a ConstraintLayout: a radio button at the start, the label
 * beside it, an optional secondary pricing line under the label, and the primary pricing at the
 * end. Both pricing values are formatted from the class fields on each composition. Whether the
 * secondary text exists switches the layout between one centred row and two stacked rows.
 */
package app.premium.ui

import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import ui.res.spResource
import ui.theme.Fonts

class PlanContainerLambda(
  private val enabled: Boolean,
  private val primaryText: Pricing,
  private val secondaryText: Pricing?,
  private val label: String,
) {
  @Composable
  operator fun invoke(scope: ConstraintLayoutScope) {
    // The four references are handed out in declaration order: price anchors the radio button,
    // value the label, percentChange the secondary text and value1 the primary text, whatever the
    // names suggest.
    val (
      price, value, percentChange, value1
    ) = scope.createRefs()

    with(scope) {
      // onClick is null, so the button only reflects the enabled flag and handles no taps itself;
      // the disabled colours are the selected and unselected colours at half alpha.
      RadioButton(
        selected = enabled,
        onClick = null,
        modifier = Modifier.constrainAs(price) {
          start.linkTo(parent.start)
          centerVerticallyTo(parent)
        },
        colors = RadioButtonColors(
          selectedColor = colorResource(2131101266),
          unselectedColor = colorResource(2131101269),
          disabledSelectedColor = colorResource(2131101266).copy(alpha = 0.5f),
          disabledUnselectedColor = colorResource(2131101269).copy(alpha = 0.5f),
        ),
      )

      val context = LocalContext.current
      // primary is a var because formatPricing can return null here, and that null is replaced by
      // an empty string before drawing.
      var primary = formatPricing(primaryText, context, 2132018178)
      // secondary stays null when secondaryText is null, and that null later picks the constraints
      // for the label and the primary text.
      val secondary = if (secondaryText == null) {
        null
      } else {
        formatPricing(secondaryText, LocalContext.current, 2132017572)
      }

      Text(
        text = label,
        modifier = Modifier.constrainAs(value) {
          start.linkTo(price.end)
          // With no secondary line the label is centred vertically; otherwise it sits between the
          // parent top and the top of the secondary text, forming the upper row.
          if (secondary == null) {
            centerVerticallyTo(parent)
          } else {
            top.linkTo(parent.top)
            bottom.linkTo(percentChange.top)
          }
        },
        fontWeight = j1.t_2.v,
        fontFamily = Fonts.plan.family,
        style = TextStyle(color = colorResource(2131101268)),
      )

      // percentChange is always created but only constrained when this text is composed, and the
      // label and primary text link to it only in that same case.
      if (secondary != null) {
        BasicText(
          text = secondary,
          modifier = Modifier.constrainAs(percentChange) {
            // Ending at the primary text's start keeps the two from overlapping; the text stays on
            // one line and shrinks in steps down to 4 sp when the space is short.
            start.linkTo(value.start)
            top.linkTo(value.bottom)
            end.linkTo(value1.start)
          },
          style = TextStyle(
            fontSize = spResource(2131166677),
            fontFamily = if (LocalResources.current.getBoolean(2131034145)) null else Fonts.plan.family,
            fontWeight = j1.t_2.i,
            color = colorResource(2131101264),
          ),
          maxLines = 1,
          autoSize = TextAutoSize.StepBased(minFontSize = 4.sp, maxFontSize = spResource(2131166699)),
        )
      }

      if (primary == null) {
        primary = ""
      }
      BasicText(
        text = primary,
        modifier = Modifier.constrainAs(value1) {
          end.linkTo(parent.end)
          // Without a secondary line the primary text is centred on the label; with one it spans
          // from the label top to the secondary text bottom, so it centres across both rows.
          if (secondary == null) {
            centerVerticallyTo(value)
          } else {
            top.linkTo(value.top)
            bottom.linkTo(percentChange.bottom)
          }
        },
        style = TextStyle(
          fontFamily = if (!LocalResources.current.getBoolean(2131034145)) Fonts.plan.family else null,
          fontWeight = j1.t_2.i,
          color = colorResource(2131101265),
          textAlign = TextAlign.End,
        ),
        maxLines = 1,
        autoSize = TextAutoSize.StepBased(minFontSize = 4.sp, maxFontSize = spResource(2131166699)),
      )
    }
  }
}
