package app.main2

/** A screen's listener for the events its view model forwards (see app.channels.ChannelListener). */
interface ScreenListener
