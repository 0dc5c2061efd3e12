/*
 * Holds a Spinner view for a toolbar view update.
 */
package app.toolbar

import android.widget.Spinner

data class ToolbarViewUpdateInfo(val view: Spinner)
