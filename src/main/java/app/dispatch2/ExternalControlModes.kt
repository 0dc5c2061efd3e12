/*
 * Renders a radio-style picker for the external media control modes listed in modes. ModeSelector
 * draws one ModeOption per descriptor inside a selectable group and marks the option whose mode
 * equals selectedMode. It reports clicks through onModeChanged without holding selection state
 * itself. Each option shows a radio button and title, then a divider, then a row of three labelled
 * icons whose outer labels come from the descriptor's previous and next action titles.
 * MediaControlIcon dividers also separate the options.
 */
package app.dispatch2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign

import com.obrezo.app.R
import dimens.textUnitResource
import player.ExternalMediaControlMode
import theme.AppTheme

/**
 * Gives the display order. After the named mode, the three ids fill titleResId,
 * prevActionTitleResId and nextActionTitleResId in that order. Adding a descriptor here adds an
 * option and its divider with no other change.
 */
val modes = listOf(
    ExternalMediaControlModeDescriptor(
        mode = ExternalMediaControlMode.STANDARD,
        2132018114,
        2132017844,
        2132018063,
    ),
    ExternalMediaControlModeDescriptor(
        mode = ExternalMediaControlMode.LEGACY,
        2132017292,
        2132017946,
        2132017842,
    ),
)

/**
 * Expects a modifier that makes the whole option clickable, since the radio button itself takes no
 * clicks.
 */
@Composable
fun ModeOption(
    modifier: Modifier,
    mode: ExternalMediaControlModeDescriptor,
    selected: Boolean,
) {
    Column(
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier.padding(vertical = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onClick is null, so the radio button is only an indicator; the selectable modifier
            // on the parent column handles the tap and gives it the radio role. Disabled colors
            // are unspecified because ModeSelector never disables an option.
            RadioButton(
                selected = selected,
                onClick = null,
                colors = RadioButtonColors(
                    selectedColor = colorResource(id = 2131099879),
                    unselectedColor = colorResource(id = 2131099880),
                    disabledSelectedColor = Color.Unspecified,
                    disabledUnselectedColor = Color.Unspecified,
                ),
            )

            // A selected title uses the primary text color and an unselected one the secondary
            // color.
            Text(
                text = stringResource(mode.titleResId),
                modifier = Modifier.padding(horizontal = 16.dp),
                fontSize = textUnitResource(2131166691),
                lineHeight = textUnitResource(2131166689),
                color = colorResource(
                    id = if (selected) {
                        R.color.text_primary_light
                    } else {
                        R.color.text_secondary_light
                    }
                ),
                fontFamily = AppTheme.fonts.regular,
            )
        }

        MediaControlIcon()

        // Three 42 dp icons separated by two 42 dp spacers make the row at least 210 dp wide, and
        // wider when a label is wider than its icon.
        Row(
            modifier = Modifier.padding(top = 24.dp, bottom = 40.dp),
        ) {
            // The rewind and fast-forward labels vary by mode, while the middle icon and its label
            // are fixed ids shared by every mode.
            IconLabel(
                iconResId = R.drawable.baseline_fast_rewind_24,
                titleResId = mode.prevActionTitleResId,
            )

            Spacer(modifier = Modifier.width(42.dp))

            IconLabel(
                iconResId = 2131231157,
                titleResId = 2132017918,
            )

            Spacer(modifier = Modifier.width(42.dp))

            IconLabel(
                iconResId = R.drawable.baseline_fast_forward_24,
                titleResId = mode.nextActionTitleResId,
            )
        }
    }
}

/**
 * Draws only a horizontal divider in a fixed color; the modifier sets its padding.
 */
@Composable
fun MediaControlIcon(
    modifier: Modifier = Modifier,
) {
    HorizontalDivider(
        modifier = modifier,
        color = colorResource(id = 2131099803),
    )
}

@Composable
fun IconLabel(
    @DrawableRes iconResId: Int,
    @StringRes titleResId: Int,
) {
    // The same string serves as the image's content description and as the visible label under it.
    val iconTitle = stringResource(titleResId)
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painterResource(iconResId),
            contentDescription = iconTitle,
            modifier = Modifier.size(42.dp),
            colorFilter = ColorFilter.tint(colorResource(id = 2131100103)),
        )

        Text(
            modifier = Modifier.padding(top = 11.dp),
            text = iconTitle,
            fontSize = textUnitResource(2131166677),
            color = colorResource(id = 2131100104),
            fontFamily = AppTheme.fonts.regular,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * State is hoisted. The caller must pass the new mode back as selectedMode for the radio buttons
 * to change, and a click on the option that is already selected still calls onModeChanged.
 */
@Composable
fun ModeSelector(
    selectedMode: ExternalMediaControlMode,
    onModeChanged: (mode: ExternalMediaControlMode) -> Unit,
) {
    Column(
        modifier = Modifier.selectableGroup(),
    ) {
        modes.forEachIndexed { index, mode ->
            val selected = selectedMode == mode.mode
            // selectable comes before padding, so the tap target spans the full width, including
            // the 16 dp side padding.
            ModeOption(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = selected,
                        role = Role.RadioButton,
                        onClick = { onModeChanged(mode.mode) },
                    )
                    .padding(horizontal = 16.dp),
                mode = mode,
                selected = selected,
            )
            // Divider only between options, not after the last one
            if (index != modes.size - 1) {
                // Uses the same 16 dp inset as the options, so the divider lines up with their
                // content.
                MediaControlIcon(modifier = Modifier.padding(horizontal = 16.dp))
            }
        }
    }
}
