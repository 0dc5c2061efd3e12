/*
 * Shows a privacy settings dialog that cannot be cancelled by the user. It holds a linked message,
 * two yes/no toggle pairs (marketing and promotions, newsletters) and a save button.
 * onCreateDialog inflates and checks the layout, builds ContainerBinding, wires the toggles and
 * the save button to listener objects, and stores the created dialog in the dialog field.
 * onViewCreated depends on that field: it returns early while the field is null, otherwise it
 * attaches navigation and a dismiss listener and observes settingsState with consentObserver. Each
 * toggle listener wraps its pair in an ExclusiveToggleGroup and is tagged with the PrivacySetting
 * it controls.
 */
package com.obrezo.app.ui.dataPreferences

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.viewModels
import com.obrezo.app.R
import com.bumptech.glide.d_2
import androidx.navigation.fragment.findNavController
import androidx.appcompat.app.AlertDialog as ActionTask
import app.tasks3.AlertDialogBuilder
import androidx.appcompat.app.AppCompatActivity as CompatActivity
import app.premium.databinding.ContainerBinding
import fragments.BaseDialogFragment
import app.auth.ui.ClickDispatcher
import app.logfile.TaggedLogger
import privacy.DataPreferencesViewModel
import privacy.PrivacySetting
import app.ui.privacy.PrivacySettingsDismissListener
import app.ui.privacy.PrivacySettingsLinkAction
import app.ui.privacy.PrivacyToggleListener
import app.ui.privacy.PrivacyStateObserver
import navigation.ChildViewManager
import selection.ExclusiveToggleGroup
import toggles.ButtonPair
import app.main.setLinkSpan
import androidx.viewbinding.ViewBindings as ViewLookup

class PrivacySettingsDialog : BaseDialogFragment(R.layout.privacy_settings_dialog) {
    /**
     * Set in onCreateDialog; onViewCreated skips all its wiring while this is null.
     */
    var dialog: ActionTask? = null
    val logger = TaggedLogger("PrivacySettingsDialog")

