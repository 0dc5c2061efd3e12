/*
 * Holds up to four collaborators in the untyped slots first to fourth, and each constructor sets
 * kind and fills those slots for one role. Each method reads the slots back by casting, so it only
 * works on an instance built by the matching constructor: delete uses the database constructor,
 * dispatchToView and cancelDispatch the filter constructor, getTargetValue and getVelocity the
 * decay constructor, trackProgress the ping/track constructor, get the provider constructor,
 * getBundle and setBundle the store-and-key constructor, and execute kinds 1 and 3. getTargetValue
 * and getVelocity cache their output vectors in fourth and third and overwrite them on every call.
 * getBundle loads a Bundle from a JSON string in preferences into third on first use, and
 * setBundle writes the JSON back and replaces third.
 */
package app.debug

import android.content.SharedPreferences
import android.os.Bundle
import androidx.work.impl.WorkDatabase_Impl
import app.analytics.SendLogOutAnalyticsUseCase
import app.auth.CompleteLoginUseCase
import app.bootstrap.UserContextManager
import app.cache2.ChannelCurrentTrack
import app.channel.IsChannelInPlayerUseCase
import app.channels.PlayChannelUseCase
import app.crash.CrashAnalytics
import app.logfile.TaggedLogger
import app.logout.CompleteLogOutUseCase
import app.model.state.AppCoroutineScope
import app.model.state.Failure
import app.model.state.Result
import app.model.state.Success
import app.ondemand.ToggleOnDemandEpisodePlaybackUseCase
import app.ping.PingRepository
import app.playback.GetPlayerContextUseCase
import app.playback.StopUseCase
import app.playlists.PlaylistPlaybackStatusHolder
import consent.data.DataPreferencesManager
import app.routines.RoutineRepository
import app.selection.SelectableItems
import app.signout.SocialSignOutProvider
import app.social.SocialSignOutProviders
import app.usecases.PlaybackActionsUseCase
import com.obrezo.usecases.playback.NoDefaultChannelException
import com.google.android.gms.internal.measurement.zzpn
import java.util.Arrays
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.joda.time.DateTime
import org.joda.time.Duration
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import player.ChannelPlayerContextInfo
import player.PlayerContextInfo
import player.PlaylistPlayerContextInfo
import player.ShowPlayerContextInfo
import player.TrackPlayerInfoStream

/**
 * Holds the dependencies and state of several use cases and helpers; [kind] tells which one an
 * instance serves.
 */
class UseCaseRunner : Ta.b_2<Any> {
    /**
     * Set once by each constructor; only execute reads it, and it only tells kind 1 apart from
     * every other value.
     */
    val kind: Int
    /**
     * What each slot holds depends on the constructor; a method called on an instance of the wrong
     * role fails at its first cast.
     */
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null

    /**
     * Sets kind 7 and leaves all four slots null.
     */
    constructor() {
        kind = 7
    }

    fun delete(workSpecId: String) {
        val db: h3.w_2 = first as WorkDatabase_Impl
        db.b()
        // The statement comes from third, the first of the two WorkStatement objects made by the
        // database constructor.
        val statement: H3.N_2 = third as WorkStatement
        val stmt: t3.i_2 = statement.a()
        stmt.z(1, workSpecId)
        try {
            db.c()
            try {
                stmt.c()
                // db.x() is reached only when stmt.c() returns normally, while db.r() runs in
                // either case.
                db.x()
            } finally {
                db.r()
            }
        } finally {
            // Runs even when db.c() or the execution throws, so the stmt taken from statement.a()
            // is handed back to statement.g on every path.
            statement.g(stmt)
        }
    }

