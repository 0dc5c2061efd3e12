/*
 * Lays out the registration prompt bodies as stateless composables that render resource-based
 * text, benefit rows and buttons and forward every action to caller-supplied lambdas.
 * createAccountSection and otherAppsOptionsSection emit their children with no container of their
 * own, so the caller's layout arranges them; loginOptionsSection instead hands two full-width
 * buttons and the primaryButtonStyle and secondaryButtonStyle slots to ConfirmDialogContent.
 */
package app.registration

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppFonts
import app.ui.ActionChip
import app.ui.ConfirmDialogContent
import app.ui.ErrorText
import app.ui.IconActionButton
import app.ui.LabeledCheckbox
import app.ui.textUnitResource

@Composable
fun createAccountSection(
    onCreateAccountClick: () -> Unit
) {
    // Top logo
    Image(
        painter = painterResource(id = 2131231385),
        contentDescription = null
    )
    Spacer(modifier = Modifier.height(22.dp))
    ErrorText(stringResource(id = 2132017548), 3)
    Text(
        text = stringResource(id = 2132017547),
        modifier = Modifier.padding(
            top = 8.dp
        ),
        fontSize = textUnitResource(2131166673),
        lineHeight = textUnitResource(2131166671),
        color = colorResource(id = 2131099854),
        fontFamily = AppFonts.fontFamily,
        textAlign = TextAlign.Center
    )
    // Details
    listOf(
        RegistrationBenefitItem(
            iconResId = 2131231135,
            stringResId = 2132017963
        ),
        RegistrationBenefitItem(
            iconResId = 2131231136,
            stringResId = 2132017964
        )
    ).forEach { benefit ->
        benefit.renderContent()
    }
    Spacer(modifier = Modifier.height(20.dp))
    // The checkbox's change callback is wired straight to onCreateAccountClick, so the section
    // reports that a change happened but not the new checked value.
    LabeledCheckbox(
        modifier = Modifier.fillMaxWidth(),
        label = stringResource(id = 2132017362),
        onCheckChange = onCreateAccountClick
    )
    Spacer(modifier = Modifier.height(20.dp))
}

/**
 * Passed positionally as ConfirmDialogContent's first two arguments; primaryButtonStyle draws the
 * same image resource as the top logo in createAccountSection, and secondaryButtonStyle only adds
 * 20 dp of vertical space.
 */
val primaryButtonStyle: @Composable () -> Unit = {
    Image(
        painter = painterResource(id = 2131231385),
        contentDescription = null
    )
}

val secondaryButtonStyle: @Composable () -> Unit = {
    Spacer(modifier = Modifier.height(20.dp))
}

@Composable
fun loginOptionsSection(
    onLoginClick: () -> Unit,
    onContinueWithoutAnAccountClick: () -> Unit
) {
    // The confirm slot reports onLoginClick and the cancel slot onContinueWithoutAnAccountClick;
    // both buttons fill the width they are given.
    return ConfirmDialogContent(
        primaryButtonStyle,
        secondaryButtonStyle,
        confirmButton = {
            IconActionButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = onLoginClick
            )
        },
        cancelButton = {
            IconActionButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = onContinueWithoutAnAccountClick
            )
        }
    )
}

@Composable
fun otherAppsOptionsSection(
    onOtherAppsClick: () -> Unit,
    onCreateAccountClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    // The second string resource is passed as a format argument to the first, so its text is
    // inserted into the heading.
    ErrorText(
        stringResource(id = 2132017967, stringResource(id = 2132017833))
    )
    // Details
    listOf(
        RegistrationBenefitItem(
            iconResId = 2131231136,
            stringResId = 2132017965
        ),
        RegistrationBenefitItem(
            iconResId = 2131231134,
            stringResId = 2132017962
        ),
        RegistrationBenefitItem(
            iconResId = 2131231137,
            stringResId = 2132017966
        )
    ).forEach { benefit ->
        benefit.renderContent()
    }
    // The other-apps button has a fixed 33 dp height with 10 dp of space above it, separating it
    // from the last benefit row.
    IconActionButton(
        modifier = Modifier
            .padding(top = 10.dp)
            .height(33.dp),
        onClick = onOtherAppsClick
    )
    Spacer(modifier = Modifier.height(16.dp))
    LabeledCheckbox(
        modifier = Modifier.fillMaxWidth(),
        label = stringResource(id = 2132017363),
        onCheckChange = onCreateAccountClick
    )
    Spacer(modifier = Modifier.height(8.dp))
    // The chip reports onCancelClick, the third separate callback of this section.
    ActionChip(text = stringResource(id = 2132017689), onClick = onCancelClick)
    Spacer(modifier = Modifier.height(12.dp))
}
