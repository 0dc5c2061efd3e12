package app.tasks

/** Navigation of the sign-in screens: a completed sign-in leaves the whole sign-in flow. */
interface TaskNavigation {
    fun clearBackStack()
}
