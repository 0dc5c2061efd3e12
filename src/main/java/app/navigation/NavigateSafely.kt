package app.navigation

import android.os.Bundle
import androidx.navigation.NavController
import app.billing.flow.NavigationUtils

/** Navigates to destId only while target's own destination is current (see NavigationUtils). */
fun navigateSafely(target: ScreenDestination, navController: NavController, destId: Int, args: Bundle?) =
    NavigationUtils.navigateIfCurrent(target, navController, destId, args)