    /**
     * If any change in event.a answers true to b(), the whole event goes to cancelDispatch and
     * nothing is forwarded. Otherwise the event is forwarded with coordinates.M(0L) and a C0.l_2
     * built from this and the filter. Then, but only in the Dispatching state, the changes may be
     * consumed and event.b gets the negation of filter.c.
     */
    fun dispatchToView(event: O0.k_2, consume: Boolean) {
        val filter = fourth as O0.x_2
        val changes = event.a as List<*>
        val size = changes.size
        for (index in 0 until size) {
            if ((changes[index] as O0.r_2).b()) {
                cancelDispatch(event)
                return
            }
        }
        // The filter constructor leaves first null, so the coordinates have to be assigned from
        // outside before any dispatch, or this throws.
        val coordinates = first as S0.x_2? ?: throw IllegalStateException("layoutCoordinates not set")
        O0.q_2.h(event, coordinates.M(0L), C0.l_2(5, this, filter), false)
        // second is read after forwarding. With the Unknown state set by the constructor, neither
        // the consume loop nor the event.b update runs.
        if (second == O0.v_2.Dispatching) {
            if (consume) {
                for (index in 0 until changes.size) {
                    (changes[index] as O0.r_2).a()
                }
            }
            val internalEvent: s9.r_2? = event.b
            if (internalEvent != null) {
                internalEvent.b = !filter.c
            }
        }
    }

    /**
     * For each dimension, distance = exp(r / (r - 1) * decay.b(velocity)) * decay.a * decay.b,
     * with r taken from x.C_2.a. The target is value plus distance in the direction of the
     * velocity's sign. A velocity of -200 gives signum -1, so the target lies below value. A
     * velocity of 0 gives signum 0, so the target equals value.
     */
    fun getTargetValue(initialValue: y.s_2, initialVelocity: y.s_2): y.s_2 {
        // The output vector is created from initialValue.c() on the first call and cached in
        // fourth. Later calls overwrite the same object, so an earlier result changes under its
        // holder, and the loop length comes from that cached vector.
        if (fourth as y.s_2? == null) {
            fourth = initialValue.c()
        }
        val targetVector = fourth as y.s_2
        val size = targetVector.b()
        for (i in 0 until size) {
            val decay = (first as x.D_2).a as d0.a_2
            val value = initialValue.a(i)
            val velocity = initialVelocity.a(i)
            val splineDeceleration = decay.b(velocity)
            val decelerationRate = x.C_2.a
            val friction = decay.a * decay.b
            val distance = (Math.exp(decelerationRate / (decelerationRate - 1.0) * splineDeceleration) * friction).toFloat()
            targetVector.e(Math.signum(velocity) * distance + value, i)
        }
        return targetVector
    }

    /**
     * playTimeNanos is turned into whole milliseconds by integer division: 1,500,000 ns gives 1
     * ms, and anything under 1,000,000 ns gives 0.
     */
    fun getVelocity(playTimeNanos: Long, initialValue: y.s_2, initialVelocity: y.s_2): y.s_2 {
        // Same caching as getTargetValue, but the vector is kept in third.
        if (third as y.s_2? == null) {
            third = initialValue.c()
        }
        val velocityVector = third as y.s_2
        val size = velocityVector.b()
        for (i in 0 until size) {
            val decay = (first as x.D_2).a as d0.a_2
            val velocity = initialVelocity.a(i)
            val playTimeMillis = playTimeNanos / 1000000L
            val flingInfo: x.B_2 = decay.a(velocity)
            val duration = flingInfo.c
            // The fraction is elapsed time over the fling duration: 150 ms into a 300 ms fling
            // gives 0.5. When the duration is not positive, the fraction is 1.0f.
            val distanceCoefficient = x.b_2.a(if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f).b
            // The sign comes from flingInfo.a. Dividing by the millisecond duration and
            // multiplying by 1000 gives a per-second value.
            velocityVector.e(Math.signum(flingInfo.a) * distanceCoefficient * flingInfo.b / duration * 1000.0f, i)
        }
        return velocityVector
    }

