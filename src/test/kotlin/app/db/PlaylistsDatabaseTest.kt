/*
 * Saves two playlist entities through the DAO of the app's playlists database and checks that both
 * come back. It then calls delete, closes the database, reopens the file with a plain Room builder
 * and expects a single entity to remain.
 */
package app.db

import androidx.room.Room
import com.obrezo.app.ObreZoApplication
import com.obrezo.framework.storage.playlists.PlaylistsDatabase
import com.obrezo.framework.storage.playlists.entities.PlaylistCurator
import com.obrezo.framework.storage.playlists.entities.PlaylistEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The playlists cache: playlists.db opened through the app's provider and its open delegate (kind 4). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class PlaylistsDatabaseTest {
    private val app get() = RuntimeEnvironment.getApplication() as ObreZoApplication

    /**
     * Every field is fixed except the id, the name and slug built from it, and the page. The
     * assertions compare freshly built entities with what was read back, so they rely on value
     * equality: the same id and page give equal entities.
     */
    private fun playlist(id: Long, page: Int) = PlaylistEntity(
        id, "Mix $id", "mix-$id", PlaylistCurator(7, "cur", "Curator", null, true, 3, 2, null), null, "1h",
        5, 10, 3600, 9, 0.5f, listOf(1L, 2L), mapOf("default" to "u"), page, 0,
    )

    @Test
    fun savedPlaylistIsReadBackAndSurvivesReopening() = runBlocking(Dispatchers.IO) {
        val dao = app.appComponent.playlistsDatabaseProvider.get().getPlaylistsDao()
        dao.savePlaylist(playlist(1, 1))
        dao.savePlaylist(playlist(2, 2))
        // The read-back list is sorted by id, so the check does not depend on the order in which
        // the DAO returns rows.
        assertEquals(listOf(playlist(1, 1), playlist(2, 2)), dao.getAllPlaylists().map { it.playlist }.sortedBy { it.id })

        dao.deletePlaylist(1)
        // The provider's instance is closed, so the read below can only come from the file through
        // the new instance.
        app.appComponent.playlistsDatabaseProvider.get().close()
        // A second open of the same file checks the identity hash the delegate wrote on creation.
        val reopened = Room.databaseBuilder(app, PlaylistsDatabase::class.java, "playlists.db").build()
        // After the delete call, only the entity with id 1 and page 1 is expected, read through
        // the new instance's DAO.
        assertEquals(listOf(playlist(1, 1)), reopened.getPlaylistsDao().getAllPlaylists().map { it.playlist })
        reopened.close()
    }
}
