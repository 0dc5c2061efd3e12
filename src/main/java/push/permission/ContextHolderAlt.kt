/*
 * Same shape as ContextHolder: one read-only Context property.
 */
package push.permission

import android.content.Context

class ContextHolderAlt(val context: Context)
