package privacy

/** The data-preference toggles: loading, loaded, changed (unsaved), saving, saved. */
enum class PrivacyState { LOADING, LOADED, CHANGED, SAVING, SAVED }
