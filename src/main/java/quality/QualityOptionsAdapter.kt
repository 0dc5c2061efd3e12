/*
 * Shows a list of QualitySetting values as tappable rows in a RecyclerView. ListAdapter diffs each
 * submitted list against the last one through Diff, and each bound row shows the setting's display
 * name and reports taps to onSelected.
 */
package quality

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.playback5.QualitySetting
import com.obrezo.app.R

/** The qualities to choose from, one row each; a tap chooses it. */
class QualityOptionsAdapter(private val onSelected: (QualitySetting) -> Unit) :
    ListAdapter<QualitySetting, QualityOptionsAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.text1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.spinner_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = getItem(position)
        holder.text.text = option.displayName
        // The listener is set again on every bind and captures the item now at this position, so a
        // recycled row reports its current setting, not the one it first showed.
        holder.itemView.setOnClickListener { onSelected(option) }
    }

    private object Diff : DiffUtil.ItemCallback<QualitySetting>() {
        /**
         * Rows are matched by id, so a setting whose other fields change is rebound in place
         * rather than removed and reinserted.
         */
        override fun areItemsTheSame(old: QualitySetting, new: QualitySetting) = old.id == new.id
        override fun areContentsTheSame(old: QualitySetting, new: QualitySetting) = old == new
    }
}
