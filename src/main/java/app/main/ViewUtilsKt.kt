/*
 * Holds Joda-Time period formatters and extension helpers for inflating views, checking paging
 * position and placing a clickable span.
 */
package app.main

import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui5.ClickableLinkSpan
import paging.PagingState
import org.joda.time.Duration
import org.joda.time.format.PeriodFormatter
import org.joda.time.format.PeriodFormatterBuilder

/**
 * Hours and their colon print only when nonzero, while minutes and seconds always print with two
 * digits: 3903 s gives "1:05:03" and 65 s gives "01:05".
 */
val timeFormatter: PeriodFormatter = PeriodFormatterBuilder().appendHours().appendSuffix(":").minimumPrintedDigits(2).printZeroAlways().appendMinutes().appendLiteral(":").printZeroAlways().appendSeconds().toFormatter()

val shortFormatter: PeriodFormatter = PeriodFormatterBuilder().appendHours().appendSuffix("h").
appendSeparator(" ").
printZeroRarelyLast().appendMinutes().appendSuffix("m").toFormatter()


fun Duration.formatDuration(): String = timeFormatter.print(this.toPeriod())

fun ViewGroup.inflateView(layoutRes: Int, attachToRoot: Boolean): View
  = LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

/**
 * With count 10, a last index of 8 or 9 gives true and 7 gives false. An empty list compares
 * Int.MIN_VALUE, so it is false for ordinary counts.
 */
fun PagingState.isNearEnd(): Boolean {
  return (items.lastOrNull()?.index ?: Int.MIN_VALUE) >= (this.count - 2)
}

fun Spannable.setLinkSpan(fullText: String, linkText: String, includeUnderline: Boolean, handler: () -> Unit) {
  val index = fullText.indexOf(linkText)
  val clickableSpan = ClickableLinkSpan(includeUnderline, handler)
  // The span covers only the first occurrence of linkText in fullText.
  setSpan(clickableSpan, index, index + linkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
