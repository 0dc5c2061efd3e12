package com.obrezo.app.ui.showBrowsing.scheduled

import renlerex.AllShows
import renlerex.FollowedShows
import renlerex.RenleRexFilterSource
import renlerex.StyleFilter

// Maps a scheduled shows filter to its parcelable form.
fun RenleRexFilterSource.toParcelable(): RenleRexFilterParcelable {
    // There is no else branch, so a new RenleRexFilterSource subtype stops this from
    // compiling until it is mapped here.
    return when (this) {
        AllShows -> RenleRexFilterParcelable.All
        FollowedShows -> RenleRexFilterParcelable.Followed
        is StyleFilter -> RenleRexFilterParcelable.Style(channelFilterKey)
    }
}
