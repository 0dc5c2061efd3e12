package handlers

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.channels.ChannelTab
import com.obrezo.app.R

/** A followed-channels screen's click (kind 1: the empty state's button opens the Popular tab of the channels tabs). */
class FragmentClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val pager = fragment.parentFragment?.view?.findViewById<ViewPager2>(R.id.channels_viewpager) ?: return
        pager.currentItem = ChannelTab.POPULAR.ordinal
    }
}
