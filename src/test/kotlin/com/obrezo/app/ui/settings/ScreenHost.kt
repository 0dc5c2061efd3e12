package com.obrezo.app.ui.settings

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import com.obrezo.app.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Hosts the app's main navigation graph in a plain activity, started at [destination] of the nested graph [graph]. */
class ScreenHost(graph: Int, destination: Int, args: android.os.Bundle? = null) {
    val activity: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val host = NavHostFragment()
    val navController: NavController

    init {
        activity.setTheme(R.style.AppTheme)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        navController = host.navController
        val main = navController.navInflater.inflate(R.navigation.nav_main_graph)
        // A destination reached from anywhere sits at the main graph's root.
        if (main.findNode(destination) != null) main.setStartDestination(destination)
        else main.setStartDestination(graph.also { (main.findNode(it) as NavGraph).setStartDestination(destination) })
        navController.setGraph(main, args)
        idle()
    }

    val fragment: Fragment get() = host.childFragmentManager.primaryNavigationFragment!!

    /** The dialog fragment on top of the navigation host. */
    fun dialog(): Fragment = host.childFragmentManager.fragments.last { it is androidx.fragment.app.DialogFragment }

    fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

    /** Runs the main looper until [done] (work on other threads posts back to it), for at most 30 seconds. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(20)
        }
    }
}
