/*
 * Lists quality settings as radio-button rows and checks the one matching selectedItem. Both items
 * and selectedItem are lateinit and must be assigned before the list is measured or bound, or
 * access throws. Taps on the radio button and on the whole row each go through a
 * SettingClickListener that wraps the same SelectionCallback for that setting.
 */
package ui.navigation

import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.main.inflateView
import app.playback5.QualitySetting
import app.ui.callbacks.DispatchingCallback
import com.obrezo.app.R
import ui.common.SelectionCallback
import ui.settings.SettingClickListener
import ui.settings.SettingViewHolder

class SettingOptionsAdapter(
    val onSelectedItemChanged: DispatchingCallback
) : RecyclerView.Adapter<SettingViewHolder>() {

    lateinit var items: List<QualitySetting>

    lateinit var selectedItem: QualitySetting

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
        val setting = items[position]
        // Compared by id, so an equal setting taken from another list instance still counts as
        // selected.
        val isSelected = setting.id == selectedItem.id
        val callback = SelectionCallback(9, this, setting)
        val itemView = holder.itemView
        // A layout without radio_button fails fast, and the message names the missing resource.
        val button = ViewBindings.findChildViewById<RadioButton>(itemView, R.id.radio_button)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.radio_button))
        // the item layout's root is expected to be a RelativeLayout
        itemView as RelativeLayout
        button.isChecked = isSelected
        button.setText(setting.title)
        button.setOnClickListener(SettingClickListener(callback, setting, 0))
        itemView.setOnClickListener(SettingClickListener(callback, setting, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        return SettingViewHolder(parent.inflateView(R.layout.item_quality_setting, false))
    }
}
