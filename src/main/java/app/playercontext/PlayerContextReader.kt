/*
 * Loads the single stored player context for one of three kinds by querying that kind's table and
 * reading only its first row. The DTO column holds JSON, which is decoded with the owner's Moshi
 * instance and wrapped in the matching entity, and the row id is then copied onto it. An empty
 * table gives null, while a null column or JSON that decodes to null throws IllegalStateException.
 * Each branch closes its statement in a finally block, whether it returns or throws.
 */
package app.playercontext

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.obrezo.framework.shared.dto.ChannelDto
import com.obrezo.framework.shared.dto.EpisodeDto
import com.obrezo.framework.shared.dto.PlaylistDto

// Reads the stored player context row: 0 = playlist, 1 = show episode, otherwise channel.
class PlayerContextReader(
  val owner: PlayerContextRepository,
  val kind: Int,
) : (SQLiteConnection) -> Any? {

  /**
   * Returns a PlaylistPlayerContextEntity, an EpisodePlayerContextEntity, a
   * ChannelPlayerContextEntity, or null.
   */
  override operator fun invoke(connection: SQLiteConnection): Any? {
    when (kind) {
      0 -> {
        val _stmt: SQLiteStatement = connection.prepare("SELECT * FROM PlaylistPlayerContextInfoEntity")
        try {
          // Both columns are resolved before stepping, so a table missing either one throws even
          // when it is empty.
          val _columnIndexOfPlaylistDto: Int = getColumnIndexOrThrow(_stmt, "playlistDto")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _result: PlaylistPlayerContextEntity?
          if (_stmt.step()) {
            val _tmp: String?
            if (_stmt.isNull(_columnIndexOfPlaylistDto)) {
              _tmp = null
            } else {
              _tmp = _stmt.getText(_columnIndexOfPlaylistDto)
            }
            val playlistDto: PlaylistDto?
            if (_tmp == null) {
              playlistDto = null
            } else {
              // The adapter is looked up on every read, and malformed JSON makes fromJson throw.
              // The JSON literal null yields null, which the next check turns into an exception.
              playlistDto = owner.moshiHolder.moshi.adapter<PlaylistDto>(PlaylistDto::class.java).fromJson(_tmp)
            }
            if (playlistDto == null) {
              throw IllegalStateException("Expected NON-NULL 'com.obrezo.framework.shared.dto.PlaylistDto', but it was NULL.")
            } else {
              val _tmpPlaylistDto: PlaylistDto = playlistDto
              _result = PlaylistPlayerContextEntity(_tmpPlaylistDto)
              // The id is read as a Long and narrowed with toInt, so a value above Int.MAX_VALUE
              // wraps; for example, 4294967297 becomes 1.
              _result.id = _stmt.getLong(_columnIndexOfId).toInt()
            }
          } else {
            _result = null
          }
          return _result
        } finally {
          // Runs on the normal return and on the throw paths alike.
          _stmt.close()
        }
      }
      1 -> {
        // The same steps as the playlist branch, against the show-episode table and its episodeDto
        // column.
        val _stmt_1: SQLiteStatement = connection.prepare("SELECT * FROM ShowEpisodePlayerContextInfoEntity")
        try {
          val _columnIndexOfEpisodeDto: Int = getColumnIndexOrThrow(_stmt_1, "episodeDto")
          val _columnIndexOfId_1: Int = getColumnIndexOrThrow(_stmt_1, "id")
          val _result_1: EpisodePlayerContextEntity?
          if (_stmt_1.step()) {
            val _tmp_1: String?
            if (_stmt_1.isNull(_columnIndexOfEpisodeDto)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _stmt_1.getText(_columnIndexOfEpisodeDto)
            }
            val episodeDto: EpisodeDto?
            if (_tmp_1 == null) {
              episodeDto = null
            } else {
              // A null or undecodable episodeDto column fails just as the playlist branch does.
              episodeDto = owner.moshiHolder.moshi.adapter<EpisodeDto>(EpisodeDto::class.java).fromJson(_tmp_1)
            }
            if (episodeDto == null) {
              throw IllegalStateException("Expected NON-NULL 'com.obrezo.framework.shared.dto.EpisodeDto', but it was NULL.")
            } else {
              val _tmpEpisodeDto: EpisodeDto = episodeDto
              _result_1 = EpisodePlayerContextEntity(_tmpEpisodeDto)
              _result_1.id = _stmt_1.getLong(_columnIndexOfId_1).toInt()
            }
          } else {
            _result_1 = null
          }
          return _result_1
        } finally {
          _stmt_1.close()
        }
      }
      else -> {
        // Reached for kind 2 and for any other kind value, reading the channel table.
        val _stmt_2: SQLiteStatement = connection.prepare("SELECT * FROM ChannelPlayerContextInfoEntity")
        try {
          val _columnIndexOfChannelDto: Int = getColumnIndexOrThrow(_stmt_2, "channelDto")
          val _columnIndexOfId_2: Int = getColumnIndexOrThrow(_stmt_2, "id")
          val _result_2: ChannelPlayerContextEntity?
          if (_stmt_2.step()) {
            val _tmp_2: String?
            if (_stmt_2.isNull(_columnIndexOfChannelDto)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _stmt_2.getText(_columnIndexOfChannelDto)
            }
            val channelDto: ChannelDto?
            if (_tmp_2 == null) {
              channelDto = null
            } else {
              channelDto = owner.moshiHolder.moshi.adapter<ChannelDto>(ChannelDto::class.java).fromJson(_tmp_2)
            }
            if (channelDto == null) {
              throw IllegalStateException("Expected NON-NULL 'com.obrezo.framework.shared.dto.ChannelDto', but it was NULL.")
            } else {
              val _tmpChannelDto: ChannelDto = channelDto
              _result_2 = ChannelPlayerContextEntity(_tmpChannelDto)
              // The row id is narrowed to Int just as in the other two branches.
              _result_2.id = _stmt_2.getLong(_columnIndexOfId_2).toInt()
            }
          } else {
            _result_2 = null
          }
          return _result_2
        } finally {
          _stmt_2.close()
        }
      }
    }
  }
}
