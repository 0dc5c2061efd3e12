/*
 * Kind 1 refreshes daily, and any other kind refreshes every fifteen minutes.
 */
package app.cache2

import org.joda.time.Duration

class RefreshInterval(val kind: Int) {
	val duration: Duration = when (kind) {
		1 -> Duration.standardDays(1)
		else -> Duration.standardMinutes(15)
	}
}
