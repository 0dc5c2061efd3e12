package app.ui.channels

import android.view.View
import app.channel3.Channel

/** A channel cell's tap (kind 0) or its remove button (kind 1): hands the channel's id to [callback]. */
class ChannelClickListener(private val callback: (Long) -> Unit, private val channel: Channel, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) = callback(channel.id)
}

/** A channel cell's long press: hands the channel's id to [callback] and consumes the press. */
class ChannelLongClickListener(private val kind: Int, private val callback: (Long) -> Unit, private val channel: Channel) :
    View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        callback(channel.id)
        return true
    }
}

/** The channel grid's cell spans: the header row takes a full row, each channel one cell. */
class ChannelsSpanSizeLookup(
    private val fragment: BaseChannelsFragment,
    private val layoutManager: androidx.recyclerview.widget.GridLayoutManager,
    private val kind: Int,
) : androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val items = fragment.channelsAdapter?.items
        return if (items != null && position < items.size && items[position] != app.channels.ChannelSessionPlaceholder) 1
        else layoutManager.spanCount
    }
}
