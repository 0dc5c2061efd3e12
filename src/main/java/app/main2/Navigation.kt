package app.main2

/** What a screen's view model navigates through; exit leaves the screen. */
interface Navigation {
    fun exit()
}

/** Navigation of a screen that needs an authenticated user context. */
interface AuthenticatedNavigation : Navigation
