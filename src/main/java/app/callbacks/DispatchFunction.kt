/*
 * Turns one bound member reference into a one-argument function whose behaviour is fixed by the
 * dispatchId given at construction. invoke switches on that id, casts the argument and the bound
 * receiver to the types that branch expects, and forwards the call to view models, screens,
 * navigators, text handlers or trackers. Nothing is kept between calls, so each branch depends
 * only on its receiver's current state. A mismatched id, receiver or argument type fails with
 * ClassCastException at the first cast. Any id outside 0 to 24 runs the player branch at the end.
 */
package app.callbacks

import Vf.n0_2
import accounts.ApplyKeyCommand
import accounts.CheckPasswordJob
import accounts.PasswordUiState
import accounts.PasswordViewModel
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import browse.ItemListScreen
import browse.SearchResultsScreen
import browse.TagListScreen
import channel.ChannelNavigator
import channel.ChannelViewModel
import app.channel.UpcomingEventState
import channelargs.ChannelArgs
import app.channels.ChannelItem
import com.obrezo.app.ui.dev.LogFilesFragment
import com.obrezo.app.ui.track.ArtistParcelable
import com.obrezo.app.ui.track.BloomFilterParcelable
import com.obrezo.app.ui.track.EpisodeParcelable
import com.obrezo.app.ui.track.ShowEpisodeParcelable
import com.obrezo.app.ui.track.ShowParcelable
import com.obrezo.app.ui.track.TrackDialogContextData
import com.obrezo.app.ui.track.TrackDialogDataParcelable
import com.obrezo.app.ui.track.AllaLinParcelable
import com.obrezo.app.ui.track.TrackWithContextParcelable
import com.obrezo.app.ui.track.toContentParcelable
import com.obrezo.app.ui.track.toTrackParcelable
import common.NavigatingViewModel
import common.ObservePlayerJob
import common.PlayerViewModel
import discover.ChannelDiscoverItem
import discover.DiscoverItem
import discover.DiscoverViewModel
import discover.PlaylistDiscoverItem
import discover.ShowDiscoverItem
import discovernav.DiscoverNavigation
import editing.CommitText
import geometry.PointerPosition
import interaction.PressEvent
import keys.KeyInput
import keys.keyEventType
import listeners.ListenerRegistry
import logfiles.LogFileItem
import logfiles.LogFilesController
import media.MediaEvent
import navhelpers.navigateSafely
import navigation.ShowNavigation
import navigator.ChannelNavigation
import navigator.PlaylistNavigation
import navigator.VotesNavigation
import nodes.currentValueOf
import permissions.PushNotificationPermissionProvider
import player.PlayerScreen
import playerevents.PlayerEvent
import playlist.PlaylistNavigator
import playlist.PlaylistViewModel
import playlistargs.PlaylistArgs
import app.playlists3.Playlist
import app.playlists3.Tag
import positioning.PositionProvider
import positioning.PositionedNode
import positioning.ShowAtPositionJob
import positionservice.LocalPositionService
import positionservice.PositionService
import pullrefresh.PullToRefreshTracker
import registry.CallbackHolder
import selection.TextSelectionEditor
import showargs.ShowArgs
import showlist.ShowsFragment
import showlist.ShowsViewModel
import app.data.schedule.Show
import tables.TableObserver
import tables.TableTracker
import tagargs.TagArgs
import textinput.KeyInputHandler
import app.ui.trackdialog.TrackDialogArgs
import app.cache2.Track
import allalin.ChannelTrackVote
import allalin.PlaylistTrackVote
import allalin.ShowTrackVote
import allalin.TrackVote
import votes.VotesNavigator
import votes.VotesViewModel

import java.io.File

import kotlin.coroutines.Continuation

import kotlinx.coroutines.launch

/**
 * Function reference that forwards its single argument to one of several bound members,
 * chosen by [dispatchId].
 */
class DispatchFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    member: String,
    signature: String,
    flags: Int,
    extraFlags: Int,
    val dispatchId: Int
) : kotlin.jvm.internal.h_2(arity, receiver, owner, member, signature, flags, extraFlags), (Any?) -> Any? {

    /**
     * Most branches return Unit. Branch 10 returns whether the key event was handled, branch 23
     * returns the pull distance it used, and branch 19 returns whatever the permission request
     * returns, so a caller must read the result according to the id.
     */
    override fun invoke(p1: Any?): Any? {
        return when (dispatchId) {
            0 -> {
                val focused = p1 as Boolean
                // Handles a focus change on a pressable node: gaining focus is forwarded, while
                // losing focus cancels each press still tracked in keyPressInteractions and then
                // empties the map.
                val node = receiver as PressableNode
                val pressInteractions = node.keyPressInteractions

                if (focused) {
                    node.onFocusGained()
                } else {
                    // Cancel jobs are launched only when the node has an interaction source; the
                    // map is cleared and pointer input reset in both cases.
                    if (node.interactionSource != null) {
                        val values = pressInteractions.values
                        val metadata = pressInteractions.metadata
                        // The map keeps one Long of eight control bytes per group of eight value
                        // slots, and lastIndex is the last group scanned. With three metadata
                        // words, for example, lastIndex is 1, so groups 0 and 1 are visited.
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var i = 0
                            while (true) {
                                var slot = metadata[i]
                                // Skip groups of eight control bytes that hold no occupied slot.
                                if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                    // Before lastIndex, i - lastIndex is negative, its inverse is
                                    // non-negative and the shift gives 0, so eight slots are read.
                                    // At i == lastIndex the inverse is -1, the shift gives 1, and
                                    // only seven slots are read.
                                    val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
                                    for (j in 0 until slotCount) {
                                        // The low byte of slot is the control byte for slot j. A
                                        // value below 128 (high bit clear) counts as occupied, and
                                        // its entry sits at index i*8 + j in values.
                                        if ((0xffL and slot) < 128L) {
                                            val interaction = values[(i shl 3) + j] as PressEvent
                                            // Each cancellation runs as its own job in the node's
                                            // scope, so this loop does not wait for any of them to
                                            // finish.
                                            node.nodeScope().launch(block = CancelPressJob(node, interaction, null))
                                        }
                                        // Shifting right by one byte brings the next slot's
                                        // control byte into the low byte for the next j.
                                        slot = slot shr 8
                                    }
                                    // Only the shortened final group reads fewer than eight slots,
                                    // so the scan ends right after it.
                                    if (slotCount != 8) {
                                        break
                                    }
                                }
                                if (i == lastIndex) {
                                    break
                                }
                                i++
                            }
                        }
                    }

                    // Clearing after the loop means every tracked press is handed to a job before
                    // the map drops it.
                    pressInteractions.clear()
                    node.resetPointerInput()
                }
                Unit
            }

            1 -> {
                val password = p1 as String
                val viewModel = receiver as PasswordViewModel
                // isBlank is true both for the empty string and for whitespace-only input, so
                // either is rejected without starting a check.
                if (password.isBlank()) {
                    viewModel.uiState.emitState(PasswordUiState.BLANK_PASSWORD)
                } else {
                    // The check runs in viewModelScope, so it is cancelled together with the view
                    // model, and its outcome is reported by the job rather than here.
                    viewModel.viewModelScope.launch(block = CheckPasswordJob(viewModel, password, null))
                }
                Unit
            }

            2 -> {
                // The id may arrive as any Number and is converted to Long before being forwarded.
                val itemId = (p1 as Number).toLong()
                (receiver as PlayerScreen).onItemSelected(itemId)
                Unit
            }

            3 -> {
                val event = p1 as MediaEvent
                (receiver as PlayerScreen).onMediaEvent(event)
                Unit
            }

            4 -> {
                val track = p1 as Track
                val viewModel = receiver as ChannelViewModel
                // The navigator is cast to ChannelNavigator and then to ChannelNavigation to reach
                // navController, so the object must implement both.
                val navigator = viewModel.navigator() as ChannelNavigator
                val channel = viewModel.channel
                val navigation = navigator as ChannelNavigation
                // This dialog context carries the channel's id, key, name and attributes, whereas
                // the votes branch fills in only the id.
                val contextData = TrackDialogContextData.ChannelContextData(
                    channel.id,
                    channel.key,
                    channel.name,
                    channel.attributes
                )
                val navController = navigation.navController
                val dialogData = TrackDialogDataParcelable(track.toTrackParcelable(), contextData, track.attributes)
                // navigateSafely receives the navigation, its controller, a destination id and the
                // bundle built from the dialog arguments.
                navigateSafely(navigation, navController, 2131361868, TrackDialogArgs(dialogData).toBundle())
                Unit
            }

            5 -> {
                val upcomingEventState = p1 as UpcomingEventState
                val viewModel: NavigatingViewModel = receiver as ChannelViewModel
                val navigator = viewModel.navigator() as ChannelNavigator
                // Only the show's id and name from the upcoming event go into the show arguments;
                // the rest of the event is not passed on.
                val show = upcomingEventState.event.show
                val navigation = navigator as ChannelNavigation
                val navController = navigation.navController
                navigateSafely(
                    navigation,
                    navController,
                    2131361867,
                    ShowArgs(showId = show.id, showName = show.name).toBundle()
                )
                Unit
            }

            6 -> {
                val channelItem = p1 as ChannelItem
                val viewModel: NavigatingViewModel = receiver as ChannelViewModel
                val navigator = viewModel.navigator() as ChannelNavigator
                val channelId = channelItem.channel.id
                val navigation = navigator as ChannelNavigation
                // The channel arguments carry only the id; the second ChannelArgs value is null
                // here.
                navigateSafely(navigation, navigation.navController, 2131361866, ChannelArgs(channelId, null).toBundle())
                Unit
            }

            7 -> {
                val item = p1 as LogFileItem
                val controller = receiver as LogFilesController
                // Entries are matched by file name and the first match wins. With no match, or
                // with no fragment attached, the click does nothing.
                val entry = controller.entries.firstOrNull { it.metadata.fileName == item.fileName }

                if (entry != null) {
                    val fragment: LogFilesFragment? = controller.fragment
                    if (fragment != null) {
                        val metadata = entry.metadata
                        // Without an activity, the share is skipped and only a warning is logged.
                        if (fragment.activity == null) {
                            fragment.logger.warn("No activity, can't share. Shouldn't practically happen but, you know.")
                        } else {
                            val intent = Intent("android.intent.action.SEND")
                            // The subject and body are filled from the entry's metadata: app
                            // version, device name and Android version.
                            intent.putExtra(
                                "android.intent.extra.SUBJECT",
                                "Android streamhub ${metadata.appVersion} logs"
                            )
                            intent.putExtra(
                                "android.intent.extra.TEXT",
                                "Log file from streamhub ${metadata.appVersion} on ${metadata.deviceName} running Android ${metadata.androidVersion}"
                            )
                            val context: Context = fragment.requireContext()
                            // The file handed to FileProvider is the entry's file name resolved
                            // directly under the app's filesDir, so a log stored elsewhere would
                            // not be found.
                            val filesDir = fragment.requireContext().filesDir
                            intent.putExtra(
                                "android.intent.extra.STREAM",
                                FileProvider.d(context, File(filesDir, metadata.fileName))
                            )
                            // The MIME type tells receiving apps that the attachment is gzip data.
                            intent.type = "application/gzip"
                            // Grant read access to the shared file.
                            intent.addFlags(1)
                            // The chooser is created with a null title, so the system shows its
                            // default title.
                            fragment.startActivity(Intent.createChooser(intent, null))
                        }
                    }
                }
                Unit
            }

            8 -> {
                val playlist = p1 as Playlist
                val viewModel: NavigatingViewModel = receiver as VotesViewModel
                // Unlike the channel branches, this one calls the router directly instead of
                // navigateSafely, passes only the playlist id, and gives null as the third
                // argument.
                val navigator = viewModel.navigator() as VotesNavigator
                val playlistId = playlist.id
                (navigator as VotesNavigation).router.navigate(
                    2131361892,
                    PlaylistArgs(playlistId = playlistId).toBundle(),
                    null
                )
                Unit
            }

            9 -> {
                val trackVote = p1 as TrackVote
                val viewModel: NavigatingViewModel = receiver as VotesViewModel
                // Each vote kind builds a different dialog context. Channel and playlist votes
                // fill in only their id and leave the other three fields null, while a show vote
                // converts its whole episode.
                when (trackVote) {
                    is ChannelTrackVote -> {
                        val navigator = viewModel.navigator() as VotesNavigator
                        val channelId = trackVote.channelId
                        val track = trackVote.track
                        (navigator as VotesNavigation).openTrackDialog(
                            track,
                            TrackDialogContextData.ChannelContextData(channelId, null, null, null)
                        )
                    }

                    is PlaylistTrackVote -> {
                        val navigator = viewModel.navigator() as VotesNavigator
                        val playlistId = trackVote.playlistId
                        val track = trackVote.track
                        (navigator as VotesNavigation).openTrackDialog(
                            track,
                            TrackDialogContextData.PlaylistContextData(playlistId, null, null, null)
                        )
                    }

                    is ShowTrackVote -> {
                        val navigator = viewModel.navigator() as VotesNavigator
                        val showEpisode = trackVote.showEpisode
                        val track = trackVote.track
                        val navigation = navigator as VotesNavigation
                        val show = showEpisode.show
                        val showParcelable = ShowParcelable(show.name, show.slug, show.id)
                        val episode = showEpisode.episode
                        val episodeId = episode.id
                        val episodeStart = episode.startTime
                        val episodeTitle = episode.title
                        // Every track of the episode is converted into a
                        // TrackWithContextParcelable, so the dialog receives the full episode
                        // track list and not only the voted track.
                        val tracks = episode.tracks.map { item ->
                            TrackWithContextParcelable(
                                item.playContext,
                                item.startTime,
                                item.endTime,
                                item.id,
                                item.length,
                                item.title,
                                item.displayArtist,
                                item.isExplicit,
                                item.kind,
                                item.content?.toContentParcelable(),
                                item.votes?.let { votes ->
                                    val upvoters = votes.upvoters
                                    val downvoters = votes.downvoters
                                    // Missing votes or a missing artist stay null rather than
                                    // becoming empty objects. When votes are present, both bloom
                                    // filters are copied field by field: bit count, hash count,
                                    // item count and bits.
                                    AllaLinParcelable(
                                        votes.up,
                                        votes.down,
                                        BloomFilterParcelable(
                                            upvoters.bitCount,
                                            upvoters.hashCount,
                                            upvoters.itemCount,
                                            upvoters.bits
                                        ),
                                        BloomFilterParcelable(
                                            downvoters.bitCount,
                                            downvoters.hashCount,
                                            downvoters.itemCount,
                                            downvoters.bits
                                        )
                                    )
                                },
                                item.artist?.let { artist ->
                                    ArtistParcelable(artist.id, artist.name, artist.imageUrl)
                                },
                                item.attributes
                            )
                        }
                        val episodeParcelable = EpisodeParcelable(
                            episodeId,
                            episodeStart,
                            episodeTitle,
                            tracks,
                            episode.isLive
                        )
                        // The show, the converted episode and the episode's channel id are wrapped
                        // together, and the show's attributes are passed next to them in the
                        // context.
                        val showEpisodeParcelable = ShowEpisodeParcelable(
                            showParcelable,
                            episodeParcelable,
                            showEpisode.channelId
                        )
                        navigation.openTrackDialog(
                            track,
                            TrackDialogContextData.ShowContextData(showEpisodeParcelable, showEpisode.show.attributes)
                        )
                    }
                }
                Unit
            }

            10 -> {
                // Only the platform KeyEvent is read. A key-down event with a non-control
                // character is treated as typed text, and everything else falls through to the
                // command lookup.
                val nativeEvent = (p1 as KeyInput).nativeEvent
                val handler = receiver as KeyInputHandler
                val selectionState = handler.selectionState
                val editable = handler.editable
                var commitText: CommitText? = null

                // Character.isISOControl is also true for 0, which unicodeChar returns when a key
                // produces no character, so such keys skip the text path.
                if (nativeEvent.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(nativeEvent.unicodeChar)) {
                    val combiner = handler.deadKeyCombiner
                    val unicodeChar = nativeEvent.unicodeChar
                    val codePoint: Int?
                    if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                        // Remember the accent and combine it with the next key press.
                        combiner.pendingAccent = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                        // An accent key commits nothing, so commitText stays null and the same
                        // event continues to the key-command lookup below.
                        codePoint = null
                    } else {
                        // A pending accent is used up by the next character key whatever the
                        // result. If getDeadChar returns 0 because the pair has no combined form,
                        // the plain character is committed and the accent is dropped.
                        val accent = combiner.pendingAccent
                        if (accent != null) {
                            combiner.pendingAccent = null
                            val deadChar = KeyCharacterMap.getDeadChar(accent, unicodeChar)
                            codePoint = if (deadChar == 0) unicodeChar else deadChar
                        } else {
                            codePoint = unicodeChar
                        }
                    }

                    if (codePoint != null) {
                        val sb = StringBuilder()
                        // appendCodePoint writes a surrogate pair for code points above U+FFFF, so
                        // the committed text can be two chars long.
                        sb.appendCodePoint(codePoint)
                        commitText = CommitText(sb.toString(), 1)
                    }
                }

                // The result is true only when text was committed into an editable field, or when
                // an allowed command ran and left consumed true.
                val handled: Boolean
                if (commitText != null) {
                    // Typed text in a non-editable field is reported as unhandled so that the
                    // event can go elsewhere.
                    if (editable) {
                        handler.applyCommands(listOf(commitText))
                        selectionState.cachedX = null
                        handled = true
                    } else {
                        handled = false
                    }
                } else if (keyEventType(nativeEvent) == 2) {
                    // Key-down events are mapped to editing commands.
                    val command = handler.keyMapping.commandFor(nativeEvent)
                    // Commands that do not edit text are allowed even when the field is not
                    // editable; text-editing commands need editable to be true.
                    if (command != null && (!command.editsText || editable)) {
                        val consumed = kotlin.jvm.internal.w_2(0)
                        consumed.a = true
                        // consumed starts as true and is read back after the command runs, so the
                        // command itself can clear it to report the key as unhandled.
                        val applyCommand = ApplyKeyCommand(command, handler, consumed, 9)
                        val value = handler.value
                        val offsetMapping = handler.offsetMapping
                        val layoutResult = handler.state.layoutResult()
                        // The command runs against this editor, and the handler's value changes
                        // only through the onValueChange call below.
                        val editor = TextSelectionEditor(value, offsetMapping, layoutResult, selectionState)
                        applyCommand.invoke(editor)
                        val selectionUnchanged = editor.selection == value.selection
                        val newText = editor.text
                        // onValueChange fires only when the text or the selection actually
                        // differs, so a command that changes nothing produces no update.
                        if (!selectionUnchanged || newText != value.text) {
                            handler.onValueChange.invoke(value.copy(newText, editor.selection))
                        }
                        // The undo snapshot is forced after any command that ran, even one that
                        // left the value unchanged.
                        handler.undoTracker?.forceSnapshot = true
                        handled = consumed.a
                    } else {
                        handled = false
                    }
                } else {
                    handled = false
                }
                handled
            }

            11 -> {
                val position = (p1 as PointerPosition).packedValue
                val node = receiver as PositionedNode
                // Without a position service in scope, nothing is launched and the pointer
                // position is ignored.
                val service = node.currentValueOf(LocalPositionService) as PositionService?

                if (service != null) {
                    val positionProvider = PositionProvider(node, position)
                    // The job receives the node, the service and a provider that holds the packed
                    // pointer position.
                    node.coroutineScope().launch(block = ShowAtPositionJob(node, service, positionProvider, null))
                }
                Unit
            }

            12 -> {
                val callback = p1 as Function1<*, *>
                (receiver as CallbackHolder).callbacks.add(callback)
                Unit
            }

            13 -> {
                val itemId = (p1 as Number).toLong()
                val navigation = (receiver as ItemListScreen).navigation
                navigation.openItem(itemId)
                Unit
            }

            14 -> {
                val tag = p1 as Tag
                val screen = receiver as TagListScreen
                val navigation = screen.navigation
                val tagName = tag.name
                val navController = navigation.navController
                TagArgs(tagName)
                // The bundle key "tagName" is written by hand, so the destination must read
                // exactly this key.
                val bundle = Bundle()
                bundle.putString("tagName", tagName)
                navigateSafely(navigation, navController, 2131361938, bundle)
                Unit
            }

            15 -> {
                val itemId = (p1 as Number).toLong()
                val navigation = (receiver as SearchResultsScreen).navigation
                navigation.openItem(itemId)
                Unit
            }

            16 -> {
                val error = p1 as Throwable
                (receiver as n0_2).k(error)
                Unit
            }

            17 -> {
                val track = p1 as Track
                val viewModel = receiver as PlaylistViewModel
                val navigator = viewModel.navigator() as PlaylistNavigator
                // The playlist context carries the playlist's id, name, slug and attributes,
                // unlike the votes branch, which fills in only the id.
                val playlist = viewModel.playlist
                val navigation = navigator as PlaylistNavigation
                val contextData = TrackDialogContextData.PlaylistContextData(
                    playlist.id,
                    playlist.name,
                    playlist.slug,
                    playlist.attributes
                )
                val navController = navigation.navController
                val dialogData = TrackDialogDataParcelable(track.toTrackParcelable(), contextData, track.attributes)
                navigateSafely(navigation, navController, 2131361937, TrackDialogArgs(dialogData).toBundle())
                Unit
            }

            18 -> {
                val item = p1 as DiscoverItem
                val viewModel: NavigatingViewModel = receiver as DiscoverViewModel
                // Each discover kind goes to its own destination with a single argument: a channel
                // by its key, and a playlist or show by its slug rather than its id.
                when (item) {
                    is ChannelDiscoverItem -> {
                        val navigation = viewModel.navigator() as DiscoverNavigation
                        val key = item.key
                        navigation.router.navigate(2131361886, ChannelArgs(channelKey = key).toBundle(), null)
                    }

                    is PlaylistDiscoverItem -> {
                        val navigation = viewModel.navigator() as DiscoverNavigation
                        val slug = item.slug
                        navigation.router.navigate(2131361892, PlaylistArgs(playlistSlug = slug).toBundle(), null)
                    }

                    is ShowDiscoverItem -> {
                        val navigation = viewModel.navigator() as DiscoverNavigation
                        val slug = item.slug
                        navigation.router.navigate(2131361902, ShowArgs(showSlug = slug).toBundle(), null)
                    }
                }
                Unit
            }

            19 -> {
                // The continuation is passed straight through, and this branch returns the
                // request's own result instead of Unit.
                val continuation = p1 as Continuation<Any?>
                val pushNotificationPermissionProvider = receiver as PushNotificationPermissionProvider
                val api33PushNotificationPermissionProvider = pushNotificationPermissionProvider.api33Provider
                api33PushNotificationPermissionProvider.request(continuation)
            }

            20 -> {
                val selectedShow = p1 as Show
                val viewModel = receiver as ShowsViewModel
                viewModel.navigation.openShow(selectedShow)
                Unit
            }

            21 -> {
                val selectedShow = p1 as Show
                val viewModel = receiver as ShowsViewModel
                viewModel.navigation.openShow(selectedShow)
                Unit
            }

            22 -> {
                val selectedShow = p1 as Show
                // The fragment's navigation must be a ShowNavigation, or the cast fails.
                val fragment = receiver as ShowsFragment
                (fragment.navigation as ShowNavigation).openShow(selectedShow)
                Unit
            }

            23 -> {
                // The delta is converted to Float, and the branch returns how much of it was
                // applied to the pulled distance.
                val pullDelta = (p1 as Number).toFloat()
                val tracker = receiver as PullToRefreshTracker
                val refreshing = tracker.isRefreshing()
                val distancePulled = tracker.distancePulled
                var consumed = 0.0f

                // While refreshing, nothing moves and 0 is returned, leaving the whole delta to
                // the caller.
                if (!refreshing) {
                    var newDistance = distancePulled.value() + pullDelta
                    if (newDistance < 0.0f) {
                        // The distance never goes below zero. With 10 already pulled and a delta
                        // of -30, the new distance is 0 and the consumed amount is -10, not -30.
                        newDistance = 0.0f
                    }
                    val dragConsumed = newDistance - distancePulled.value()
                    distancePulled.update(newDistance)
                    val position: Float
                    // adjustedDistance is read after distancePulled is updated, so the indicator
                    // position follows the new distance.
                    if (tracker.adjustedDistance() <= tracker.threshold()) {
                        position = tracker.adjustedDistance()
                    } else {
                        // Overshoot past the threshold is damped, up to twice the threshold.
                        val overshoot = Math.abs(tracker.adjustedDistance() / tracker.threshold()) - 1.0f
                        var clamped = 0.0f
                        if (!(overshoot < 0.0f)) {
                            clamped = overshoot
                        }
                        if (clamped > 2.0f) {
                            clamped = 2.0f
                        }
                        // For example, with threshold 100 and adjusted distance 150, overshoot is
                        // 0.5, damped is 0.5 - 0.0625 = 0.4375, and position is 143.75. From 300
                        // upward, overshoot is capped at 2, damped is 1, and position stays at
                        // 200.
                        val damped = clamped - Math.pow(clamped.toDouble(), 2.0).toFloat() / 4
                        position = tracker.threshold() * damped + tracker.threshold()
                    }
                    tracker.position.update(position)
                    consumed = dragConsumed
                }

                consumed
            }

            24 -> {
                // The cast only checks that the argument is a Set; its contents are never read.
                p1 as Set<*>
                val tracker = receiver as TableTracker
                val lock = tracker.lock
                // The observers are copied while the lock is held, and the lock is released before
                // the copy is iterated, so the loop below runs outside the lock.
                lock.lock()
                val observers: List<Any?>
                try {
                    observers = tracker.observers.values.toList()
                } finally {
                    lock.unlock()
                }

                val iterator = observers.iterator()
                if (iterator.hasNext()) {
                    // Any registered observer makes this notification fail.
                    iterator.next() as TableObserver
                    throw NullPointerException()
                }
                Unit
            }

            else -> {
                // The event is only type-checked, so every player event leads to the same
                // re-subscription.
                p1 as PlayerEvent
                val viewModel = receiver as PlayerViewModel

                val keepScreenOnUseCase = viewModel.onKeepScreenOnUpdateUseCase
                val listener = viewModel.keepScreenOnListener
                val registry = keepScreenOnUseCase.registry as ListenerRegistry
                // The listener is added by building a new collection with + and assigning it back,
                // rather than by changing the old collection in place.
                registry.listeners = registry.listeners + listener

                val trackUpdateUseCase = viewModel.onPlayerTrackUpdateUseCase
                trackUpdateUseCase.subscribe(viewModel.trackListener)

                val updatesJob = viewModel.updatesJob
                // Any previous updates job is cancelled before the new one is stored, so
                // updatesJob refers only to the latest ObservePlayerJob.
                updatesJob?.cancel(null)
                viewModel.updatesJob = viewModel.viewModelScope.launch(block = ObservePlayerJob(viewModel, null))
                Unit
            }
        }
    }
}
