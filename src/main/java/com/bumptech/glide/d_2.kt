package com.bumptech.glide

import androidx.fragment.app.Fragment
import app.di3.FragmentComponent

/**
 * The fragments' way into the app's dependency graph (the name is the one the fragments call).
 */
object d_2 {

    @JvmStatic
    fun u(fragment: Fragment): FragmentComponent = FragmentComponent(fragment)
}
