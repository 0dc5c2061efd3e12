package app.nav

import androidx.navigation.NavController

/** The navigation a dialog or screen sits in. */
class ScreenHost(val navController: NavController)
