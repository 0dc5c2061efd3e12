/*
 * Holds an Android Context in a single public read-only property.
 */
package image.loading

import android.content.Context

class ContextHolder(val context: Context) {
}
