package onboarding

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import pages.tourPages
import routing.TourNavigation

/**
 * The onboarding tour (activity-scoped, so the page survives the screen): the page shown and
 * how far the member has paged, the terms and privacy links, and the way on to log in.
 */
class TourViewModel : ViewModel() {
    lateinit var sendTourScreenViewedAnalyticsUseCase: SendTourScreenViewedAnalyticsUseCase
    private var navigation: TourNavigation? = null

    /** The page in front (TourPagerListener sets it when the pager settles). */
    var currentPage = 0

    /** How many pages have been seen, counted from the first; it never goes down. */
    var pagesSeen = 1

    val currentOnboardingTourPagerPosition: Int get() = currentPage
    val viewedPosition: Int get() = pagesSeen
    val tourStepCount: Int get() = tourPages.size

    val errorMessage = MutableLiveData<String?>()

    fun setNavigation(navigation: TourNavigation) {
        this.navigation = navigation
    }

    fun onTermsOfServiceClick() {
        sendTourScreenViewedAnalyticsUseCase.analytics.trackEvent("Tour_Terms_Of_Service_Clicked", emptyMap())
        navigation?.openTermsOfService()
    }

    fun onPrivacyPolicyClick() {
        sendTourScreenViewedAnalyticsUseCase.analytics.trackEvent("Tour_Privacy_Policy_Clicked", emptyMap())
        navigation?.openPrivacyPolicy()
    }

    fun showError(message: String, fragment: Fragment) {
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_LONG).show()
    }

    fun clearError() {}

    /**
     * The log-in-instead prompt's result: its one flag (LogInInsteadPromptDialogFragment.CONFIRMED_KEY)
     * is true when the member chose to log in instead, and then the log-in screens open.
     */
    fun navigateToLogInController(bundle: Bundle) {
        if (bundle.keySet().any { bundle.getBoolean(it) }) navigation?.navigateToLogInController()
    }
}
