package com.obrezo.app.ui.dataPreferences

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.obrezo.app.R
import com.obrezo.app.views.CropImageView
import com.bumptech.glide.d_2
import com.bumptech.glide.f_2
import app.tasks3.AlertDialogBuilder
import databinding.PrivacyDialogBinding
import fragments.BaseDialogFragment
import app.logfile.TaggedLogger
import privacy.DataPreferencesViewModel
import app.ui.privacy.PrivacyDialogArgs
import app.ui.privacy.PrivacyDialogClickListener
import app.ui.privacy.PrivacyDialogLinkAction
import screens.ChildViewManager
import app.main.setLinkSpan
import views.ViewLookup

/**
 * Privacy notice dialog. New users see the app-name link and no settings button, while others get
 * the policy and data preferences links.
 */
class PrivacyDialog : BaseDialogFragment(R.layout.privacy_dialog) {
    val viewModel: DataPreferencesViewModel by viewModels()

    private val newUserArgs: PrivacyDialogArgs by navArgs()

    val logger = TaggedLogger("PrivacyDialog")

    lateinit var binding: PrivacyDialogBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens at attach, so the view model has its link provider before
        // onViewCreated reads it.
        d_2.u(this).inject(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.attachNavigator(
            ChildViewManager(requireActivity(), f_2.d(this), viewModel.advertisingPartnerInfoLinkProvider)
        )
        // Binding is already set here, because a dialog fragment builds its dialog before the view
        // is created.
        updateContent()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = getLayoutInflater().inflate(R.layout.privacy_dialog, null, false)
        // Binds the layout, failing with the id of the first missing view.
        var missingId = 2131362023
        // Each found view moves missingId on, so the exception names the first view that is
        // absent. The first two views are only checked, not kept.
        if (ViewLookup.findChildViewById(2131362023, view) as CropImageView? != null) {
            missingId = 2131362187
            if (ViewLookup.findChildViewById(2131362187, view) as RelativeLayout? != null) {
                missingId = 2131362237
                val messageText = ViewLookup.findChildViewById(2131362237, view) as TextView?
                if (messageText != null) {
                    missingId = 2131362239
                    val titleText = ViewLookup.findChildViewById(2131362239, view) as TextView?
                    if (titleText != null) {
                        missingId = 2131362454
                        val continueButton = ViewLookup.findChildViewById(2131362454, view) as Button?
                        if (continueButton != null) {
                            missingId = 2131362988
                            val settingsButtonLink =
                                ViewLookup.findChildViewById(2131362988, view) as TextView?
                            if (settingsButtonLink != null) {
                                // The inflated root must be a ScrollView, or this cast throws.
                                binding = PrivacyDialogBinding(
                                    view as ScrollView,
                                    messageText,
                                    titleText,
                                    continueButton,
                                    settingsButtonLink
                                )
                                // Texts are filled before the dialog is built, so it never shows
                                // with empty content.
                                updateContent()
                                binding.continueButton.setOnClickListener(PrivacyDialogClickListener(this, 1))
                                val dialog = AlertDialogBuilder(requireContext())
                                    .setView(binding.rootView)
                                    .applyDefaults()
                                    .create()
                                logger.d("Dialog created. New user: ${newUserArgs.newUser}")
                                return dialog
                            }
                        }
                    }
                }
            }
        }
        // The id is turned into its resource name so the message is readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    fun updateContent() {
        val privacySettingsClickable = binding.settingsButtonLink
        val textView = binding.titleText
        val context = requireContext()
        val resources = context.resources
        val appName = resources.getString(R.string.app_name)
        val spannable: SpannableString
        // For new users the whole message uses the new-user wording and the app name as its link.
        if (newUserArgs.newUser) {
            textView.setText(R.string.privacy_dialog_title_new_user)
            val string = resources.getString(R.string.privacy_dialog_message_new_user, appName)
            spannable = SpannableString(string)
            setLinkSpan(
                spannable, string, appName, true, PrivacyDialogLinkAction(
                    this, 0
                )
            )
        } else {
            textView.setText(R.string.privacy_dialog_title)
            val privacyPolicy = resources.getString(R.string.privacy_policy)
            val dataPreferences = resources.getString(R.string.label_data_preferences)
            val string =
                resources.getString(R.string.privacy_dialog_message, privacyPolicy, dataPreferences)
            spannable = SpannableString(string)
            setLinkSpan(
                spannable, string, privacyPolicy, true, PrivacyDialogLinkAction(this, 1)
            )
            setLinkSpan(
                spannable, string, dataPreferences, true, PrivacyDialogLinkAction(
                    this, 2
                )
            )
            // The settings button gets a listener only in this branch, which matches it being
            // hidden for new users below.
            privacySettingsClickable.setOnClickListener(PrivacyDialogClickListener(this, 0))
        }
        val privacyDialogText = binding.messageText
        // Without LinkMovementMethod the clickable spans would not respond to taps.
        privacyDialogText.movementMethod = LinkMovementMethod()
        privacyDialogText.text = spannable

        privacySettingsClickable.visibility =
            if (newUserArgs.newUser) View.GONE else View.VISIBLE
    }
}
