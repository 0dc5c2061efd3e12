/*
 * Works as a three-argument function whose output depends on apiTag, drawing through the Composer
 * passed as its second argument and returning Unit on both paths.
 */
package app.search2

import androidx.compose.runtime.Composer
import com.obrezo.app.R
import f0.f0_2
import f0.i0_2

// Variant 0 renders the item at [index]; any other variant draws from the list entry at [index]
class ComposeItemRenderer(
    private val index: Int,
    private val apiTag: Int
) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (apiTag) {
            0 -> {
                val composer = p2 as Composer
                renderErrorState(
                    index = index,
                    composer = composer,
                    changed = 0
                )
            }
            else -> {
                // The first argument must be a List whose element at index is an f0_2, or the
                // casts or the lookup throw.
                val list = p1 as List<*>
                val composer = p2 as Composer
                val item = list[index] as f0_2

                val buttonData = b9.d_2(item, 1)
                val modifier = androidx.compose.foundation.layout.c_2.d(v0.k_2(buttonData), 2)
                // The background color comes from the surface_selected color resource and is
                // resolved through the composer.
                val backgroundColor = kg.b_2.d(R.color.surface_selected, composer)

                i0_2.a.a(modifier, 0.0f, backgroundColor, composer, 0)
            }
        }
        return Unit
    }
}
