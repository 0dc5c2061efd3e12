package follow

/** The followed-playlists manager under the name GetFollowedPlaylistsUseCase holds it by. */
internal typealias PlaylistFollowManager = app.member.FollowedPlaylistsManager
