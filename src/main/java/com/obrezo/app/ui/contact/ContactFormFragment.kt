/*
 * Contact form with name, email and feedback fields and a send item in the options menu, all
 * backed by ContactFormViewModel. onCreate observes the view model's messageState, liveMessage and
 * error, reads the subject and extra text from the arguments, and registers the attachment
 * launcher. onViewCreated wires the text fields to ContactFormCallbacks and may start a send once.
 * The send item is enabled only while the validation state is VALID.
 */
package com.obrezo.app.ui.contact

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.premium.databinding.FragmentContactFormBinding
import contactactions.ContactFormActions
import contactform.ContactFormCallback as ContactFormCallbacks
import contactform.ContactFormFragmentArgs
import contactform.EmailFocusListener
import contactform.FieldLabelClickListener
import contact.ContactEmailState
import contact.ContactFormViewModel
import keys.ArgKeyPrefix
import app.logfile.TaggedLogger
import activity.HelpNavigation as ContactFormNavigation
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import screens.LiveDataObserver
import textwatch.onAfterTextChanged
import viewbinding.viewBinding

class ContactFormFragment : Fragment(2131558509), ContactFormActions {
    internal val logger = TaggedLogger("ContactFormFragment")
    private val args: ContactFormFragmentArgs by navArgs()
    internal val binding: FragmentContactFormBinding by viewBinding(FragmentContactFormBinding::bind)
    internal val viewModel: ContactFormViewModel by viewModels()
    /**
     * Registered in onCreate, before the fragment starts, as registerForActivityResult requires.
     * Its result only logs that the mail app closed.
     */
    internal lateinit var attachmentLauncher: ActivityResultLauncher<Intent>
    /**
     * Set in onCreate from the SUBJECT_KEY argument, then args.subject, then an empty string. It
     * is never null after onCreate, and reading it earlier throws.
     */
    internal lateinit var subject: String
    internal var extraText: String? = null
    /**
     * Null until onCreateOptionsMenu runs. updateSendMenuItem uses safe calls, so a state update
     * that arrives before the menu exists changes nothing.
     */
    private var sendMenuItem: MenuItem? = null
    /**
     * True only on a first creation with no saved state and args.sendImmediately set. A recreated
     * fragment does not send again.
     */
    private var sendPending = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The device information and the support log reach the view model with the base members.
        com.bumptech.glide.d_2.u(this).inject(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observers are tied to the fragment's lifecycle rather than the view's, so each is
        // added once per fragment. Each one gets its own ContactFormCallbacks, built with kind 3,
        // 4 or 5.
        viewModel.messageState.observe(this, LiveDataObserver(ContactFormCallbacks(this, 3), 2))
        viewModel.liveMessage.observe(this, LiveDataObserver(ContactFormCallbacks(this, 4), 2))
        viewModel.error.observe(this, LiveDataObserver(ContactFormCallbacks(this, 5), 2))
        subject = arguments?.getString(SUBJECT_KEY) ?: args.subject ?: ""
        extraText = arguments?.getString(EXTRA_TEXT_KEY)
        sendPending = savedInstanceState == null && args.sendImmediately
        setHasOptionsMenu(true)
        attachmentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { logger.info("Mail app closed") }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing the menu first keeps other items from staying next to the send item. The item
        // is then stored and synced with the current validation state.
        menu.clear()
        inflater.inflate(2131689474, menu)
        sendMenuItem = menu.findItem(2131362986)
        updateSendMenuItem(viewModel.validationState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Closes the keyboard before sending and returns true to mark the item handled. Any other
        // item returns false.
        if (item.itemId == 2131362986) {
            hideKeyboard()
            viewModel.sendMessage(this)
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(2132017350)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val formBinding = binding
        val contactViewModel = viewModel
        val navigation = ContactFormNavigation(androidx.navigation.fragment.NavHostFragment.findNavController(this))
        contactViewModel.attachNavigation(navigation) { contactViewModel.onUserContextConfirmed() }
        val userNameText = formBinding.userNameText
        // Kinds 0, 1 and 2 give each field a separate callback. The labels and the email focus
        // listener share the same binding.
        onAfterTextChanged(userNameText, ContactFormCallbacks(this, 0))
        val userEmailText = formBinding.userEmailText
        onAfterTextChanged(userEmailText, ContactFormCallbacks(this, 1))
        val feedbackText = formBinding.feedbackText
        onAfterTextChanged(feedbackText, ContactFormCallbacks(this, 2))
        formBinding.userNameLabel.setOnClickListener(FieldLabelClickListener(formBinding, 0))
        formBinding.userEmailLabel.setOnClickListener(FieldLabelClickListener(formBinding, 1))
        formBinding.feedbackLabel.setOnClickListener(FieldLabelClickListener(formBinding, 2))
        userEmailText.onFocusChangeListener = EmailFocusListener(formBinding, 0)
        formBinding.sendingFeedbackProgress.visibility = View.INVISIBLE
        // The pending send is set only on the first creation and cleared here, so it fires once;
        // a send still kept for the user context is handed to this view.
        if (sendPending || viewModel.msgCompletion != null) {
            sendPending = false
            viewModel.sendMessage(this)
        }
    }

    fun hideKeyboard() {
        val manager = requireActivity().getSystemService("input_method") as InputMethodManager
        val currentFocus = requireActivity().currentFocus
        // When nothing has focus, a new View stands in so the call still receives a windowToken.
        manager.hideSoftInputFromWindow((currentFocus ?: View(context)).windowToken, 0)
    }

    /**
     * For example, VALID enables the item at alpha 255. Any other state disables it and dims the
     * icon to alpha 55.
     */
    internal fun updateSendMenuItem(state: ContactEmailState) {
        when (state) {
            ContactEmailState.VALID -> {
                sendMenuItem?.isEnabled = true
                sendMenuItem?.icon?.alpha = 255
            }
            else -> {
                sendMenuItem?.isEnabled = false
                sendMenuItem?.icon?.alpha = 55
            }
        }
    }

    companion object {
        val SUBJECT_KEY: String
        val EXTRA_TEXT_KEY: String

        /**
         * Both keys share the prefix from ArgKeyPrefix(3), giving "<prefix>.Subject" and
         * "<prefix>.ExtraText". onCreate reads the arguments under these keys.
         */
        init {
            val prefix = ArgKeyPrefix(3)
            SUBJECT_KEY = "$prefix.Subject"
            EXTRA_TEXT_KEY = "$prefix.ExtraText"
        }
    }
}
