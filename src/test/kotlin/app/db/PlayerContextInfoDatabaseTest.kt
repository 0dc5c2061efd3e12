/*
 * Writes a playlist player context through the DAO from the app's dependency graph, closes that
 * database, then opens the same file with a fresh Room builder and reads the context back. The
 * reopened builder gets the same type converter, built from the app's Moshi instance.
 */
package app.db

import androidx.room.Room
import androidx.room.util.performBlocking
import app.playercontext.MoshiHolder
import app.playercontext.PlayerContextReader
import app.playercontext.PlaylistPlayerContextEntity
import com.obrezo.app.ObreZoApplication
import com.obrezo.framework.shared.dto.PlaylistDto
import com.obrezo.framework.storage.player.PlayerContextInfoDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The stored player context: its database through the app's provider and the open delegate (kind 3). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ObreZoApplication::class)
class PlayerContextInfoDatabaseTest {
    private val app get() = RuntimeEnvironment.getApplication() as ObreZoApplication

    @Test
    fun savedPlaylistContextIsReadBackAfterReopening() = runBlocking(Dispatchers.IO) {
        val database = app.appComponent.playerContextInfoDatabaseProvider.get()
        val dao = database.getPlayerContextInfoDao()
        val playlist = PlaylistDto(3, "Mix", "mix", null, null, "1h", 5, 10, 3600, 9, 0.5f, null, listOf(1L), mapOf("default" to "u"))
        // The two flags say the work is not read-only and runs in a transaction, so the insert
        // helper gets a writer connection; the read below flips both.
        performBlocking(dao.database, false, true) { dao.playlistInsertHelper.insert(it, PlaylistPlayerContextEntity(playlist)) }
        // Only the reopened instance holds the file while it is read, so the read shows what was
        // written to the file.
        database.close()
        // A second open of the same file checks the identity hash the delegate wrote on creation.
        val reopened = Room.databaseBuilder(app, PlayerContextInfoDatabase::class.java, "player_context_info.db")
            .addTypeConverter(MoshiHolder(app.appComponent.moshiProvider.get())).build()
        val reader = PlayerContextReader(reopened.getPlayerContextInfoDao(), 0)
        val read = performBlocking(reopened, true, false) { reader(it) } as PlaylistPlayerContextEntity
        assertEquals(playlist, read.playlistDto)
        // The stored id is 1, while the playlist's first field is 3, so the entity's own key is
        // checked apart from the playlist it wraps.
        assertEquals(1, read.id)
        reopened.close()
    }
}
