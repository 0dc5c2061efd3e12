/*
 * Packs many unrelated helpers into one class that keeps two untyped references, first and second,
 * plus an integer tag; each constructor fills them for one role. Methods cast first and second to
 * the types their role expects and do not check tag, so a method called on a holder built for
 * another role can fail with ClassCastException. The roles include a grouped linked map with
 * LRU-style ordering (put, take, removeLast), a lock table, saved-state restore and save, and a
 * byte scan for timestamped packs used when seeking. Others wrap HTTP results into Outcome values,
 * adapt window insets, and run use cases that record failures to crash analytics. Only toString
 * and the tag-only constructor branch on tag.
 */
@file:Suppress("UNCHECKED_CAST")

package shared

import activity.ResultRegistryOwner
import analytics.CrashAnalytics
import analytics.MarketingAnalytics
import analytics.PushAnalytics
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.support.v4.media.session.MediaSessionCompat
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import androidx.work.impl.WorkDatabase_Impl
import binary.BigEndian
import bounds.BoundFlags
import bundles.BundleReader
import callbacks.CallbackRegistry
import calls.ResultCall
import checks.Checks
import checks.ClassTripleKey
import checks.ExceptionCatchingStream
import collection.KeyCounter
import collection.KeyCounters
import collection.KeyedMap
import collection.LinkedElements
import collection.SizedCache
import com.obrezo.domain.member.NotLoggedInException
import com.obrezo.framework.networking.errors.HttpResponseException
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.internal.firebase_auth_api.zzag
import com.google.android.gms.internal.firebase_auth_api.zzagm
import com.google.android.gms.internal.firebase_auth_api.zzx
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaException
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.auth.internal.zzbw
import app.data.schedule.Episode
import app.data.schedule.Show
import core.AppInstance
import decode.BufferedStream
import decode.DecodeListener
import downloads.DownloadExecutors
import episodes.RemoteRecipientProvider
import follow.FollowedShowsManager
import follow.PlaylistFollowManager
import helpers.BundleWriter
import helpers.HttpErrors
import http.CallCallback
import http.HttpCall
import http.HttpResponse
import inject.InstanceFactory
import app.view2.InsetsListener
import insets.ViewInsets
import app.view2.ViewInsetsHelper
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import keys.KeySelector
import layout.BoundsCallback
import local.LocalSourceProvider
import locking.MonitorLock
import app.delegate.LockEntry
import app.delegate.LockPool
import app.measurement.MapConverter
import media.ByteArrays
import media.ByteReader
import media.TimestampMapper
import network.ApiCalls
import platform.ContextHolder
import player.TrackPlayerInfoStream
import playerui.AutoExpandPlayerUseCase
import playlists.PlaylistsError
import playlists.PlaylistsLoaded
import playlists.PlaylistsNotLoggedIn
import pool.BitmapStore
import pool.GroupedNode
import pool.Poolable
import ps.PsTimestamps
import recaptcha.SiteKeyCache
import registry.StateOwner
import registry.StateProvider
import reporting.AnalyticsHelpers
import recipient.RecipientRepository
import resources.ResourceIds
import runnables.StopWorkTask
import savedstate.StateRegistryImpl
import search.DataModule
import search.SearchRepository
import seek.SeekInput
import seek.SeekResult
import seek.TimestampSearcher
import showepisode.IsShowEpisodeInPlayerUseCase
import snapshot.SetTrimmer
import snapshot.TrackedSet
import sources.LocalSource
import sources.RemoteRecipient
import app.model.state.Failure
import state.Outcome
import app.model.state.Success
import tasks.DefaultTaskExecutor
import app.task.TaskExecutor
import timeouts.CallTimeout
import usecase.PlaybackResourceProvider
import work.WorkId
import work.WorkProcessor

/**
 * Sentinel for "no timestamp": search starts lastTimestamp at this value, gets it back from
 * readTimestamp when a pack has no usable timestamp, and passes it in results whose timestamp
 * field carries nothing.
 */
private const val TIME_UNSET = -9223372036854775807L

/**
 * performSave nests the merged state bundle under this key and performRestore reads it back from
 * the same key, so both must use the same string.
 */
private const val SAVED_STATE_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key"

