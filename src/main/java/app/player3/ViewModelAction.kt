package app.player3

import org.joda.time.Duration

/** What the sleep timer tells the player screen on each tick: the time left. */
typealias ViewModelAction = (Duration) -> Unit
