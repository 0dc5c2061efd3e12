package channelui

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

/** Page changes of the channels tabs (kind 0): the pages differ in their menu (the followed page edits), so it is rebuilt. */
class ChannelPageCallback(private val fragment: Fragment, private val kind: Int) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        fragment.activity?.invalidateOptionsMenu()
    }
}
