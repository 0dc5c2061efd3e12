/*
 * Shows scheduled shows full screen by reusing RenleRexFragment, which gets its filter and
 * destination from the navigation arguments and gets its title from the name argument.
 */
package com.obrezo.app.ui.showBrowsing.scheduled

import androidx.navigation.fragment.navArgs
import androidx.navigation.fragment.findNavController
import activity.ScreenWithIdDestination
import renlerex.RenleRexFilterSource
import app.renlerex.FullScreenRenleRexFragmentArgs
import app.renlerex.RenleRexFragment

/**
 * Full screen scheduled shows fragment.
 */
class FullScreenRenleRexFragment : RenleRexFragment() {

    private val args: FullScreenRenleRexFragmentArgs by navArgs()

    /**
     * A new destination is built around the nav controller on every read.
     */
    override val navigation: ScreenWithIdDestination
        get() = ScreenWithIdDestination(findNavController(), 0)

    /**
     * Rebuilt on every read, so a Style argument always yields a StyleFilter with the same key.
     */
    override val renleRexFilter: RenleRexFilterSource
        get() = args.filter.toFilter()

    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(args.name)
    }
}
