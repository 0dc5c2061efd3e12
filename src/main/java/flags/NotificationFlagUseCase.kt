package flags

/** Whether the generic notification is on screen; it is not shown again while it is. */
class NotificationFlagUseCase {
    @Volatile
    var displayed: Boolean = false
}
