package player

/** The kind of content the player plays: nothing, a radio channel, a playlist or a show. */
enum class PlayerKind { None, Radio, Playlist, Show }
