/*
 * Casts and removes track votes at three scopes: on the track alone, within a playlist, or within
 * a channel. Casting is a POST whose last path segment is the vote string, and removal is a
 * matching DELETE. The file also pages through a member's track votes filtered by vote type and
 * loads setting groups by key. Every vote change returns Result<Unit>, so only success or failure
 * is reported.
 */
package app.api2

import app.model.state.Result
import com.obrezo.framework.networking.dataTransferObjects.NetworkSettingGroupDto
import com.obrezo.framework.networking.dataTransferObjects.TrackVoteDto
import retrofit2.http.DELETE as b_2
import retrofit2.http.GET as f_2
import retrofit2.http.POST as o_2
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2

interface TrackVoteApi {

  /**
   * The vote string is path-encoded into the last segment, so trackId 7 yields
   * tracks/7/vote/{vote}.
   */
  @o_2("tracks/{track_id}/vote/{vote}")
  suspend fun voteOnTrack(
    @s_2("track_id") trackId: Long,
    @s_2("vote") vote: String,
  ): Result<Unit>

  @b_2("tracks/{track_id}/vote")
  suspend fun removeTrackVote(
    @s_2("track_id") trackId: Long,
  ): Result<Unit>

  /**
   * The declared result is a nullable list, so callers have to handle a successful Result that
   * carries null.
   */
  @f_2("members/{member_id}/track_votes")
  suspend fun getMemberAllaLin(
    @s_2("member_id") memberId: Long,
    @t_2("vote_type") voteType: String,
    @t_2("page") page: Int,
    @t_2("per_page") perPage: Int,
  ): Result<List<TrackVoteDto>?>

  @f_2("setting_groups/{key}")
  suspend fun getSettingGroups(
    @s_2("key") settingKey: String,
  ): Result<List<NetworkSettingGroupDto>>

  /**
   * The playlist-scoped and channel-scoped removals add their scope id to the path;
   * removeTrackVote uses no scope.
   */
  @b_2("tracks/{track_id}/vote/playlist/{playlist_id}")
  suspend fun removeTrackVoteFromPlaylist(
    @s_2("track_id") trackId: Long,
    @s_2("playlist_id") playlistId: Long,
  ): Result<Unit>

  @b_2("tracks/{track_id}/vote/channel/{channel_id}")
  suspend fun removeTrackVoteFromChannel(
    @s_2("track_id") trackId: Long,
    @s_2("channel_id") channelId: Long,
  ): Result<Unit>

  /**
   * The scoped votes put the vote last, after the scope id, for example
   * tracks/7/vote/playlist/3/{vote}.
   */
  @o_2("tracks/{track_id}/vote/playlist/{playlist_id}/{vote}")
  suspend fun voteOnPlaylistTrack(
    @s_2("track_id") trackId: Long,
    @s_2("playlist_id") playlistId: Long,
    @s_2("vote") vote: String,
  ): Result<Unit>

  @o_2("tracks/{track_id}/vote/channel/{channel_id}/{vote}")
  suspend fun voteOnChannelTrack(
    @s_2("track_id") trackId: Long,
    @s_2("channel_id") channelId: Long,
    @s_2("vote") vote: String,
  ): Result<Unit>
}
