package app.channel3

import app.browse.BrowseFilter

/** The popular channels list. */
object ChannelFilterMapper : BrowseFilter()

/** All channels. */
object AllFilter : BrowseFilter()

/** The member's followed channels. */
object FollowedFilter : BrowseFilter()