    /**
     * Returns a one-shot flow or null. A live channel is preferred when currentChannelId is null
     * or that channel is in the player, and the stream's current channel matches channelId.
     * Otherwise, with a non-null currentChannelId, the current track of that channel is fetched.
     * It must match channelId and carry both a start time and a duration, and the flow then emits
     * elapsed time capped at the duration.
     */
    suspend fun trackProgress(channelId: Long, currentChannelId: Long?): Flow<Any?>? {
        if (currentChannelId == null || (third as IsChannelInPlayerUseCase).isInPlayer(currentChannelId)) {
            val channel = (fourth as TrackPlayerInfoStream).currentChannel()
            if (channel != null && channel.id == channelId) {
                // The channel is read again when the flow is collected, so if it has changed since
                // this check, the flow completes without emitting.
                return flow {
                    val current = (fourth as TrackPlayerInfoStream).currentChannel()
                    if (current != null && current.id == channelId) {
                        emit(current)
                    }
                }
            }
        }
        if (currentChannelId == null) {
            return null
        }
        // Reached when the live check failed or the stream's channel did not match, always with a
        // non-null currentChannelId.
        val result = (second as PlaybackActionsUseCase).getCurrentTrack(currentChannelId) as Result<*>
        val currentTrack = result.valueOrNull() as ChannelCurrentTrack?
        if (currentTrack != null) {
            val channel = currentTrack.channel
            if (channel != null && channel.id == channelId) {
                val startTime = currentTrack.startTime
                if (startTime != null) {
                    val duration = currentTrack.duration
                    if (duration != null) {
                        return flow {
                            // Elapsed time is measured at collection, not when the flow was built.
                            // With a 3-minute track that started 3:30 ago, 3 minutes is emitted;
                            // at 1:00 in, 1 minute is emitted.
                            val elapsed = Duration(startTime, DateTime.now())
                            emit(if (elapsed.isLongerThan(duration)) duration else elapsed)
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Kind 1 runs a log-out sequence and returns Unit. Every other kind resumes playback from the
     * player context and returns a Success or Failure.
     */
    suspend fun execute(): Any {
        return when (kind) {
            1 -> {
                (first as StopUseCase).stop()
                // There is no try around these calls, so a throwing provider stops the remaining
                // providers, the clearing of the user context and the analytics event.
                for (provider in second as Set<*>) {
                    (provider as SocialSignOutProvider).signOut()
                }
                (third as UserContextManager).clearUserContext()
                (fourth as SendLogOutAnalyticsUseCase).analytics.logEvent("LogOut_Complete", null)
                Unit
            }
            else -> {
                // Every kind other than 1 lands here, so first must hold a
                // GetLastOrDefaultPlayerContextUseCase. A Failure is returned as a new Failure
                // that carries the same exception.
                val result = (first as GetLastOrDefaultPlayerContextUseCase).getPlayerContext() as Result<*>
                val playerContext = when (result) {
                    is Success<*> -> result.value as PlayerContextInfo
                    is Failure -> return Failure(result.exception)
                }
                when (playerContext) {
                    is ChannelPlayerContextInfo ->
                        (second as PlayChannelUseCase).play(playerContext.channel.id, playerContext.tuneInRequest)
                    is PlaylistPlayerContextInfo ->
                        (third as PlaybackActionsUseCase).playPlaylist(playerContext.playlist.id)
                    is ShowPlayerContextInfo ->
                        (fourth as ToggleOnDemandEpisodePlaybackUseCase).toggle(playerContext.episode, playerContext.show)
                    else -> return Failure(NoDefaultChannelException)
                }
                // Returned once the chosen call returns, without looking at what that call
                // returned. A context type not matched above returns
                // Failure(NoDefaultChannelException) instead.
                Success(Unit)
            }
        }
    }

    /**
     * Forwards the event with the final flag true only while the state is Dispatching. The state
     * is then set to NotDispatching in every case, so a repeated call forwards nothing.
     */
    fun cancelDispatch(event: O0.k_2) {
        if (second == O0.v_2.Dispatching) {
            val coordinates = first as S0.x_2? ?: throw IllegalStateException("layoutCoordinates not set")
            O0.q_2.h(event, coordinates.M(0L), O0.w_2(fourth as O0.x_2, 1), true)
        }
        second = O0.v_2.NotDispatching
    }

    /**
     * get() is called on every provider each time, and the results are passed to Xa.k_2 in
     * executor, store, scheduler, guard order. The scheduler comes from a Ja.L0_2 rather than a
     * wf.a_2.
     */
    override fun get(): Any {
        val executor = (first as wf.a_2<*>).get() as Executor
        val store = (second as wf.a_2<*>).get() as Ya.d_2
        val scheduler = (third as Ja.L0_2).get() as Xa.c_2
        val guard = (fourth as wf.a_2<*>).get() as Za.b_2
        return Xa.k_2(executor, store, scheduler, guard)
    }

    /**
     * Persisted form is a JSON array of objects with name n, type tag t and value v. For example,
     * [{"n":"a","t":"l","v":"42"}] loads as a long 42 under "a". Loading happens only while third
     * is null. If no string is stored, or the top-level array fails to parse, the fallback bundle
     * from second is used.
     */
    fun getBundle(): Bundle {
        val store = fourth as app.measurement.U_2
        val appState = store.a as ld.f0_2
        if (third as Bundle? == null) {
            val string = store.H().getString(first as String, null)
            if (string != null) {
                try {
                    val bundle = Bundle()
                    val array = JSONArray(string)
                    for (i in 0 until array.length()) {
                        // Each element has its own try. An entry such as t "l" with v "abc" throws
                        // NumberFormatException, and only that entry is dropped.
                        try {
                            val jsonObject = array.getJSONObject(i)
                            val name = jsonObject.getString("n")
                            val type = jsonObject.getString("t")
                            when (type) {
                                "s" -> bundle.putString(name, jsonObject.getString("v"))
                                "d" -> bundle.putDouble(name, jsonObject.getString("v").toDouble())
                                "l" -> bundle.putLong(name, jsonObject.getString("v").toLong())
                                "ia" -> if (zzpn.zza() && appState.i.K(null, ld.s_2.I0)) {
                                    // setBundle writes arrays with Arrays.toString, which gives
                                    // text such as "[1, 2]". That text parses back here as a JSON
                                    // array.
                                    val values = JSONArray(jsonObject.getString("v"))
                                    val length = values.length()
                                    val ints = IntArray(length)
                                    for (index in 0 until length) {
                                        // optInt, like optLong below, gives 0 for an entry that
                                        // can't be read as a number, so such entries become 0
                                        // instead of dropping the array.
                                        ints[index] = values.optInt(index)
                                    }
                                    bundle.putIntArray(name, ints)
                                }
                                "la" -> if (zzpn.zza() && appState.i.K(null, ld.s_2.I0)) {
                                    val values = JSONArray(jsonObject.getString("v"))
                                    val length = values.length()
                                    val longs = LongArray(length)
                                    for (index in 0 until length) {
                                        longs[index] = values.optLong(index)
                                    }
                                    bundle.putLongArray(name, longs)
                                }
                                else -> store.zzj().f.c("Unrecognized persisted bundle type. Type", type)
                            }
                        } catch (e: JSONException) {
                            store.zzj().f.b("Error reading value from SharedPreferences. Value dropped")
                        } catch (e: NumberFormatException) {
                            store.zzj().f.b("Error reading value from SharedPreferences. Value dropped")
                        }
                    }
                    // Assigned only after every element has been processed. An exception from
                    // JSONArray(string) leaves third null.
                    third = bundle
                } catch (e: JSONException) {
                    store.zzj().f.b("Error loading bundle from SharedPreferences. Values will be lost")
                }
            }
            if (third as Bundle? == null) {
                third = second as Bundle?
            }
        }
        // With k1 on, the caller gets a copy; otherwise it gets the cached bundle itself, and
        // changes to it alter the cache.
        if (appState.i.K(null, ld.s_2.k1)) {
            val bundle = third as Bundle?
            com.google.android.gms.common.internal.B_2.i(bundle)
            return Bundle(bundle!!)
        }
        val bundle = third as Bundle?
        com.google.android.gms.common.internal.B_2.i(bundle)
        return bundle!!
    }

    /**
     * A null argument becomes an empty Bundle, which removes the key. With k1 on, the input is
     * copied so that later changes by the caller don't reach the cache.
     */
    fun setBundle(bundle: Bundle?) {
        var bundleToStore: Bundle? = bundle
        val key = first as String
        val store = fourth as app.measurement.U_2
        if (bundle == null) {
            bundleToStore = Bundle()
        } else if ((store.a as ld.f0_2).i.K(null, ld.s_2.k1)) {
            bundleToStore = Bundle(bundle)
        }
        val editor: SharedPreferences.Editor = store.H().edit()
        if (bundleToStore!!.size() == 0) {
            editor.remove(key)
        } else {
            val array = JSONArray()
            // Null values are skipped silently. An Int such as 5 is neither Long nor Double, so it
            // is logged and left out.
            for (name in bundleToStore.keySet()) {
                val value = bundleToStore.get(name)
                if (value != null) {
                    try {
                        val jsonObject = JSONObject()
                        jsonObject.put("n", name)
                        if (zzpn.zza() && (store.a as ld.f0_2).i.K(null, ld.s_2.I0)) {
                            when (value) {
                                is String -> {
                                    jsonObject.put("v", value.toString())
                                    jsonObject.put("t", "s")
                                }
                                is Long -> {
                                    jsonObject.put("v", value.toString())
                                    jsonObject.put("t", "l")
                                }
                                is IntArray -> {
                                    jsonObject.put("v", Arrays.toString(value))
                                    jsonObject.put("t", "ia")
                                }
                                is LongArray -> {
                                    jsonObject.put("v", Arrays.toString(value))
                                    jsonObject.put("t", "la")
                                }
                                is Double -> {
                                    jsonObject.put("v", value.toString())
                                    jsonObject.put("t", "d")
                                }
                                else -> {
                                    store.zzj().f.c("Cannot serialize bundle value to SharedPreferences. Type", value.javaClass)
                                    continue
                                }
                            }
                        } else {
                            // Without both checks, only String, Long and Double are written, each
                            // as its toString text.
                            jsonObject.put("v", value.toString())
                            when (value) {
                                is String -> jsonObject.put("t", "s")
                                is Long -> jsonObject.put("t", "l")
                                is Double -> jsonObject.put("t", "d")
                                else -> {
                                    store.zzj().f.c("Cannot serialize bundle value to SharedPreferences. Type", value.javaClass)
                                    continue
                                }
                            }
                        }
                        array.put(jsonObject)
                    } catch (e: JSONException) {
                        store.zzj().f.c("Cannot serialize bundle value to SharedPreferences", e)
                    }
                }
            }
            // apply() writes the preferences asynchronously.
            editor.putString(key, array.toString())
        }
        editor.apply()
        // third holds the whole bundle, including any values that were skipped when writing.
        third = bundleToStore
    }

    constructor(
        stopUseCase: StopUseCase,
        socialSignOutProviders: SocialSignOutProviders,
        userContextManager: UserContextManager,
        sendSendLogOutAnalyticsUseCase: SendLogOutAnalyticsUseCase,
    ) {
        // Logout role, used by the kind 1 branch of execute.
        kind = 1
        first = stopUseCase
        second = socialSignOutProviders
        third = userContextManager
        fourth = sendSendLogOutAnalyticsUseCase
    }

    constructor(
        getLastOrDefaultPlayerContextUseCase: GetLastOrDefaultPlayerContextUseCase,
        playChannelUseCase: PlayChannelUseCase,
        playPlaylistUseCase: PlaybackActionsUseCase,
        toggleOnDemandEpisodePlaybackUseCase: ToggleOnDemandEpisodePlaybackUseCase,
    ) {
        // Playback-resume role, used by the non-1 branch of execute.
        kind = 3
        first = getLastOrDefaultPlayerContextUseCase
        second = playChannelUseCase
        third = playPlaylistUseCase
        fourth = toggleOnDemandEpisodePlaybackUseCase
    }

    constructor(
        routineRepository: RoutineRepository,
        getPlayerContextUseCase: GetPlayerContextUseCase,
        playlistPlaybackStatusHolder: PlaylistPlaybackStatusHolder,
    ) {
        kind = 5
        first = routineRepository
        second = getPlayerContextUseCase
        third = playlistPlaybackStatusHolder
        // The logger tag is fixed here rather than passed in.
        fourth = TaggedLogger("HasPlaylistJustEndedUseCase")
    }

    constructor(
        userContextManager: UserContextManager,
        completeLoginUseCase: CompleteLoginUseCase,
        completeLogOutUseCase: CompleteLogOutUseCase,
        coroutineScope: AppCoroutineScope,
    ) {
        kind = 12
        first = userContextManager
        second = completeLoginUseCase
        third = completeLogOutUseCase
        fourth = coroutineScope
    }

    constructor(
        pingRepository: PingRepository,
        getChannelCurrentTrackUseCase: PlaybackActionsUseCase,
        isChannelInPlayerUseCase: IsChannelInPlayerUseCase,
        trackPlayerInfoStream: TrackPlayerInfoStream,
    ) {
        // Role used by trackProgress: second fetches the current track, third answers the
        // in-player check, and fourth gives the live channel.
        kind = 4
        first = pingRepository
        second = getChannelCurrentTrackUseCase
        third = isChannelInPlayerUseCase
        fourth = trackPlayerInfoStream
    }

    constructor(
        dataPreferencesManager: DataPreferencesManager,
        applicationCoroutineScope: AppCoroutineScope,
        mainDispatcher: kotlinx.coroutines.CoroutineDispatcher,
    ) {
        kind = 9
        first = dataPreferencesManager
        second = applicationCoroutineScope
        third = mainDispatcher
        fourth = TaggedLogger("InitializePersonalizedAdsSetupUseCase")
    }

    constructor(
        dataPreferencesManager: DataPreferencesManager,
        crashAnalytics: CrashAnalytics,
        coroutineScope: AppCoroutineScope,
        coroutineDispatcher: kotlinx.coroutines.CoroutineDispatcher,
    ) {
        kind = 11
        first = dataPreferencesManager
        second = crashAnalytics
        third = coroutineScope
        fourth = coroutineDispatcher
    }

    /**
     * delete uses third; second and fourth are created here but not read by the methods shown.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        first = database
        second = WorkInsertionAdapter(database, 4)
        third = WorkStatement(database, 2)
        fourth = WorkStatement(database, 3)
    }

    constructor(
        executorProvider: wf.a_2<*>,
        storeProvider: wf.a_2<*>,
        schedulerFactory: Ja.L0_2,
        guardProvider: wf.a_2<*>,
    ) {
        // Role used by get; the slot order matches the argument order passed to Xa.k_2.
        kind = 8
        first = executorProvider
        second = storeProvider
        third = schedulerFactory
        fourth = guardProvider
    }

    constructor(filter: O0.x_2) {
        kind = 6
        fourth = filter
        // Starts in Unknown, not Dispatching, and first stays null until it is assigned from
        // outside.
        second = O0.v_2.Unknown
    }

    constructor(store: app.measurement.U_2, key: String) {
        kind = 10
        fourth = store
        com.google.android.gms.common.internal.B_2.f(key)
        first = key
        if ((store.a as ld.f0_2).i.K(null, ld.s_2.k1)) {
            // second is the fallback bundle that getBundle returns when nothing has been
            // persisted.
            second = Bundle()
        } else {
            second = Bundle()
        }
    }

    /**
     * third and fourth stay null until getVelocity or getTargetValue first runs.
     */
    constructor(decay: x.D_2) {
        kind = 13
        first = decay
    }

    constructor(items: SelectableItems, selected: BooleanArray) {
        kind = 2
        first = items
        second = selected
        val count = items.itemCount
        // Both arrays are sized to the item count and start all false, while second keeps the
        // caller's selected array itself.
        third = BooleanArray(count)
        fourth = BooleanArray(count)
    }
}
