/*
 * Dispatches one of eleven behaviours chosen by kind, with target and argument fixed at
 * construction and input supplied on each call. Kinds 0 to 3 work on a SQLite connection: they
 * insert player-context rows, upsert a playlist or load playlist relations. Kind 4 inflates a view
 * binding, kinds 5 and 6 pass an authenticated user context to a callback, and the rest register
 * presses, gesture children and listeners and return a disposable. Each branch casts its three
 * values to the types it needs, so a mismatched pairing fails with a ClassCastException.
 */
package app.playercontext

import android.content.Context
import android.database.SQLException
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.Fragment as b_2
import androidx.sqlite.SQLiteConnection
import auth.authenticatedOrNull
import binding.BindingInflater
import com.bumptech.glide.f_2
import effects.DisposeAction
import gesture.GestureHandler
import gesture.GestureJob
import gesture.GestureListener
import gesture.GestureNode
import gesture.NoOpDisposable
import gesture.PressEvent
import gesture.PressTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import player.TuneInRequestRelay
import playlistdao.PlaylistDaoImpl
import playlistentity.PlaylistEntity
import relations.RelationMap
import user.AuthenticatedUserContext
import user.UserContext
import app.main2.AuthenticatedViewModel
import viewmodel.PlayerViewModel
import views.RootBinding

/**
 * The meaning of target, argument and input depends entirely on kind, so each construction site
 * must pass the types that its kind's branch casts to.
 */
