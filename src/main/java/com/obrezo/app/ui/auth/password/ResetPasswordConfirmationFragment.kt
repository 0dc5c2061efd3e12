/*
 * Shows the message that follows a password-reset request, with one part coloured, and lets the
 * user go back. The sign-in button and the message text both call navigateUp on the view model,
 * which gets its navigation object at the end of onViewCreated.
 */
package com.obrezo.app.ui.auth.password

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.obrezo.app.databinding.FragmentRequestResetPasswordConfirmationBinding
import common.applyBottomInset
import activity.LibraryNavigation
import password.ResetPasswordViewModel
import viewbinding.viewBinding

class ResetPasswordConfirmationFragment : Fragment(2131558535) {

    private val viewModel: ResetPasswordViewModel by viewModels()
    private val binding by viewBinding(FragmentRequestResetPasswordConfirmationBinding::bind)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model's dependencies are taken by hand from the activity component
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(2132017976)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding
        binding.signIn.setOnClickListener { viewModel.navigateUp() }
        val em = getString(2132018095)
        val text = getString(2132017351, em)
        // The span covers the first place em appears in the formatted text; for example, em of 5
        // characters found at index 12 gives the range 12 to 17.
        val emStart = text.indexOf(em)
        val emEnd = em.length + emStart
        // Colour the e-mail part of the message
        val styledText = SpannableString(text)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range out of the
        // colour.
        styledText.setSpan(
            ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(requireContext(), 2131100266)),
            emStart,
            emEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // BufferType.SPANNABLE keeps the colour span on the text the view stores.
        binding.registeredEmail.setText(styledText, TextView.BufferType.SPANNABLE)
        binding.registeredEmail.setOnClickListener { viewModel.navigateUp() }

        viewModel.setNavigation(
            LibraryNavigation(androidx.navigation.fragment.NavHostFragment.findNavController(this))
        )
        binding.bottomInsetSpacer.applyBottomInset()
    }
}
