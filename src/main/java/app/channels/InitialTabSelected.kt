/*
 * Event published with the tab chosen when the channels screen first loads.
 */
package app.channels

data class InitialTabSelected(
    val tab: ChannelTab,
) : ChannelsEvent
