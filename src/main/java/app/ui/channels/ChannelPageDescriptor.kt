/*
 * Describes one channel page by a title string resource and a factory for its list fragment, with
 * value equality over both fields.
 */
package app.ui.channels

import androidx.annotation.StringRes

class ChannelPageDescriptor(
    @StringRes val titleStringResId: Int,
    val fragmentCreator: () -> ChannelListFragment<out ChannelListFragmentViewModel>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelPageDescriptor) return false
        // Two descriptors match only when both the creator function object and the title resource
        // match.
        return fragmentCreator == other.fragmentCreator && titleStringResId == other.titleStringResId
    }

    override fun hashCode(): Int {
        return fragmentCreator.hashCode() * 31 + titleStringResId
    }

    override fun toString(): String {
        return "ChannelPageDescriptor(fragmentCreator=$fragmentCreator, titleStringResId=$titleStringResId)"
    }
}
