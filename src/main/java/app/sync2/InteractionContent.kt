package app.sync2

/** Content (a channel, playlist or show) whose listening time InteractionEventManager reports. */
interface InteractionContent
