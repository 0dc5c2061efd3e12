package pages

import com.obrezo.app.R

/** A page of the onboarding tour: its title and text. */
data class TourPage(val title: Int, val text: Int)

val tourPages = listOf(
    TourPage(R.string.tour_page_channels_title, R.string.tour_page_channels_text),
    TourPage(R.string.tour_page_follow_title, R.string.tour_page_follow_text),
    TourPage(R.string.tour_page_quality_title, R.string.tour_page_quality_text),
)
