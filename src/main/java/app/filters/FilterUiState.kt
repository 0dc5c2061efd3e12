package app.filters

/** The styles list's state: loading, the styles (FilterSuccess), or a failed load. */
sealed class FilterUiState {
    object Loading : FilterUiState()
    class Error(val throwable: Throwable) : FilterUiState()
}

/** Where the styles list was opened: a style then opens its channels, its shows, or its scheduled shows. */
enum class StylesContext { CHANNELS, SHOWS, SCHEDULE }
