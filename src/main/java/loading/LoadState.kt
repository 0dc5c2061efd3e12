package loading

/** Why a screen's content could not be shown. */
enum class LoadState { UNABLE_TO_LOAD }