class PlayerContextAction(
  val kind: Int,
  val target: Any?,
  val argument: Any?,
) : (Any?) -> Any? {

  /**
   * Database and callback branches return Unit, kind 4 returns the inflated root view, and gesture
   * branches return a disposable object.
   */
  override operator fun invoke(input: Any?): Any? {
    when (kind) {
      0 -> {
        // Kinds 0 and 1 insert through the repository's helpers on the connection they are given,
        // so they run inside whatever transaction the caller opened.
        val repository = target as PlayerContextRepository
        val entity = argument as EpisodePlayerContextEntity
        val connection = input as SQLiteConnection
        repository.episodeInsertHelper.insert(connection, entity)
        return Unit
      }
      1 -> {
        val repository = target as PlayerContextRepository
        val entity = argument as PlaylistPlayerContextEntity
        val connection = input as SQLiteConnection
        repository.playlistInsertHelper.insert(connection, entity)
        return Unit
      }
      2 -> {
        val playlistDao = target as PlaylistDaoImpl
        val playlist = argument as PlaylistEntity?
        val connection = input as SQLiteConnection
        val upsertHelper = playlistDao.playlistUpsertHelper
        // Tries a plain insert first and only moves to an update when the insert fails.
        try {
          upsertHelper.insertHelper.insert(connection, playlist)
        } catch (e: SQLException) {
          // Only a unique-constraint failure falls back to updating the existing row.
          val message = e.message ?: throw e
          // A message such as "UNIQUE constraint failed: playlists.id" matches "unique" regardless
          // of case and goes on to the update. A message like "NOT NULL constraint failed" matches
          // neither that word nor the two codes, so it is rethrown.
          if (!message.contains("unique", ignoreCase = true) && !message.contains("2067")
            && !message.contains("1555")) {
            throw e
          }
          val updateHelper = upsertHelper.updateHelper
          // With a null playlist the conflict is swallowed and nothing is updated.
          if (playlist != null) {
            // The statement sets every column, including id, and binds the id again for the WHERE
            // clause; use closes it even if step throws.
            connection.prepare("UPDATE `playlists` SET `id` = ?,`name` = ?,`slug` = ?,`description` = ?,`humanReadableDuration` = ?,`followCount` = ?,`trackCount` = ?,`durationSeconds` = ?,`playCount` = ?,`popularity` = ?,`channelFilterIds` = ?,`images` = ?,`page` = ?,`ordinal` = ?,`curator_id` = ?,`curator_slug` = ?,`curator_name` = ?,`curator_bio` = ?,`curator_official` = ?,`curator_playCount` = ?,`curator_playlistsCount` = ?,`curator_images` = ? WHERE `id` = ?").use { statement ->
              updateHelper.bind(statement, playlist)
              statement.step()
            }
            f_2.g(connection)
          }
        }
        return Unit
      }
      3 -> {
        val playlistDao = target as PlaylistDaoImpl
        // Here the connection arrives as argument and the relation map as input, the reverse of
        // kinds 0 to 2.
        val connection = argument as SQLiteConnection
        val map = input as RelationMap
        playlistDao.fetchRelations(connection, map)
        return Unit
      }
      4 -> {
        val fragment = target as b_2?
        val bindingInflater = argument as BindingInflater
        val context = input as Context
        // Without a fragment, an inflater is built from the context passed as input.
        val inflater = fragment?.o() ?: LayoutInflater.from(context)
        val binding = bindingInflater.inflate(inflater, FrameLayout(context), false) as RootBinding
        val root = binding.root
        // Storing the binding on its own root under a fixed tag key lets code that only holds the
        // view get the binding back.
        root.setTag(2131362051, binding)
        return root
      }
      5 -> {
        val viewModel = target as PlayerViewModel
        val callback = argument as (Any?) -> Any?
        val ctx = input as UserContext
        val useCase = viewModel.onTuneInRequestUseCase
        val listener = viewModel.tuneInRequestListener
        val relay = useCase.requestRelay as TuneInRequestRelay
        // The listener is attached before the pending slot is checked, and the slot is cleared
        // before delivery, so a stored request is handed over exactly once.
        relay.listener = listener
        // Deliver a request that arrived before the listener was attached.
        val pending = relay.pendingRequest
        if (pending != null) {
          relay.pendingRequest = null
          listener.invoke(pending)
        }
        // Input must be an AuthenticatedUserContext here, or the cast throws.
        callback.invoke(ctx as AuthenticatedUserContext)
        return Unit
      }
      6 -> {
        val viewModel = target as AuthenticatedViewModel
        val callback = argument as (Any?) -> Any?
        val userContext = input as UserContext
        // Unlike kind 5, an unauthenticated context is tolerated: the callback is skipped and
        // nothing is logged.
        val authenticated = authenticatedOrNull(userContext)
        if (authenticated != null) {
          viewModel.logger.log("initAuthenticated: have authenticated user context.")
          callback.invoke(authenticated)
        }
        return Unit
      }
      7 -> {
        val pressTracker = target as PressTracker
        val press = argument as PressEvent
        // Records the press and marks the tracker pressed, then returns a DisposeAction built from
        // the same tracker and press.
        pressTracker.interactions.add(press)
        pressTracker.pressed.value = true
        return DisposeAction(6, pressTracker, press)
      }
      8 -> {
        val scope = target as CoroutineScope
        val node = argument as GestureNode
        // UNDISPATCHED runs the job on the calling thread until its first suspension; the returned
        // NoOpDisposable is not tied to the launched job.
        scope.launch(
          start = CoroutineStart.UNDISPATCHED,
          block = GestureJob(node, null) as suspend CoroutineScope.() -> Unit
        )
        return NoOpDisposable()
      }
      9 -> {
        val node = target as GestureNode
        val child = argument as GestureNode
        // Adds the child, then returns a DisposeAction holding the node and that child.
        node.children.add(child)
        return DisposeAction(7, node, child)
      }
      10 -> {
        val node = target as GestureNode
        val handler = argument as GestureHandler
        // The handler is not stored on the node here; it is only wrapped in the returned
        // DisposeAction.
        return DisposeAction(8, node, handler)
      }
      else -> {
        val node = target as GestureNode
        val listener = argument as GestureListener
        node.listeners.add(listener)
        return DisposeAction(9, node, listener)
      }
    }
  }
}