    /**
     * Assigned in onCreateDialog only after all seven lookups succeed.
     */
    lateinit var binding: ContainerBinding
    val viewModel: DataPreferencesViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on attach, so the view model is ready before onCreateDialog wires listeners that
        // refer to this fragment.
        d_2.u(this).inject(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a stored dialog there is nothing to attach the dismiss listener to, so the whole
        // setup is skipped.
        val currentDialog: Dialog = dialog ?: return
        viewModel.attachNavigator(
            ChildViewManager(requireActivity(), findNavController(), viewModel.advertisingPartnerInfoLinkProvider)
        )
        currentDialog.setOnDismissListener(PrivacySettingsDismissListener(this, 0))
        // The activity, not viewLifecycleOwner, is the lifecycle owner, so the observation follows
        // the activity's lifecycle; the cast throws unless the context is an AppCompatActivity.
        viewModel.settingsState.observe(requireContext() as CompatActivity, consentObserver)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = getLayoutInflater().inflate(R.layout.privacy_settings_dialog, null, false)
        // Binds the layout, failing with the id of the first missing view.
        var missingId = 2131362023
        // Same pattern as in the other dialogs: missingId moves ahead of each lookup, so the
        // exception names the first absent view; the image and the linear layout are only checked
        // for presence.
        if (ViewLookup.findChildViewById(view, 2131362023) as ImageView? != null) {
            missingId = 2131362187
            if (ViewLookup.findChildViewById(view, 2131362187) as LinearLayout? != null) {
                missingId = 2131362769
                val newslettersNoToggle = ViewLookup.findChildViewById(view, 2131362769) as ToggleButton?
                if (newslettersNoToggle != null) {
                    missingId = 2131362772
                    val newslettersYesToggle = ViewLookup.findChildViewById(view, 2131362772) as ToggleButton?
                    if (newslettersYesToggle != null) {
                        missingId = 2131362794
                        val offersNoToggle = ViewLookup.findChildViewById(view, 2131362794) as ToggleButton?
                        if (offersNoToggle != null) {
                            missingId = 2131362797
                            val offersYesToggle = ViewLookup.findChildViewById(view, 2131362797) as ToggleButton?
                            if (offersYesToggle != null) {
                                missingId = 2131362954
                                val saveButton = ViewLookup.findChildViewById(view, 2131362954) as Button?
                                if (saveButton != null) {
                                    // The root must be a ScrollView; the four toggles and the save
                                    // button become the binding's typed fields.
                                    binding = ContainerBinding(
                                        view as ScrollView,
                                        newslettersNoToggle,
                                        newslettersYesToggle,
                                        offersNoToggle,
                                        offersYesToggle,
                                        saveButton,
                                        1
                                    )
                                    // The two link labels are formatted into one message; account
                                    // settings gets link action 0 and the policy link gets action
                                    // 1.
                                    val context = requireContext()
                                    val accountSettings = context.resources.getString(R.string.account_settings)
                                    val dataPreferences =
                                        context.resources.getString(R.string.privacy_settings_policy_link)
                                    val string =
                                        context.resources.getString(
                                            R.string.data_analytics_preference_message,
                                            accountSettings,
                                            dataPreferences
                                        )
                                    val spannable = SpannableString(string)
                                    spannable.setLinkSpan(string, accountSettings, true) { PrivacySettingsLinkAction(this, 0).invoke() }
                                    spannable.setLinkSpan(string, dataPreferences, true) { PrivacySettingsLinkAction(this, 1).invoke() }
                                    // This view is not among the ones checked above; it is read
                                    // with findViewById from the same inflated view.
                                    val message = view.findViewById<TextView>(R.id.privacy_dialog_message)
                                    message.text = spannable
                                    // getInstance returns the shared LinkMovementMethod, which
                                    // lets the TextView send taps to the link spans.
                                    message.movementMethod = LinkMovementMethod.getInstance()

                                    // The binding exposes these buttons with a broader type, so
                                    // each is cast before a checked-change listener is set.
                                    val offersYes: CompoundButton =
                                        binding.offersAndPromotionsYesButton as ToggleButton
                                    val offersNo: CompoundButton =
                                        binding.offersAndPromotionsNoButton as ToggleButton
                                    // One listener instance is registered on both buttons of the
                                    // pair, so a change on either goes through the same
                                    // ExclusiveToggleGroup for MARKETING_AND_PROMOTIONS.
                                    val offersListener = PrivacyToggleListener(
                                        ExclusiveToggleGroup(ButtonPair(offersYes, offersNo)),
                                        this,
                                        PrivacySetting.MARKETING_AND_PROMOTIONS
                                    )
                                    offersYes.setOnCheckedChangeListener(offersListener)
                                    offersNo.setOnCheckedChangeListener(offersListener)

                                    val newslettersYes: CompoundButton =
                                        binding.newslettersYesButton as ToggleButton
                                    val newslettersNo: CompoundButton =
                                        binding.newslettersNoButton as ToggleButton
                                    // Built the same way as the offers listener, but tagged
                                    // NEWSLETTERS, so the two pairs report to different settings.
                                    val newslettersListener = PrivacyToggleListener(
                                        ExclusiveToggleGroup(ButtonPair(newslettersYes, newslettersNo)),
                                        this,
                                        PrivacySetting.NEWSLETTERS
                                    )
                                    newslettersYes.setOnCheckedChangeListener(newslettersListener)
                                    newslettersNo.setOnCheckedChangeListener(newslettersListener)

                                    (binding.buttonSave as Button).setOnClickListener(settingsClickListener)
                                    // The dialog content is the binding's container ScrollView,
                                    // with applyDefaults applied before create.
                                    val createdDialog = AlertDialogBuilder(requireContext())
                                        .setView(binding.container as ScrollView)
                                        .applyDefaults()
                                        .create()
                                    // Stored so that onViewCreated can attach its dismiss listener
                                    // to this same instance.
                                    dialog = createdDialog
                                    // Back presses and outside touches no longer dismiss the
                                    // dialog; it closes only when code dismisses it.
                                    setCancelable(false)

                                    return createdDialog
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Field initializers run during construction, before any lifecycle callback, so this is
     * non-null when onViewCreated registers it.
     */
    val consentObserver = PrivacyStateObserver(this)

    /**
     * Also created at construction, before onCreateDialog attaches it to the save button; the 5 is
     * passed to ClickDispatcher unchanged.
     */
    val settingsClickListener = ClickDispatcher(this, 5)
}
