package app.tasks3

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog

/** Builds the app's alert dialogs around a content view. */
class AlertDialogBuilder(context: Context) {
    private val builder = AlertDialog.Builder(context)

    fun setView(view: View) = apply { builder.setView(view) }

    /** The app's dialogs close only through their own buttons. */
    fun applyDefaults() = apply { builder.setCancelable(false) }

    fun create(): AlertDialog = builder.create()
}
