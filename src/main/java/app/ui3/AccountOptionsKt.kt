/*
 * Builds the account-options dialog content, swapping which action is primary by whether the user
 * is logging in.
 */
package app.ui3

import androidx.compose.runtime.Composable
import app.R
import app.ui.components.AccountOptionsImage
import app.ui.components.ConfirmDialogContent
import app.ui.components.ContactSupportButton
import app.ui.components.CreateNewAccountButton
import app.ui.components.PrimaryActionButton
import app.ui.components.PrimaryActionLabel

@Composable
fun AccountOptionsContent(
    isLogin: Boolean,
    onLoginClick: () -> Unit,
    onCreateNewAccountClick: () -> Unit,
    onContactSupportClick: () -> Unit
) {
    // When logging in, the primary button creates a new account; otherwise it logs in, and a
    // separate create-account button is added.
    val title = if (isLogin) R.string.logging_in_to_existing_account else R.string.logging_in_with_different_account
    val primaryButtonAction = if (isLogin) onCreateNewAccountClick else onLoginClick
    val primaryButtonLabel = if (isLogin) R.string.create_new_account else R.string.login
    // Slots are image, title, primary button, optional create-account button and contact-support
    // button, in that order.
    ConfirmDialogContent(
        { AccountOptionsImage() },
        { PrimaryActionLabel(title) },
        { PrimaryActionButton(primaryButtonLabel, primaryButtonAction) },
        // When logging in, creating an account is already the primary action.
        if (isLogin) null else { { CreateNewAccountButton(onCreateNewAccountClick) } },
        { ContactSupportButton(onContactSupportClick) }
    )
}
