/*
 * Four untyped slots (kind, paint, shader, mode) are reused by five roles, and each method casts
 * them for its role. As a Paint wrapper, paint is the Paint, kind caches the blend mode, and
 * shader and mode mirror the shader and filter. As a navigation graph, paint is the graph, shader
 * maps ids to children and kind holds the start destination. As a looper provider, mode is the
 * lock, paint the HandlerThread and kind a call count. As the singleton IPC client from
 * getInstance, mode is the current MessengerCallbacks connection. As the billing override
 * callback, mode logs, paint consumes results and shader is the fallback Runnable.
 */
package app.messenger

import ads.AdLog
import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.os.Build
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import arrays.IdMap
import billing.BillingLogger
import billing.BillingResults
import billing.ThreadFactoryNamed
import com.google.android.gms.common.internal.B_2
import com.google.android.gms.internal.ads.zzfun
import com.google.android.gms.internal.cloudmessaging.zze
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzcs
import com.google.android.gms.internal.play_billing.zzie
import com.google.android.gms.tasks.Task
import consumers.ResultConsumer
import core.DeepLinkRequest
import drawing.ColorFilterWrapper
import drawing.GraphicsConversions
import drawing.PaintApi29
import iteration.IndexedIterator
import iteration.SequenceUtils
import java.util.concurrent.Executors
import java.util.concurrent.TimeoutException
import kotlin.math.round
import navigation.DeepLinkMatch
import app.args.NavDestination
import app.args.NavLink

/**
 * Shared state holder; [kind], [paint], [shader] and [mode] are reused by the paint,
 * navigation graph, looper, IPC and billing override roles.
 */
class PaintState : zzcs<Any?> {
    @JvmField
    var kind = 0

    @JvmField
    var paint: Any? = null

    @JvmField
    var shader: Any? = null

    @JvmField
    var mode: Any? = null

    /**
     * kind starts at 3, so a first setBlendMode(3) changes nothing on the Paint.
     */
    constructor(paint: Paint?) {
        this.paint = paint
        kind = 3
    }

    constructor()

    /**
     * Checks this graph's own map, then nested graphs depth-first, then the parent chain. excluded
     * is the graph the search came from, so no step walks back into it. With match set, a hit
     * counts only when it equals match and shares its parent. For example, searching graph A for
     * id 5 held by nested graph B misses A's map, then B.findNode(5, A, null, true) finds it.
     */
    fun findNode(id: Int, excluded: NavDestination?, match: NavDestination?, searchChildren: Boolean): NavDestination? {
        val graph = paint as NavLink
        val destinations = shader as IdMap
        var found = destinations.get(id) as NavDestination?
        if (match != null) {
            if (found == match && found?.parent == match.parent) {
                return found
            }
            found = null
        } else if (found != null) {
            return found
        }
        if (searchChildren) {
            val iterator = SequenceUtils.asSequence(IndexedIterator(destinations, 3)).iterator()
            do {
                if (!iterator.hasNext()) {
                    found = null
                    break
                }
                val child = iterator.next() as NavDestination
                found = if (child is NavLink && child != excluded) {
                    // This graph is passed as excluded, so the child does not climb back up into
                    // it.
                    child.nodes.findNode(id, graph, match, true)
                } else {
                    null
                }
            } while (found == null)
        }
        if (found == null) {
            val parent = graph.parent
            if (parent != null && parent != excluded) {
                // The parent search keeps the caller's searchChildren flag and excludes this
                // graph, whose subtree is already covered.
                return graph.parent!!.nodes.findNode(id, graph, match, searchChildren)
            }
            return null
        }
        return found
    }

    val strokeCapValue: Int
        get() {
            // These values are the inverse of setStrokeCap, so a cap round-trips; unknown caps
            // read as 0.
            return when ((paint as Paint).strokeCap) {
                Paint.Cap.ROUND -> 1
                Paint.Cap.SQUARE -> 2
                Paint.Cap.BUTT -> 0
                else -> 0
            }
        }

    val strokeJoinValue: Int
        get() {
            // These values are the inverse of setStrokeJoin; unknown joins read as 0.
            return when ((paint as Paint).strokeJoin) {
                Paint.Join.MITER -> 0
                Paint.Join.ROUND -> 1
                Paint.Join.BEVEL -> 2
                else -> 0
            }
        }

