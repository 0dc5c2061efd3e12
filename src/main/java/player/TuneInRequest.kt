package player

/** What to tune in to: a radio channel, a playlist or a show episode, each by its key or slugs. */
sealed class TuneInRequest
