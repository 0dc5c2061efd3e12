package app.playlist2

import androidx.room.util.appendPlaceholders
import channels3.ChannelIdsQuery
import androidx.room.util.performBlocking
import com.obrezo.framework.storage.playlists.entities.PlaylistEntity
import com.obrezo.framework.storage.playlists.entities.PlaylistTagCrossRef
import com.obrezo.framework.storage.playlists.entities.PlaylistTagRef
import app.playlists3.Tag
import app.database.query.QueryLambda
import section.SectionRenderer

/**
 * Writes one page of playlists, the tags that the cross-refs point to but the tags table
 * lacks (taken from [tags]), and then the cross-refs.
 */
public class PlaylistSyncTask(
    val owner: PlaylistRepository,
    val page: Int,
    val playlists: List<PlaylistEntity>,
    val crossRefs: List<PlaylistTagCrossRef>,
    val tags: List<Tag>,
) : Runnable {
    override fun run() {
        val dao = owner.playlistsDao

        performBlocking(dao.database, false, true, SectionRenderer(page, 3))
        performBlocking(dao.database, false, true, SectionRenderer(page, 2))

        val database = dao.database
        performBlocking(database, false, true, BatchInsert(dao, playlists, 2))

        // With no cross-refs the tag lookup is skipped, but the cross-ref insert below still runs
        // with the empty list.
        if (!crossRefs.isEmpty()) {
            // Find tag IDs in our crossRefs that are missing from the tags table
            val tagIdsInBatch = crossRefs.map { it.tagId }.distinct()
            if (!tagIdsInBatch.isEmpty()) {
                val sb = StringBuilder()
                sb.append("SELECT id FROM tags WHERE id IN (")
                appendPlaceholders(sb, tagIdsInBatch.size)
                val sql = sb.append(")").toString()

                val existingTagIds = (performBlocking(database, true, false, ChannelIdsQuery(sql, tagIdsInBatch)) as List<*>).toSet()
                val missingTagIds = tagIdsInBatch.filter { it !in existingTagIds }

                if (!missingTagIds.isEmpty()) {
                    // Ordinals continue after the value returned by the query
                    val maxOrdinal = (performBlocking(database, true, false, QueryLambda(20)) as Number).toInt()
                    // The ordinal follows the position in missingTagIds, so a skipped id leaves a
                    // gap. With 7 returned and missing ids a, b, c where b is absent from tags, a
                    // gets 8 and c gets 10.
                    val nextOrdinal = maxOrdinal + 1

                    // Build a lookup from tag ID → tag using the tags we already have in this batch
                    val tagNameById = tags.associate { tag -> tag.id to tag }

                    val missingTags = missingTagIds.mapIndexedNotNull { index, tagId ->
                        val match = tagNameById[tagId] ?: return@mapIndexedNotNull null
                        PlaylistTagRef(
                            id = match.id,
                            name = match.name,
                            count = match.count,
                            ordinal = nextOrdinal + index,
                        )
                    }

                    if (!missingTags.isEmpty()) {
                        performBlocking(database, false, true, BatchInsert(dao, missingTags, 1))
                    }
                }
            }
        }

        performBlocking(database, false, true, BatchInsert(dao, crossRefs, 0))
    }
}
