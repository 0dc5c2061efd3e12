package com.obrezo.app.ui.onboarding

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.auth.StubBackend
import com.obrezo.app.R
import com.obrezo.app.ui.MainActivity
import com.obrezo.app.ui.optionalRegistration.LogInInsteadPromptDialogFragment
import launcher.Launch
import onboarding.TourViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The onboarding tour in MainActivity's own nav host (nothing in this version opens it: only the other version's
 * user-context check, left out, does): its pages with one indicator each, paging on records how far the user got,
 * the terms link opens the web page, and the log-in-instead prompt's confirmation opens log-in.
 */
@RunWith(RobolectricTestRunner::class)
class TourTest {
    private val backend = StubBackend()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun tourPagesOnAndLeadsToTermsAndLogIn() {
        backend.startApp()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { Launch.settle() }
        val nav = activity.navController
        nav.navigate(R.id.prompts_navigation)
        Launch.settle(5)
        val tour = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        val view = tour.requireView()
        val pager = view.findViewById<ViewPager2>(R.id.view_pager)
        assertEquals(3, view.findViewById<LinearLayout>(R.id.circle_layout).childCount)
        view.findViewById<android.view.View>(R.id.next).performClick()
        Launch.settle(5)
        assertEquals(1, pager.currentItem)
        assertEquals(2, ViewModelProvider(activity)[TourViewModel::class.java].pagesSeen)
        // A tap on an indicator turns the pager to its page.
        view.findViewById<LinearLayout>(R.id.circle_layout).getChildAt(2).performClick()
        Launch.settle(5)
        assertEquals(2, pager.currentItem)
        val terms = view.findViewById<TextView>(R.id.agree_to_terms)
        val text = terms.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).first().onClick(terms)
        Launch.settle(5)
        assertEquals(R.id.webPageFragment, nav.currentDestination?.id)
        nav.popBackStack()
        Launch.settle(5)
        // The prompt's result: one that does not confirm leaves the tour in place; a confirmation opens log-in.
        val results = tour.parentFragmentManager
        results.setFragmentResult(LogInInsteadPromptDialogFragment.REQUEST_KEY, bundleOf(LogInInsteadPromptDialogFragment.CONFIRMED_KEY to false))
        Launch.settle(5)
        assertEquals(R.id.tourFragment, nav.currentDestination?.id)
        results.setFragmentResult(LogInInsteadPromptDialogFragment.REQUEST_KEY, bundleOf(LogInInsteadPromptDialogFragment.CONFIRMED_KEY to true))
        Launch.settle(5)
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
    }
}
