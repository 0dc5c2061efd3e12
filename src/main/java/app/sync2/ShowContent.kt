/*
 * Wraps a Show as interaction content, the kind a ContentListened event carries.
 */
package app.sync2

import app.data.schedule.Show

data class ShowContent(val show: Show): InteractionContent
