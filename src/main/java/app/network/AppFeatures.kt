package app.network

/** The app's feature switches, as the screens' view models hold them. */
class AppFeatures(
    /** When set, a channel's routine is played without the tracks of the shows on air. */
    val showsDisabled: Boolean = false,
    /** When set, a channel's next routine also takes in the tracks of the shows on air. */
    val isRoutineFreeClientSwitchesOnSameRoutine: Boolean = false,
)
