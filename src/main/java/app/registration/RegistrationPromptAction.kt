/*
 * Runs one of four click responses for RegistrationPromptDialogFragment, chosen by kind. Kinds 0
 * and 2 pass true and false to the view model's applyLoginOption, kind 1 opens a store page
 * matching the view model's appStore, and any other kind dismisses the dialog.
 */
package app.registration

import android.content.ActivityNotFoundException
import app.main2.AppStore
import app.navigation.navigateToUrl
import app.navigation.openInBrowser
import com.obrezo.app.ui.optionalRegistration.RegistrationPromptDialogFragment

private const val AMAZON_STORE_URL = "amzn://apps/android?p=com.example.sky"
private const val PLAY_STORE_DEVELOPER_URL = "https://play.google.com/store/apps/dev?id=DEVELOPER_ID"

class RegistrationPromptAction(
    private val fragment: RegistrationPromptDialogFragment,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                fragment.viewModel.applyLoginOption(true)
            }
            1 -> {
                val state = fragment.viewModel
                val isAmazon = state.appStore == AppStore.AMAZON
                // When navHost is null, kind 1 does nothing and invoke still returns Unit.
                state.navHost?.let { host ->
                    val activity = host.activity
                    val navController = host.navController
                    val logger = host.logger
                    if (!isAmazon) {
                        // Outside AMAZON the developer page goes to an external browser first;
                        // because let is inline, the return leaves invoke at once, and only an
                        // ActivityNotFoundException falls back to navigateToUrl with the same URL.
                        try {
                            logger.info("Launching external browser...")
                            openInBrowser(activity, PLAY_STORE_DEVELOPER_URL)
                            return Unit
                        } catch (ex: ActivityNotFoundException) {
                            logger.info("Problem launching external browser, trying local webview...")
                            navigateToUrl(navController, PLAY_STORE_DEVELOPER_URL, false)
                        }
                    } else {
                        navigateToUrl(navController, AMAZON_STORE_URL, false)
                    }
                }
            }
            2 -> {
                fragment.viewModel.applyLoginOption(false)
            }
            else -> {
                fragment.dismiss()
            }
        }
        return Unit
    }
}
