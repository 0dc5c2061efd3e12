/*
 * Player action that pairs content with a listened duration; ListenTimeWatcher sends it.
 */
package app.sync2

import org.joda.time.Duration

data class ContentListened(val content: InteractionContent, val duration: Duration): PlayerAction
