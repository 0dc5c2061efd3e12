/*
 * Filter variant that selects channels by a single string key.
 */
package app.channels

data class ChannelFilter(val key: String) : ChannelFilterType()
