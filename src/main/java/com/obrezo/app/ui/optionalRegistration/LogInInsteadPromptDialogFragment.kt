package com.obrezo.app.ui.optionalRegistration

import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.bumptech.glide.f_2
import dialogs.BaseDialogFragment
import app.core2.DispatchHelper
import activity.ChooserDestination

class LogInInsteadPromptDialogFragment : BaseDialogFragment() {

    companion object {
        private val keyPrefix = DispatchHelper(11)
        /**
         * REQUEST_KEY must match the key the tour screen listens on. The result bundle carries
         * CONFIRMED_KEY: true on confirm, false on abandon.
         */
        val REQUEST_KEY = "$keyPrefix.UnregisteredSignupConfirmationRequest"
        val CONFIRMED_KEY = "$keyPrefix.UnregisteredSignupConfirmed"
    }

    private var navigation: ChooserDestination? = null

    override fun onCreateView(): ComposeView = createComposeView(0f, {
        LogInInsteadPromptDialog(
            onConfirm = {
                setFragmentResult(REQUEST_KEY, bundleOf(CONFIRMED_KEY to true))
            },
            onAbandon = {
                setFragmentResult(REQUEST_KEY, bundleOf(CONFIRMED_KEY to false))
            }
        )
    }, 3)

    override fun onDialogCreated() {
        navigation = ChooserDestination(f_2.d(this), 2)
    }
}
