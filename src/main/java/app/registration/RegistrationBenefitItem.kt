/*
 * Draws one benefit line of the registration prompts, an icon followed by a label, from the two
 * resource ids the data class holds; RegistrationScreens builds lists of these and calls
 * renderContent on each.
 */
package app.registration

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppFonts
import app.ui.textUnitResource

data class RegistrationBenefitItem(
    val iconResId: Int,
    val stringResId: Int
) {

    @Composable
    fun renderContent() {
        Row(
            modifier = Modifier
                .padding(top = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // read only the label.
            Image(
                painter = painterResource(id = iconResId),
                contentDescription = null
            )
            // weight(1f) gives the label all row width left after the icon, so long text wraps
            // inside the row rather than crowding the icon out.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp),
                text = stringResource(id = stringResId),
                color = colorResource(id = 2131101404),
                fontSize = textUnitResource(2131166673),
                lineHeight = textUnitResource(2131166671),
                fontWeight = FontWeight.ExtraBold,
                fontFamily = AppFonts.fontFamily
            )
        }
    }

}
