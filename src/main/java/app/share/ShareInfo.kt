package app.share

import android.content.Context

/** A text to share: the message every target gets, with a subject for email targets. */
sealed class ShareInfo {
    abstract val message: String
}

/** The app's name, as the launcher shows it. */
val Context.appName: String get() = applicationInfo.loadLabel(packageManager).toString()

/** The body followed by [suffix] in a paragraph of its own. */
internal fun String.appendSuffix(suffix: String): String = "$this\n\n$suffix"