    /**
     * Returns the greatest of the given bestMatch, the best child match and the parent's match,
     * with nulls dropped; it returns null only when all three are null. lastVisited is skipped
     * among both the children and the parent, so the search does not re-enter the branch it came
     * from.
     */
    fun findBestDeepLinkMatch(
        bestMatch: DeepLinkMatch?,
        navDeepLinkRequest: DeepLinkRequest,
        searchParent: Boolean,
        lastVisited: NavDestination,
    ): DeepLinkMatch? {
        val graph = paint as NavLink
        val childMatches = ArrayList<DeepLinkMatch>()
        for (child in graph) {
            val childMatch = if (child != lastVisited) child.matchDeepLink(navDeepLinkRequest) else null
            if (childMatch != null) {
                childMatches.add(childMatch)
            }
        }
        val bestChildMatch = childMatches.maxOrNull()
        val parent = graph.parent
        return listOfNotNull(
            bestMatch,
            bestChildMatch,
            if (parent != null && searchParent && parent != lastVisited) {
                // The parent is told to exclude this graph, which was already scanned through its
                // children above.
                parent.matchDeepLinkExcluding(navDeepLinkRequest, graph)
            } else {
                null
            },
        ).maxOrNull()
    }

    /**
     * Scales alpha from 0..1 to 0..255 with rounding; for example, 0.2f becomes 51.
     */
    fun setAlpha(alpha: Float) {
        (paint as Paint).alpha = round(alpha * 255.0f).toInt()
    }

    fun setBlendMode(blendMode: Int) {
        // kind caches the last mode, so repeating a value skips rebuilding the Paint's blend
        // state.
        if (kind == blendMode) {
            return
        }
        kind = blendMode
        val androidPaint = paint as Paint
        // API 29 and later take a BlendMode, while older levels fall back to a PorterDuffXfermode
        // built from the same value.
        if (Build.VERSION.SDK_INT >= 29) {
            PaintApi29.setBlendMode(androidPaint, GraphicsConversions.toBlendMode(blendMode))
            return
        }
        androidPaint.xfermode = PorterDuffXfermode(GraphicsConversions.toPorterDuffMode(blendMode))
    }

    fun setColor(color: Long) {
        (paint as Paint).color = GraphicsConversions.toArgb(color)
    }

    /**
     * The wrapper is kept in mode, and null clears the Paint's colour filter.
     */
    fun setMode(filter: ColorFilterWrapper?) {
        mode = filter
        (paint as Paint).colorFilter = filter?.nativeFilter
    }

    /**
     * Any nonzero value turns bitmap filtering on.
     */
    fun setFilterBitmap(filterBitmap: Int) {
        (paint as Paint).isFilterBitmap = filterBitmap != 0
    }

    fun setShader(shader: Shader?) {
        this.shader = shader
        (paint as Paint).shader = shader
    }

    fun setStartDestinationId(startDestinationId: Int) {
        val graph = paint as NavLink
        // Throws IllegalArgumentException when the id equals the graph's own id; for example, a
        // graph with id 7 cannot start at 7.
        if (startDestinationId == graph.impl.id) {
            throw IllegalArgumentException(
                "Start destination $startDestinationId cannot use the same id as the graph $graph",
            )
        }
        kind = startDestinationId
        mode = null
    }

    fun setStrokeCap(strokeCapValue: Int) {
        // Unknown values fall back to BUTT, the same cap that reads back as 0.
        when (strokeCapValue) {
            2 -> (paint as Paint).strokeCap = Paint.Cap.SQUARE
            1 -> (paint as Paint).strokeCap = Paint.Cap.ROUND
            0 -> (paint as Paint).strokeCap = Paint.Cap.BUTT
            else -> (paint as Paint).strokeCap = Paint.Cap.BUTT
        }
    }

    fun setStrokeJoin(strokeJoinValue: Int) {
        // Unknown values fall back to MITER, the join that reads back as 0.
        when (strokeJoinValue) {
            0 -> (paint as Paint).strokeJoin = Paint.Join.MITER
            2 -> (paint as Paint).strokeJoin = Paint.Join.BEVEL
            1 -> (paint as Paint).strokeJoin = Paint.Join.ROUND
            else -> (paint as Paint).strokeJoin = Paint.Join.MITER
        }
    }

    fun setStrokeWidth(f: Float) {
        (paint as Paint).strokeWidth = f
    }

