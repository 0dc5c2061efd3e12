package app.filters

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.LoginAnalytics
import app.channel3.ChannelFilter
import app.model.state.Failure
import app.model.state.Success
import channelfilters.ChannelFiltersUseCase
import com.obrezo.app.R
import kotlinx.coroutines.Job
import navigation.ContentNavigator

/** The styles: the channel filters shown as genres, each opening its channels. */
class StylesViewModel : ViewModel() {
    internal lateinit var getChannelFiltersUseCase: ChannelFiltersUseCase
    internal lateinit var sendScreenOpenedAnalyticsUseCase: LoginAnalytics
    lateinit var navigation: ContentNavigator

    val mutableUiState = MutableLiveData<FilterUiState>()
    val uiState: LiveData<FilterUiState> = mutableUiState
    var loadJob: Job? = null

    private val mutableStyles = MutableLiveData<List<ChannelFilter>>(emptyList())
    /** The styles the screen lists. */
    val styles: LiveData<List<ChannelFilter>> = mutableStyles

    suspend fun loadStyles() {
        mutableUiState.value = when (val result = getChannelFiltersUseCase.handleCoroutine()) {
            is Success -> FilterSuccess(result.value.filter { it.display == true && it.genre })
            is Failure -> FilterUiState.Error(result.throwable)
        }
    }

    /** Hands a loaded list of styles to the screen. */
    fun dispatch(panelState: List<ChannelFilter>) {
        mutableStyles.value = panelState
    }

    /** A tapped style opens its channels, or its shows in the shows context (a style without a name is titled by its key). */
    fun onStyleClicked(filter: ChannelFilter) {
        val name = filter.name ?: filter.key
        // In the shows context (navigator 2, StylesContext.SHOWS) a style opens its shows.
        if (navigation.id == 2) return navigation.navController.navigate(R.id.action_global_fullScreenFilteredShowsFragment, bundleOf("styleName" to name))
        navigation.navController.navigate(
            R.id.action_channelStylesFragment_to_styleChannelsFragment,
            bundleOf("styleKey" to filter.key, "styleName" to name),
        )
    }
}
