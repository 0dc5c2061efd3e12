package app.shows

import androidx.lifecycle.MutableLiveData
import app.main2.Navigation
import app.main2.ThemeAwareBase
import app.main2.UIConfig

/** The tabs of the shows screen. */
enum class ShowTab { FOLLOWED, ALL }

/** What the shows screen's tabs show: still choosing, or the chosen tab. */
sealed class TabState
object TabLoading : TabState()
data class TabSelected(val tab: ShowTab) : TabState()

/**
 * Base of a screen of tabs: its title and UI config, the tab it opened on ([tabEvents]) and the tab
 * the member is on ([selectedTab]; null until one is chosen).
 */
abstract class TabViewModel : ThemeAwareBase() {
    abstract val title: String
    abstract val config: UIConfig
    override val uiConfig: UIConfig get() = config
    override val analyticsSection: String? get() = title

    val tabEvents = MutableLiveData<TabState>()
    val selectedTab = MutableLiveData<ShowTab?>()

    /** Where the screen navigates from. */
    fun destination(): Navigation = navigation
}
