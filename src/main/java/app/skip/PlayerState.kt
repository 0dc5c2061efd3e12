package app.skip

/** What the player's skip control shows: the skip limit as it applies to what is playing. */
abstract class PlayerState

/** Skips are not limited (the ruleset allows them all). */
object SkipsUnlimited : PlayerState()

/** Nothing is playing that could be skipped. */
object SkipsIdle : PlayerState()

/** What is playing can't be skipped. */
object SkipsDisabled : PlayerState()

/** Skips are limited; [enabled] while some are left. */
data class SkipsLimited(val enabled: Boolean) : PlayerState()
