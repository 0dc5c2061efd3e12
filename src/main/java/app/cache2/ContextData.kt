package app.cache2

/** Where a track was heard: a channel, a playlist or a show episode. */
sealed class ContextData
