/*
 * Works as a three-argument function that casts its second argument to a Composer and renders a
 * message with the stored index, the section's total and the click action.
 */
package app.search2

import androidx.compose.runtime.Composer
import app.search.OverviewSection

class ComposeItemContent(
    private val index: Int,
    private val itemData: OverviewSection,
    private val clickAction: () -> Unit
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as Composer

        renderMessageWithAction(
            index = index,
            total = itemData.total,
            clickAction = clickAction,
            composer = composer,
            changed = 0
        )
        return Unit
    }
}
