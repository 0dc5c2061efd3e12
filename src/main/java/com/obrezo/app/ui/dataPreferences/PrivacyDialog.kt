/*
 * Builds a privacy prompt as an AlertDialog and picks its title, message links and settings-link
 * visibility from the newUser navigation argument. onCreateDialog inflates the layout, checks each
 * required view by hand, stores the binding, attaches a ChildViewManager to the
 * DataPreferencesViewModel and then calls updateContent. updateContent reads both binding and the
 * nav args, so it may only run after binding is assigned. Link taps and button clicks go to
 * PrivacyDialogLinkAction and PrivacyDialogClickListener objects, each holding this fragment and
 * an integer selector.
 */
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
import androidx.navigation.fragment.findNavController
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBindings
import com.obrezo.app.databinding.PrivacyDialogBinding
import androidx.fragment.app.DialogFragment as BaseDialogFragment
import app.logfile.TaggedLogger
import privacy.DataPreferencesViewModel
import app.ui.privacy.PrivacyDialogArgs
import app.ui.privacy.PrivacyDialogClickListener
import app.ui.privacy.PrivacyDialogLinkAction
import navigation.ChildViewManager
import app.main.setLinkSpan

class PrivacyDialog : BaseDialogFragment() {
    /**
     * viewModels() scopes the view model to this fragment and creates it lazily on first access,
     * which here is in onAttach.
     */
    val viewModel: DataPreferencesViewModel by viewModels()

    /**
     * Read lazily from the fragment arguments; only newUser is used, to choose between the two
     * sets of texts.
     */
    private val newUserArgs: PrivacyDialogArgs by navArgs()

    @JvmField val logger = TaggedLogger("PrivacyDialog")

    /**
     * Assigned only in onCreateDialog once every required view was found; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PrivacyDialogBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on attach, so the view model is prepared before onCreateDialog attaches the
        // navigator and reads its link provider.
        d_2.u(this).inject(viewModel)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = getLayoutInflater().inflate(R.layout.privacy_dialog, null, false)
        // Binds the layout, failing with the id of the first missing view.
        var missingId = 2131362023
        // missingId is advanced before each lookup, so a null result leaves it holding exactly the
        // absent view; the first two views are only checked for presence and are not kept in the
        // binding.
        if (ViewBindings.findChildViewById<View>(view, 2131362023) as CropImageView? != null) {
            missingId = 2131362187
            if (ViewBindings.findChildViewById<View>(view, 2131362187) as RelativeLayout? != null) {
                missingId = 2131362237
                val messageText = ViewBindings.findChildViewById<View>(view, 2131362237) as TextView?
                if (messageText != null) {
                    missingId = 2131362239
                    val titleText = ViewBindings.findChildViewById<View>(view, 2131362239) as TextView?
                    if (titleText != null) {
                        missingId = 2131362454
                        val continueButton = ViewBindings.findChildViewById<View>(view, 2131362454) as Button?
                        if (continueButton != null) {
                            missingId = 2131362988
                            val settingsButtonLink =
                                ViewBindings.findChildViewById<View>(view, 2131362988) as TextView?
                            if (settingsButtonLink != null) {
                                // The inflated root must be a ScrollView, or this cast throws
                                // ClassCastException.
                                binding = PrivacyDialogBinding(
                                    view as ScrollView,
                                    messageText,
                                    titleText,
                                    continueButton,
                                    settingsButtonLink
                                )
                                // Texts are filled before the dialog is built, so it never shows
                                // with empty content.
                                // The dialog has no view of its own (onViewCreated does not run), so the
                                // navigation is attached here.
                                viewModel.attachNavigator(
                                    ChildViewManager(requireActivity(), findNavController(), viewModel.advertisingPartnerInfoLinkProvider)
                                )
                                updateContent()
                                // The continue button gets its listener on both the new-user and
                                // returning-user paths.
                                binding.continueButton.setOnClickListener(PrivacyDialogClickListener(this, 1))
                                val dialog = AlertDialog.Builder(requireContext())
                                    .setView(binding.root)
                                    .create()
                                logger.d("Dialog created. New user: ${newUserArgs.newUser}")
                                return dialog
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored id into a
        // readable name for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * For a new user the message has one link, on the app name, and the settings link is hidden.
     * Otherwise the message gets two links, on the privacy policy and data preferences labels, and
     * the settings link is shown with a click listener.
     */
    fun updateContent() {
        val privacySettingsClickable = binding.settingsButtonLink
        val textView = binding.titleText
        val context = requireContext()
        val resources = context.resources
        val appName = resources.getString(R.string.app_name)
        val spannable: SpannableString
        if (newUserArgs.newUser) {
            textView.setText(R.string.privacy_dialog_title_new_user)
            val string = resources.getString(R.string.privacy_dialog_message_new_user, appName)
            spannable = SpannableString(string)
            // The app name is formatted into the message and is the only link in the new-user
            // text.
            spannable.setLinkSpan(string, appName, true) { PrivacyDialogLinkAction(this, 0).invoke() }
        } else {
            textView.setText(R.string.privacy_dialog_title)
            val privacyPolicy = resources.getString(R.string.privacy_policy)
            val dataPreferences = resources.getString(R.string.label_data_preferences)
            val string =
                resources.getString(R.string.privacy_dialog_message, privacyPolicy, dataPreferences)
            spannable = SpannableString(string)
            spannable.setLinkSpan(string, privacyPolicy, true) { PrivacyDialogLinkAction(this, 1).invoke() }
            spannable.setLinkSpan(string, dataPreferences, true) { PrivacyDialogLinkAction(this, 2).invoke() }
            // Attached only on this path, matching the settings link being visible only for
            // returning users.
            privacySettingsClickable.setOnClickListener(PrivacyDialogClickListener(this, 0))
        }
        val privacyDialogText = binding.messageText
        // LinkMovementMethod makes the TextView pass taps to the link spans in its text; without
        // it the spans would not react.
        privacyDialogText.movementMethod = LinkMovementMethod()
        privacyDialogText.text = spannable

        // GONE rather than INVISIBLE, so the hidden link takes no space in the layout.
        privacySettingsClickable.visibility =
            if (newUserArgs.newUser) View.GONE else View.VISIBLE
    }
}
