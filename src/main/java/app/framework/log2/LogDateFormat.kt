package app.framework.log2

import java.text.SimpleDateFormat
import java.util.Locale

/** The date in a log file's name; it sorts as text in time order. */
object LogDateFormat {
    val formatter = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US)
}
