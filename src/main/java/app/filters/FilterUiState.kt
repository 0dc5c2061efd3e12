package app.filters

import app.channel3.ChannelFilter

/** The styles list's state: loading, the styles (panelState), or a failed load. */
sealed class FilterUiState {
    object Loading : FilterUiState()
    class Error(val throwable: Throwable) : FilterUiState()
    class Success(val panelState: List<ChannelFilter>) : FilterUiState()
}

/** Where the styles list was opened: a style then opens its channels, its shows, or its scheduled shows. */
enum class StylesContext { CHANNELS, SHOWS, SCHEDULE }
