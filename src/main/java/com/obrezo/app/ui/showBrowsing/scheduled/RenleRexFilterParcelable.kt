package com.obrezo.app.ui.showBrowsing.scheduled

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import renlerex.AllShows
import renlerex.FollowedShows
import renlerex.RenleRexFilterSource
import renlerex.StyleFilter

/**
 * Parcelable form of RenleRexFilterSource, so a filter can travel as a navigation argument.
 * toFilter turns it back.
 */
sealed interface RenleRexFilterParcelable : Parcelable {
    @Parcelize
    data class Style(val channelFilterKey: String) : RenleRexFilterParcelable {
        override fun toFilter(): RenleRexFilterSource = StyleFilter(channelFilterKey)
    }

    @Parcelize
    data object Followed : RenleRexFilterParcelable {
        override fun toFilter(): RenleRexFilterSource = FollowedShows
    }

    @Parcelize
    data object All : RenleRexFilterParcelable {
        override fun toFilter(): RenleRexFilterSource = AllShows
    }

    fun toFilter(): RenleRexFilterSource
}
