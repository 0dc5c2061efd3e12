/*
 * Exposes the private SharedPreferences file named after the package plus "_preferences".
 */
package app.consent

import android.content.Context
import android.content.SharedPreferences

class AppPreferences(
  val context: Context
) {
  val preferences: SharedPreferences = context.getSharedPreferences(
    "${context.packageName}_preferences",
    Context.MODE_PRIVATE
  )
}
