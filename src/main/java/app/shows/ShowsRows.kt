package app.shows

import app.data.schedule.Show

/** The upsell banner row above a shows list. */
object ShowsHeaderItem

/** One show of a shows list. */
data class ShowItem(val show: Show)

/** The row that asks for the next page. */
object ShowsLoadingItem
