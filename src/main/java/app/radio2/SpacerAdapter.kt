/*
 * Supplies a single blank row: m() builds a full-width Space whose height comes from one of two
 * dimension resources picked by tall, and k() binds nothing because the Space has no content.
 */
package app.radio2

import android.view.ViewGroup
import android.widget.Space
import app.playlists2.ItemViewHolderCompact
import g3.T_2
import androidx.recyclerview.widget.RecyclerView.ViewHolder as s0_2

class SpacerAdapter(val tall: Boolean) : T_2<s0_2>() {

    override fun c(): Int = 1

    override fun m(parent: ViewGroup, viewType: Int): s0_2 {
        val space = Space(parent.context)
        space.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            parent.resources.getDimensionPixelSize(
                if (tall) 2131165412 else 2131165413
            )
        )
        return ItemViewHolderCompact(space)
    }

    override fun k(holder: s0_2, position: Int) {
    }
}