    /**
     * Only 1 selects STROKE; every other value, 0 included, gives FILL.
     */
    fun setStyle(style: Int) {
        (paint as Paint).style = when (style) {
            1 -> Paint.Style.STROKE
            else -> Paint.Style.FILL
        }
    }

    /**
     * mode must be non-null or the !! throws before locking. kind counts calls under the lock: at
     * count 0 the thread is created and started, or, if one exists, waiters on mode are woken. Any
     * higher count requires the thread to exist already. For example, a first call starts the
     * thread and leaves kind at 1, and a second call takes the check branch and leaves kind at 2.
     */
    fun getLooper(): Looper {
        val looper: Looper
        synchronized(mode!!) {
            if (kind == 0) {
                if ((paint as HandlerThread?) == null) {
                    AdLog.debug("Starting the looper thread.")
                    val thread = HandlerThread("LooperProvider")
                    paint = thread
                    thread.start()
                    shader = zzfun((paint as HandlerThread).looper)
                    AdLog.debug("Looper thread started.")
                } else {
                    AdLog.debug("Resuming the looper thread")
                    (mode as java.lang.Object).notifyAll()
                }
            } else {
                B_2.j(
                    paint as HandlerThread?,
                    "Invalid state: handlerThread should already been initialized.",
                )
            }
            kind++
            looper = (paint as HandlerThread).looper
        }
        return looper
    }

    @Synchronized
    fun send(request: IpcRequest): Task<*> {
        // 3 is Log.DEBUG, so requests are logged only when that tag's debug logging is enabled.
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            Log.d("MessengerIpcClient", "Queueing $request")
        }
        // When the current connection refuses the request, a new MessengerCallbacks replaces it
        // and takes the request, so a request is never dropped.
        if (!(mode as MessengerCallbacks).enqueue(request)) {
            val connection = MessengerCallbacks(this)
            mode = connection
            connection.enqueue(request)
        }
        // The caller gets the task of the request's own completion source, which the connection
        // completes later.
        return request.completion.task
    }

    /**
     * Logs a timeout and any other error under different reasons, with the same code 28 and
     * result. In both cases it then runs the fallback in shader, so the flow continues without an
     * override.
     */
    override fun zza(error: Throwable) {
        val logger = mode as BillingLogger
        if (error is TimeoutException) {
            val reason = zzie.BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT
            logger.logResult(28, BillingResults.overrideServiceError, reason)
            zzc.zzo("BillingClientTesting", "Asynchronous call to Billing Override Service timed out.", error)
        } else {
            val reason = zzie.BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION
            logger.logResult(28, BillingResults.overrideServiceError, reason)
            zzc.zzo("BillingClientTesting", "An error occurred while retrieving billing override.", error)
        }
        (shader as Runnable).run()
    }

    /**
     * The value must be an Int, and a null throws. A positive override is logged under kind and
     * delivered to the consumer with no fallback; zero or a negative value runs the fallback
     * instead.
     */
    override fun zzb(o: Any?) {
        val overrideValue = o as Int
        val logger = mode as BillingLogger
        if (overrideValue > 0) {
            val result = BillingResults.create(overrideValue, "Billing override value was set by a license tester.")
            logger.logResult(kind, result, zzie.LICENSE_TESTER_BILLING_OVERRIDE)
            (paint as ResultConsumer).accept(result)
            return
        }
        (shader as Runnable).run()
    }

    companion object {
        private var instance: PaintState? = null

        /**
         * Synchronized, so concurrent first calls create only one instance; a later call ignores
         * its context and returns the existing one.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(context: Context): PaintState {
            if (instance == null) {
                zze.zza()
                // The wrapper exposes only ExecutorService methods, so callers cannot reconfigure
                // the single named scheduler thread.
                val service = Executors.unconfigurableScheduledExecutorService(
                    Executors.newScheduledThreadPool(1, ThreadFactoryNamed("MessengerIpcClient")),
                )
                val ipcParams = PaintState()
                // The connection is bound to this instance before it is published, so send()
                // always finds a connection in mode.
                ipcParams.mode = MessengerCallbacks(ipcParams)
                ipcParams.kind = 1
                ipcParams.shader = service
                // The application context is stored so that the singleton does not keep a
                // shorter-lived context alive.
                ipcParams.paint = context.applicationContext
                instance = ipcParams
            }
            return instance!!
        }
    }
}
