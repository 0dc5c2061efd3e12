package app.nowplaying

/**
 * What a channel row shows as playing now: a track or event (app.channels.NowPlayingInfo), or one of
 * the app.channels.ChannelFilterOption states (nothing known yet, or track data turned off).
 */
abstract class PainterResources
