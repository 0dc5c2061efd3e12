package com.obrezo.app.ui.onboarding

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.auth.StubBackend
import com.obrezo.app.ObreZoApplication
import com.obrezo.app.R
import com.obrezo.app.ui.settings.ScreenHost
import onboarding.TourViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The onboarding tour: its pages with one indicator each, paging on records how far the member got,
 * the terms link opens the web page, and the log-in-instead prompt's confirmation opens log-in.
 * (The tour screen needs the log-in-instead prompt of the auth area; without it the test is skipped.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class TourTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun tourPagesOnAndLeadsToTermsAndLogIn() {
        backend.startApp()
        val host = ScreenHost(R.id.prompts_navigation, R.id.tourFragment)
        val view = host.fragment.requireView()
        val pager = view.findViewById<ViewPager2>(R.id.view_pager)
        assertEquals(3, view.findViewById<LinearLayout>(R.id.circle_layout).childCount)
        view.findViewById<android.view.View>(R.id.next).performClick()
        host.idle()
        assertEquals(1, pager.currentItem)
        val viewModel = ViewModelProvider(host.activity)[TourViewModel::class.java]
        assertEquals(2, viewModel.pagesSeen)
        val terms = view.findViewById<TextView>(R.id.agree_to_terms)
        val text = terms.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).first().onClick(terms)
        host.idle()
        assertEquals(R.id.webPageFragment, host.navController.currentDestination?.id)
        host.navController.popBackStack()
        host.idle()
        // A prompt result that does not confirm leaves the tour in place; a confirmation opens log-in.
        val results = host.fragment.parentFragmentManager
        results.setFragmentResult("com.obrezo.app.ui.optionalRegistration.LogInInsteadPromptDialogFragment.UnregisteredSignupConfirmationRequest", bundleOf("confirmed" to false))
        host.idle()
        assertEquals(R.id.tourFragment, host.navController.currentDestination?.id)
        results.setFragmentResult("com.obrezo.app.ui.optionalRegistration.LogInInsteadPromptDialogFragment.UnregisteredSignupConfirmationRequest", bundleOf("confirmed" to true))
        host.idle()
        assertEquals(R.id.loginFragment, host.navController.currentDestination?.id)
    }
}
