package app.playback4

/**
 * The track player as the becoming-noisy receiver reaches it (through its registrar).
 */
class PlayerRef(val player: TrackPlayer)