/** Holds two references whose roles depend on [tag]; each constructor prepares one role. */
class TaggedHolder : InsetsListener, SetTrimmer, CallCallback<Any?>, InstanceFactory<RecipientRepository>,
    Continuation<zzagm, Task<RecaptchaTasksClient>>, DecodeListener, TimestampSearcher {
    /**
     * Selects the role; toString and the tag-only constructor read it, and the other methods
     * ignore it.
     */
    @JvmField
    val tag: Int
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null

    /**
     * Stores the values exactly as given, with no role-specific setup, so the caller must pass
     * objects of the types the methods it will call cast them to.
     */
    constructor(tag: Int, first: Any?, second: Any?) {
        this.tag = tag
        this.first = first
        this.second = second
    }

    /**
     * Walks backward from the tail (head.prev) and pops the last value of the first group that
     * still has one. Each empty group passed on the way is unlinked, dropped from the key map, and
     * its key is offered back to its pool. Returns null once the walk comes back to the head.
     * Example: head, A[x], B[] gives: B is empty and gets unlinked and offered, then A returns x.
     */
    fun removeLast(): Any? {
        val head = first as GroupedNode
        var last = head.prev
        while (true) {
            // The head sentinel marks the end of the ring, so reaching it means no group held a
            // value.
            val equals = last == head
            val key = last.key
            var removed: Any? = null
            if (equals) {
                return null
            }
            val values = last.values
            var size: Int
            if (values != null) {
                size = values.size
            } else {
                size = 0
            }
            // Pops from the end of the value list, so values inside a group come out in last-in,
            // first-out order.
            if (size > 0) {
                val current = last.values!!
                size--
                removed = current.removeAt(size)
            }
            if (removed != null) {
                return removed
            }
            // Unlinks the empty group; its own prev pointer is left intact, so the step at the end
            // of the loop can still move to the previous node.
            val previous = last.prev
            previous.next = last.next
            last.next.prev = previous
            (second as HashMap<Any?, Any?>).remove(key)
            (key as Poolable).offer()
            last = last.prev
        }
    }

    /**
     * The context is only weakly held; once it has been collected this returns null, putString and
     * remove do nothing, and getString returns its default. Mode 0 opens the file privately.
     */
    fun preferences(): SharedPreferences? {
        val context = (second as WeakReference<Context>).get() ?: return null
        return context.getSharedPreferences(first as String, 0)
    }

    /**
     * Runs the stop task on the work task executor instead of the calling thread; the cast
     * requires the executor to be a DefaultTaskExecutor.
     */
    fun stopWork(workSpecId: WorkId, reason: Int) {
        val executor = second as TaskExecutor
        val task = StopWorkTask(first as WorkProcessor, workSpecId, false, reason)
        (executor as DefaultTaskExecutor).execute(task)
    }

    /**
     * The map decides whether the callback was registered, so a second unregister only logs a
     * warning. The finally block makes the callback's f(null) run even when the controller's b
     * call throws.
     */
    fun unregisterCallback(callback: androidx.mediarouter.app.o_2?) {
        if (callback == null) {
            throw IllegalArgumentException("callback must not be null")
        }
        if ((second as ConcurrentHashMap<Any, Any>).remove(callback) == null) {
            Log.w("MediaControllerCompat", "the callback has never been registered")
            return
        }
        try {
            (first as android.support.v4.media.session.h_2).b(callback)
        } finally {
            callback.f(null)
        }
    }

    /**
     * apply() commits the edit to memory at once and writes it to disk in the background.
     */
    fun putString(key: String, value: String) {
        val preferences = preferences() ?: return
        preferences.edit().putString(key, value).apply()
    }

    /**
     * Copies at most 20000 bytes from the input's current position and scans them for packs whose
     * timestamp, after adjustment by the mapper, can be compared with the target. The first pack
     * past the target gives type -1 when nothing came before it, and otherwise type 0 pointing at
     * the previous timestamped pack. A pack within 100000 below the target gives type 0 at the
     * current offset.
     */
    override fun search(input: SeekInput, targetTimestamp: Long): SeekResult {
        val position = input.getPosition()
        // Clamped to the bytes left in the input; example: position 990000 and length 1000000 give
        // 10000. The toInt is exact because the value is at most 20000.
        val length = Math.min(20000L, input.getLength() - position).toInt()
        val reader = second as ByteReader
        // The reader's array must hold length bytes before peekFully fills it from index 0.
        reader.resize(length)
        input.peekFully(0, reader.data, length)
        var lastEnd = -1
        var lastStart = -1
        var lastTimestamp = TIME_UNSET
        // readInt needs four bytes, so a shorter tail ends the scan.
        while (reader.bytesLeft() >= 4) {
            val data = reader.data
            // 442 is the pack start code
            if (BigEndian.readInt(reader.position, data) != 442) {
                // Start codes can begin at any byte, so the scan moves one byte at a time until it
                // finds one.
                reader.skip(1)
                continue
            }
            reader.skip(4)
            // A pack whose timestamp reads as TIME_UNSET is still skipped below, but it is never
            // recorded as lastStart or lastTimestamp.
            val scr = PsTimestamps.readTimestamp(reader)
            if (scr != TIME_UNSET) {
                val adjusted = (first as TimestampMapper).adjust(scr)
                if (adjusted > targetTimestamp) {
                    if (lastTimestamp == TIME_UNSET) {
                        return SeekResult(-1, adjusted, position)
                    }
                    return SeekResult(0, TIME_UNSET, position + lastStart)
                }
                // Close enough to stop. Example: target 1000000 and adjusted 950000 give 1050000 >
                // target, so the current offset is returned.
                if (adjusted + 100000L > targetTimestamp) {
                    val offset = position + reader.position
                    return SeekResult(0, TIME_UNSET, offset)
                }
                lastStart = reader.position
                lastTimestamp = adjusted
            }
            // Saved so truncated headers can jump straight to the end of the window and leave the
            // outer loop.
            val limit = reader.limit
            // skip the rest of the pack: header, optional system header and its PES packets
            run skipPack@{
                // The nine bytes skipped next plus the length byte need ten bytes.
                if (reader.bytesLeft() < 10) {
                    reader.setPosition(limit)
                } else {
                    reader.skip(9)
                    // Only the low three bits count, so between 0 and 7 stuffing bytes follow.
                    val stuffing = reader.readUnsignedByte() and 7
                    if (reader.bytesLeft() < stuffing) {
                        reader.setPosition(limit)
                    } else {
                        reader.skip(stuffing)
                        if (reader.bytesLeft() >= 4) {
                            val headerData = reader.data
                            // An optional header with this code carries a 2-byte length, and its
                            // body is skipped whole.
                            if (BigEndian.readInt(reader.position, headerData) == 443) {
                                reader.skip(4)
                                val headerLength = reader.readUnsignedShort()
                                if (reader.bytesLeft() < headerLength) {
                                    reader.setPosition(limit)
                                    return@skipPack
                                }
                                reader.skip(headerLength)
                            }
                            // Consumes following packets whose first three bytes are 00 00 01,
                            // skipping each one's 2-byte length and payload. It stops at the next
                            // pack code, at 441, or at any code without that prefix.
                            while (reader.bytesLeft() >= 4) {
                                val packetData = reader.data
                                val code = BigEndian.readInt(reader.position, packetData)
                                if (code == 442 || code == 441 || code ushr 8 != 1) {
                                    break
                                }
                                reader.skip(4)
                                if (reader.bytesLeft() < 2) {
                                    reader.setPosition(limit)
                                    break
                                }
                                val packetLength = reader.readUnsignedShort()
                                // Clamped to the limit so a packet cut off by the window ends the
                                // scan instead of going past the data.
                                reader.setPosition(Math.min(reader.limit, reader.position + packetLength))
                            }
                        } else {
                            reader.setPosition(limit)
                        }
                    }
                }
            }
            // End of the last fully walked pack; used as the resume offset when the window holds
            // no match.
            lastEnd = reader.position
        }
        // Nothing crossed the target inside the window. If any timestamp was seen, type -2 reports
        // the last one and the offset after the last pack; otherwise the result is NOT_FOUND.
        if (lastTimestamp != TIME_UNSET) {
            return SeekResult(-2, lastTimestamp, position + lastEnd)
        }
        return SeekResult.NOT_FOUND
    }

    /**
     * Keeps at most seven elements per key, in the set's link order. Counts are cleared first, so
     * every call starts from zero. Example: nine elements with key A keep the first seven and
     * remove the eighth and ninth.
     */
    override fun trim(set: TrackedSet) {
        val counts = second as KeyCounter
        counts.clear()
        val linked = set.backing as LinkedElements
        val elements = linked.elements
        val links = linked.links
        var next: Int
        var index = linked.head
        // Int.MAX_VALUE marks the end of the chain.
        while (index != Int.MAX_VALUE) {
            // The next index sits in the long from bit 31 upward, masked to 31 bits. It is read
            // before any removal, so removing the current element does not break the walk.
            next = ((links[index] shr 31) and 0x7fffffffL).toInt()
            val element = elements[index]
            val key = (first as KeySelector).keyOf(element)
            val slot = counts.indexOf(key)
            var count: Int
            if (slot >= 0) {
                count = counts.counts[slot]
            } else {
                count = 0
            }
            // A count of 7 is never incremented, so every later element with that key is removed
            // too.
            if (count == 7) {
                set.remove(element)
            } else {
                count++
                counts.put(count, key)
            }
            index = next
        }
    }

    /**
     * Every result reaches the downstream callback as a successful HttpResponse wrapping an
     * Outcome, so that callback must check Success or Failure. When raw.u() is true the body goes
     * into Success. Otherwise the call's error converter builds an HttpResponseException for
     * Failure.
     */
    override fun onResponse(call: HttpCall<Any?>, response: HttpResponse<Any?>) {
        val callback = first as CallCallback<Outcome<Any?>>
        val resultCall = second as ResultCall<Any?>
        val raw = response.raw
        if (raw.u()) {
            val body = response.body
            callback.onResponse(resultCall, HttpResponse.success<Outcome<Any?>>(Success(body)))
            return
        }
        val exception: HttpResponseException =
            HttpErrors.toException(raw, resultCall.errorConverter, resultCall.request().a.i)
        callback.onResponse(resultCall, HttpResponse.success<Outcome<Any?>>(Failure(exception)))
    }

    /**
     * If the stream recorded an exception during decoding, the decoded bitmap goes back to the
     * pool before the exception is rethrown, so it is not lost. With no exception this does
     * nothing.
     */
    @Throws(IOException::class)
    override fun onDecoded(bitmap: Bitmap?, pool: BitmapStore) {
        val exception = (second as ExceptionCatchingStream).exception
        if (exception != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw exception
        }
    }

    /**
     * Compares with ==, so keys use equals, and two null keys count as the same.
     */
    fun sameKey(o1: Any?, o2: Any?): Boolean {
        val selector = first as KeySelector
        return selector.keyOf(o1) == selector.keyOf(o2)
    }

    /**
     * Synchronizes on the stream itself, so the write is ordered with any other code that locks
     * the same stream.
     */
    override fun onBoundsObtained() {
        val stream = first as BufferedStream
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    /**
     * Applies the insets to the pager first and returns early if they were consumed. Otherwise it
     * sends the same insets to every child and keeps the smallest value per side. Example: left
     * 48, with children reporting 48 and 0, becomes 0. The rect is reused across calls but reset
     * from the applied insets each time.
     */
    override fun onApplyInsets(view: View, insets: ViewInsets): ViewInsets {
        val pager: ViewGroup = second as ViewPager
        val applied = ViewInsetsHelper.applyInsets(view, insets)
        if (applied.impl.isConsumed()) {
            return applied
        }
        val rect = first as Rect
        rect.left = applied.leftInset()
        rect.top = applied.topInset()
        rect.right = applied.rightInset()
        rect.bottom = applied.bottomInset()
        val childCount = pager.childCount
        for (i in 0 until childCount) {
            val childInsets = ViewInsetsHelper.dispatchInsets(pager.getChildAt(i), applied)
            rect.left = Math.min(childInsets.leftInset(), rect.left)
            rect.top = Math.min(childInsets.topInset(), rect.top)
            rect.right = Math.min(childInsets.rightInset(), rect.right)
            rect.bottom = Math.min(childInsets.bottomInset(), rect.bottom)
        }
        return applied.replaceInsets(rect.left, rect.top, rect.right, rect.bottom)
    }

    /**
     * Builds a new repository on every call from whatever the two providers return.
     */
    override fun get(): RecipientRepository {
        val localSource = (first as LocalSourceProvider).get() as LocalSource
        val remoteRecipient = (second as RemoteRecipientProvider).get() as RemoteRecipient
        return RecipientRepository(localSource, remoteRecipient)
    }

    /**
     * Drops the scan buffer by pointing the reader at the shared empty array; the next search
     * resizes it again.
     */
    override fun onSeekFinished() {
        val reader = second as ByteReader
        val empty = ByteArrays.EMPTY
        reader.reset(empty.size, empty)
    }

    /**
     * Steps from fromIndex toward toIndex, toIndex excluded, by +1 or -1. It returns the first
     * child matching preferredFlags, and otherwise the last child matching acceptableFlags. A zero
     * mask turns its check off, and equal indices return null. Example: 0 to 5, children 2 and 3
     * acceptable and none preferred, returns child 3.
     */
    fun findViewWithinBounds(fromIndex: Int, toIndex: Int, preferredFlags: Int, acceptableFlags: Int): View? {
        var index = fromIndex
        val flags = second as BoundFlags
        val callback = first as BoundsCallback
        val parentStart = callback.parentStart()
        val parentEnd = callback.parentEnd()
        val step = if (toIndex > index) 1 else -1
        var acceptable: View? = null
        while (index != toIndex) {
            val child = callback.childAt(index)
            val childStart = callback.childStart(child)
            val childEnd = callback.childEnd(child)
            // The shared BoundFlags instance is overwritten for every child, and parent bounds are
            // read once per call.
            flags.parentStart = parentStart
            flags.parentEnd = parentEnd
            flags.childStart = childStart
            flags.childEnd = childEnd
            if (preferredFlags != 0) {
                flags.flags = preferredFlags
                if (flags.boundsMatch()) {
                    return child
                }
            }
            if (acceptableFlags != 0) {
                flags.flags = acceptableFlags
                if (flags.boundsMatch()) {
                    acceptable = child
                }
            }
            index += step
        }
        return acceptable
    }

    /**
     * Finds or creates the group for key. For an existing group the passed key is offered back,
     * since the stored node already holds an equal key. The group then moves to the front right
     * after the head, so removeLast, which starts from the tail, reaches it last. Finally the
     * newest value is popped, or null is returned if the group is empty.
     */
    fun take(key: Poolable): Any? {
        val nodes = second as HashMap<Poolable, GroupedNode>
        var node = nodes[key]
        if (node == null) {
            node = GroupedNode(key)
            nodes[key] = node
        } else {
            key.offer()
        }
        // The node is unlinked from its current place before being relinked at the front.
        val previous = node.prev
        previous.next = node.next
        node.next.prev = previous
        // move the node to the front, right after the head
        node.prev = first as GroupedNode
        node.next = node.prev.next
        node.next.prev = node
        node.prev.next = node
        val values = node.values
        var size: Int
        if (values != null) {
            size = values.size
        } else {
            size = 0
        }
        if (size > 0) {
            val current = node.values!!
            size--
            return current.removeAt(size)
        }
        return null
    }

    /**
     * Transport failures also go through onResponse as a success-wrapped Failure, so the callback
     * handles them in the same path as error responses.
     */
    override fun onFailure(call: HttpCall<Any?>, error: Throwable) {
        val callback = first as CallCallback<Outcome<Any?>>
        val resultCall = second as ResultCall<Any?>
        callback.onResponse(resultCall, HttpResponse.success<Outcome<Any?>>(Failure(error)))
    }

    /**
     * Builds an unmodifiable copy of the map in first on the first call and caches it in second.
     * Later changes to first are not seen until second is set back to null. Locking on this means
     * concurrent callers build only one copy.
     */
    fun snapshot(): Map<Any?, Any?> {
        synchronized(this) {
            if (second == null) {
                second = Collections.unmodifiableMap(HashMap(first as HashMap<Any?, Any?>))
            }
            return second as Map<Any?, Any?>
        }
    }

    /**
     * API 29 and above get o_2, 24 through 28 get n_2, and older versions get m_2, each wrapping
     * the same framework transport controls.
     */
    fun transportControls(): android.support.v4.media.session.m_2 {
        val transportControls = (first as android.support.v4.media.session.h_2).a.transportControls
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 29) {
            return android.support.v4.media.session.o_2(transportControls)
        }
        if (sdk >= 24) {
            return android.support.v4.media.session.n_2(transportControls)
        }
        return android.support.v4.media.session.m_2(transportControls)
    }

    /**
     * Every failure is logged before mapping, including not-logged-in. NotLoggedInException
     * becomes PlaylistsNotLoggedIn, any other error becomes PlaylistsError, and a Success value
     * must be a List.
     */
    suspend fun loadFollowedPlaylists(): Any {
        val manager = first as PlaylistFollowManager
        val result = manager.fetchFollowedPlaylists() as Outcome<*>
        return when (result) {
            is Success<*> -> PlaylistsLoaded(result.value as List<*>)
            is Failure -> {
                val error = result.error
                AnalyticsHelpers.logError(second as CrashAnalytics, error, "GetFollowedPlaylistsUseCase")
                if (error is NotLoggedInException) {
                    PlaylistsNotLoggedIn
                } else {
                    PlaylistsError(error)
                }
            }
        }
    }

    /**
     * Runs the search under the short timeout and returns the Outcome unchanged. On Failure it
     * records the query, page and perPage as string extras so the failing request can be
     * identified.
     */
    suspend fun searchShows(query: String, page: Long, perPage: Long): Outcome<*> {
        val repository = first as SearchRepository
        val result = ApiCalls.timedCall(CallTimeout.SHORT, block = {
            repository.searchShows(query, page, perPage)
        }) as Outcome<*>
        if (result is Failure) {
            val error = result.error
            val crashAnalytics = second as CrashAnalytics
            val queryPair = Pair("query", query)
            val pageText = page.toString()
            val pagePair = Pair("page", pageText)
            val perPageText = perPage.toString()
            crashAnalytics.record(error, mapOf(queryPair, pagePair, Pair("perPage", perPageText)), "SearchShowsUseCase")
        }
        return result
    }

    /**
     * On Failure it records the show id as an extra. The Outcome is returned as is in both cases.
     */
    suspend fun followShow(show: Show): Outcome<*> {
        val manager = first as FollowedShowsManager
        val result = manager.follow(show) as Outcome<*>
        if (result is Failure) {
            val error = result.error
            (second as CrashAnalytics).record(error, AnalyticsHelpers.extrasOf("showId", show.id.toString()), "FollowShowUseCase")
        }
        return result
    }

    /**
     * A Success must carry a Boolean, and the cast throws otherwise. When it is true, the player
     * is expanded before returning. The value is then dropped to Unit, and a Failure keeps only
     * its error.
     */
    suspend fun togglePlayback(show: Show, episode: Episode): Outcome<Unit> {
        val provider = first as PlaybackResourceProvider
        val result = provider.togglePlayback(show, episode) as Outcome<*>
        if (result is Success<*> && result.value as Boolean) {
            (second as AutoExpandPlayerUseCase).expandIfNeeded()
        }
        return when (result) {
            is Success<*> -> {
                result.value as Boolean
                Success(Unit)
            }
            is Failure -> Failure(result.error)
        }
    }

    /**
     * Same bounds check as findViewWithinBounds for a single view, but with a fixed mask instead
     * of caller flags.
     */
    fun isViewWithinBounds(view: View): Boolean {
        val flags = second as BoundFlags
        val callback = first as BoundsCallback
        val parentStart = callback.parentStart()
        val parentEnd = callback.parentEnd()
        val childStart = callback.childStart(view)
        val childEnd = callback.childEnd(view)
        flags.parentStart = parentStart
        flags.parentEnd = parentEnd
        flags.childStart = childStart
        flags.childEnd = childEnd
        flags.flags = 24579
        return flags.boundsMatch()
    }

    /**
     * Attaches the registry if needed, then refuses to run when the owner's lifecycle check
     * against STARTED passes. Restore is allowed once, and a second call throws. A null bundle, or
     * one without the key, still marks the registry restored, with null state.
     */
    fun performRestore(bundle: Bundle?) {
        val registry = first as StateRegistryImpl
        val owner: androidx.lifecycle.v_2 = registry.owner as StateOwner
        if (!registry.attached) {
            registry.attach()
        }
        if (owner.j().d.a(androidx.lifecycle.o_2.STARTED)) {
            val message = "performRestore cannot be called when owner is " + owner.j().d
            throw IllegalStateException(message.toString())
        }
        if (registry.restored) {
            throw IllegalStateException("SavedStateRegistry was already restored.")
        }
        var restoredState: Bundle? = null
        if (bundle != null) {
            if (bundle.containsKey(SAVED_STATE_KEY)) {
                restoredState = BundleReader.readBundle(bundle, SAVED_STATE_KEY)
            }
        }
        registry.restoredState = restoredState
        registry.restored = true
    }

    /**
     * Starts from a new bundle built from no pairs, copies in restored entries, then lets each
     * provider's current state overwrite entries with the same key. Providers are read under the
     * registry lock, and outBundle gets an entry only when something was saved.
     */
    fun performSave(outBundle: Bundle) {
        val registry = first as StateRegistryImpl
        val bundle = com.bumptech.glide.c_2.f(*emptyArray<Pair<String, Any?>>())
        val restoredState = registry.restoredState as Bundle?
        if (restoredState != null) {
            bundle.putAll(restoredState)
        }
        synchronized(registry.lock as MonitorLock) {
            for ((key, provider) in registry.providers as LinkedHashMap<String, StateProvider>) {
                BundleWriter.putBundle(bundle, key, provider.saveState())
            }
        }
        if (!bundle.isEmpty) {
            BundleWriter.putBundle(outBundle, SAVED_STATE_KEY, bundle)
        }
    }

    /**
     * Turns the site-key lookup into a Recaptcha tasks client. A failed lookup becomes a failed
     * task carrying the exception's message. The key path must split on '/' into exactly four
     * parts, and the fourth is the site key; example: "a/b/c/d" gives "d", while "a/b/c" gives an
     * error. On success the result and client are cached per tenant under the cache lock.
     */
    @Throws(ApiException::class, RecaptchaException::class)
    override fun then(task: Task<zzagm>): Task<RecaptchaTasksClient> {
        if (!task.isSuccessful) {
            val exception = task.exception
            com.google.android.gms.common.internal.B_2.i(exception)
            val message = exception!!.message
            com.google.android.gms.common.internal.B_2.i(message)
            return Tasks.forException(zzbw(message!!))
        }
        val result = task.result
        val siteKeyPath = result.zza()
        // When zzag.zzc reports true for the path, the task fails with a message naming the
        // tenant.
        if (zzag.zzc(siteKeyPath)) {
            val text = "No Recaptcha Enterprise siteKey configured for tenant/project " + (first as String)
            return Tasks.forException(zzbw(text))
        }
        val parts: List<String> = zzx.zza('/').zza(siteKeyPath as CharSequence)
        val siteKey: String?
        if (parts.size != 4) {
            siteKey = null
        } else {
            siteKey = parts[3]
        }
        if (TextUtils.isEmpty(siteKey)) {
            val text = "Invalid siteKey format " + siteKeyPath
            return Tasks.forException(Exception(text))
        }
        if (Log.isLoggable("RecaptchaHandler", 4)) {
            Log.i("RecaptchaHandler", "Successfully obtained site key for tenant " + (first as String))
        }
        val cache = second as SiteKeyCache
        val app = cache.app as AppInstance
        // Throws if the app instance was deleted, before its context is used.
        app.checkNotDeleted()
        val context = app.context as Application
        val tasksClient: Task<RecaptchaTasksClient> = Recaptcha.getTasksClient(context, siteKey!!)
        val holder = second as SiteKeyCache
        val tenant = first as String
        synchronized(holder.lock) {
            holder.config = result
            (holder.clients as HashMap<String, Task<RecaptchaTasksClient>>)[tenant] = tasksClient
            return tasksClient
        }
    }

    /**
     * Only the grouped-map role (tag 19) prints its groups, front to back, as key and value count,
     * and the last ", " is trimmed. Example: "GroupedLinkedMap( {k1:2}, {k2:0} )".
     */
    override fun toString(): String {
        when (tag) {
            19 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = first as GroupedNode
                var node = head.next
                var hasEntries = false
                while (node != head) {
                    builder.append('{')
                    builder.append(node.key)
                    builder.append(':')
                    val values = node.values
                    builder.append(values?.size ?: 0)
                    builder.append("}, ")
                    node = node.next
                    hasEntries = true
                }
                if (hasEntries) {
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * A new key gets a group appended at the back, right before the head, so removeLast reaches it
     * before any group that take moved to the front. An existing key offers the passed key back
     * and leaves its group where it is. The value is appended, so take and removeLast return it
     * first.
     */
    fun put(key: Poolable, value: Any?) {
        val nodes = second as HashMap<Poolable, GroupedNode>
        var node = nodes[key]
        if (node == null) {
            node = GroupedNode(key)
            node.prev = node
            // append the node at the back, right before the head
            val head = first as GroupedNode
            node.prev = head.prev
            node.next = head
            head.prev = node
            node.prev.next = node
            nodes[key] = node
        } else {
            key.offer()
        }
        if (node.values == null) {
            node.values = ArrayList()
        }
        node.values!!.add(value)
    }

    /**
     * The three classes form a single lookup key; the map instance itself is the lock.
     */
    fun putResourceClasses(modelClass: Class<*>, resourceClass: Class<*>, transcodeClass: Class<*>, resourceClasses: List<*>) {
        synchronized(second as KeyedMap<Any?, Any?>) {
            (second as KeyedMap<Any?, Any?>).put(ClassTripleKey(modelClass, resourceClass, transcodeClass), resourceClasses)
        }
    }

    /**
     * Returns the default both when the context is gone and when the key is missing.
     */
    fun getString(key: String, default: String): String? {
        val preferences = preferences() ?: return default
        return preferences.getString(key, default)
    }

    /**
     * putIfAbsent rejects duplicates with a warning. The no-argument Handler binds to the calling
     * thread's Looper and throws if that thread has none. Under controller.b, if controller.e.b()
     * is non-null, a stub is stored for the callback and passed to V, and a RemoteException is
     * only logged. Otherwise the callback is appended to controller.c.
     */
    fun registerCallback(callback: androidx.mediarouter.app.o_2?) {
        if (callback == null) {
            throw IllegalArgumentException("callback must not be null")
        }
        if ((second as ConcurrentHashMap<Any, Any>).putIfAbsent(callback, true) != null) {
            Log.w("MediaControllerCompat", "the callback has already been registered")
            return
        }
        val handler = Handler()
        callback.f(handler)
        val controller = first as android.support.v4.media.session.h_2
        controller.a.registerCallback(callback.a, handler)
        synchronized(controller.b) {
            if (controller.e.b() != null) {
                val stub = android.support.v4.media.session.g(callback)
                controller.d.put(callback, stub)
                callback.c = stub
                try {
                    controller.e.b().V(stub)
                    callback.e(13, null, null)
                } catch (e: RemoteException) {
                    Log.e("MediaControllerCompat", "Dead object in registerCallback.", e)
                }
            } else {
                callback.c = null
                controller.c.add(callback)
            }
        }
    }

    /**
     * Under this holder's lock it decrements the entry's holder count and throws if the key is
     * missing or the count is already below 1. At zero the entry is removed and offered to the
     * pool. Example: 2 becomes 1 and the entry stays; 1 becomes 0 and it is removed. The entry's
     * lock is unlocked after leaving the synchronized block.
     */
    fun release(safeKey: String) {
        val entry = synchronized(this) {
            val locks = first as HashMap<String, LockEntry?>
            val found = locks[safeKey]
            Checks.checkNotNull(found, "Argument must not be null")
            val lock = found!!
            val holders = lock.holders
            if (holders < 1) {
                throw IllegalStateException("Cannot release a lock that is not held, safeKey: " + safeKey
                        + ", interestedThreads: " + lock.holders)
            }
            lock.holders = holders - 1
            if (lock.holders == 0) {
                val removed = locks.remove(safeKey)!!
                if (removed != lock) {
                    throw IllegalStateException("Removed the wrong lock, expected to remove: " + lock
                            + ", but actually removed: " + removed + ", safeKey: " + safeKey)
                }
                (second as LockPool).offer(removed)
            }
            lock
        }
        entry.lock.unlock()
    }

    fun remove(key: String) {
        val preferences = preferences() ?: return
        preferences.edit().remove(key).apply()
    }

    constructor(marketingAnalytics: MarketingAnalytics, pushAnalytics: PushAnalytics) {
        tag = 8
        first = marketingAnalytics
        second = pushAnalytics
    }

    constructor(trackPlayerInfoStream: TrackPlayerInfoStream, isShowEpisodeInPlayerUseCase: IsShowEpisodeInPlayerUseCase) {
        tag = 4
        first = trackPlayerInfoStream
        second = isShowEpisodeInPlayerUseCase
    }

    constructor(searchRepository: SearchRepository, crashAnalytics: CrashAnalytics) {
        tag = 10
        first = searchRepository
        second = crashAnalytics
    }

    constructor(inAppResourceProvider: PlaybackResourceProvider) {
        tag = 9
        val executor = DownloadExecutors.executorResourceDownloader()
        first = inAppResourceProvider
        second = executor
    }

    constructor(manager: PlaylistFollowManager, crashAnalytics: CrashAnalytics) {
        tag = 7
        first = manager
        second = crashAnalytics
    }

    constructor(followedShowsManager: FollowedShowsManager, crashAnalytics: CrashAnalytics) {
        tag = 12
        first = followedShowsManager
        second = crashAnalytics
    }

    constructor(toggleOnDemandEpisodePlaybackUseCase: PlaybackResourceProvider, autoExpandPlayerIfNeededUseCase: AutoExpandPlayerUseCase) {
        tag = 5
        first = toggleOnDemandEpisodePlaybackUseCase
        second = autoExpandPlayerIfNeededUseCase
    }

    /**
     * The context is held weakly so the holder does not keep it alive; name is the preferences
     * file name that preferences() opens.
     */
    constructor(context: Context, name: String) {
        tag = 16
        first = name
        second = WeakReference(context)
    }

    constructor(registry: StateRegistryImpl) {
        tag = 24
        first = registry
        second = StateRegistry(registry)
    }

    constructor(database: WorkDatabase_Impl) {
        tag = 0
        first = database
        second = EntityAdapter(database, 3)
    }

    /**
     * Stored in the reverse order of the parameters, matching then(), which reads the tenant from
     * first and the cache from second.
     */
    constructor(cache: SiteKeyCache, tenant: String) {
        tag = 22
        first = tenant
        second = cache
    }

    constructor(module: DataModule, localSourceProvider: LocalSourceProvider, remoteRecipientProvider: RemoteRecipientProvider) {
        tag = 17
        first = localSourceProvider
        second = remoteRecipientProvider
    }

    constructor(processor: WorkProcessor, workTaskExecutor: TaskExecutor) {
        tag = 3
        first = processor
        second = workTaskExecutor
    }

    /**
     * The reader starts empty; search resizes it before each scan.
     */
    constructor(timestampMapper: TimestampMapper) {
        tag = 27
        first = timestampMapper
        second = ByteReader()
    }

    /**
     * Lays out fields by tag. 19 gets a head sentinel with a null key, at which removeLast and
     * toString stop, plus a key-to-node map. 20 gets the lock table and pool used by release.
     * Unlisted tags get only a map in first and leave second null, which snapshot relies on.
     */
    constructor(tag: Int) {
        this.tag = tag
        when (tag) {
            19 -> {
                first = GroupedNode(null)
                second = HashMap<Any?, Any?>()
                return
            }
            20 -> {
                first = HashMap<Any?, Any?>()
                second = LockPool(0)
                return
            }
            21 -> {
                first = MapConverter(27)
                second = SizedCache<Any?, Any?>(16)
                return
            }
            26 -> {
                first = AtomicInteger()
                second = AtomicInteger()
                return
            }
            28 -> {
                first = AtomicReference<Any?>()
                second = KeyedMap<Any?, Any?>(0)
                return
            }
            else -> {
                first = HashMap<Any?, Any?>()
                return
            }
        }
    }

    /**
     * Detects the host platform. If the named string resource exists (a zero id counts as absent),
     * first is "Unity" and second its version. If the Flutter notices asset can be opened, first
     * is "Flutter"; otherwise both are null.
     */
    constructor(platform: ContextHolder) {
        tag = 25
        val context = platform.context as Context
        val resourceId = ResourceIds.getResourceId(context, "com.google.firebase.crashlytics.unity_version", "string")
        if (resourceId != 0) {
            first = "Unity"
            val version = context.resources.getString(resourceId)
            second = version
            val message = "Unity Editor version is: " + version
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
        } else {
            if (context.assets != null) {
                var found = true
                try {
                    // Only whether the asset opens matters, so the stream is closed at once and an
                    // IOException means not found.
                    val stream: InputStream? = context.assets.open("flutter_assets/NOTICES.Z")
                    if (stream != null) {
                        stream.close()
                    }
                } catch (e: IOException) {
                    found = false
                }
                if (found) {
                    first = "Flutter"
                    second = null
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null)
                    }
                    return
                }
            }
            first = null
            second = null
        }
    }

    /**
     * The mask starts at 0; the bounds methods set it before every boundsMatch call.
     */
    constructor(callback: BoundsCallback) {
        tag = 18
        first = callback
        val flags = BoundFlags()
        flags.flags = 0
        second = flags
    }

    constructor(keySelector: KeySelector) {
        tag = 6
        first = keySelector
        val empty = KeyCounters.EMPTY
        second = KeyCounter()
    }

    /**
     * API 29 and above use i_2, older versions use h_2, both built from the session's token.
     */
    constructor(context: Context, session: android.support.v4.media.session.y_2) {
        tag = 15
        second = ConcurrentHashMap<Any, Any>()
        val token = session.a.b
        if (Build.VERSION.SDK_INT >= 29) {
            first = android.support.v4.media.session.i_2(context, token)
        } else {
            first = android.support.v4.media.session.h_2(context, token)
        }
    }

    /**
     * A null token throws after second is set but before first is assigned.
     */
    constructor(context: Context, token: MediaSessionCompat.Token?) {
        tag = 15
        second = ConcurrentHashMap<Any, Any>()
        if (token == null) {
            throw IllegalArgumentException("sessionToken must not be null")
        }
        first = android.support.v4.media.session.h_2(context, token)
    }

    /**
     * The pager is the view whose children onApplyInsets walks, and the Rect is the scratch space
     * it reuses.
     */
    constructor(pager: ViewPager) {
        tag = 1
        second = pager
        first = Rect()
    }

    constructor(activityResultRegistryOwner: ResultRegistryOwner, callbackManager: CallbackRegistry) {
        tag = 2
        first = activityResultRegistryOwner
        second = callbackManager
    }
}
