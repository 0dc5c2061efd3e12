/*
 * Runs one of five jobs from a single TimerTask, chosen by taskId, against a target whose type
 * depends on the job. The jobs flush buffered events, end a playback session, call a client and
 * repost themselves, request queued ids, or serialize the current activity's view tree and
 * screenshot to JSON for an indexer. The task keeps no state of its own: every job reads and
 * changes fields on the target, so each taskId must be paired with the matching target type or the
 * cast throws.
 */
package app.core2

import Ca.a_2
import Jc.b_2
import Jc.e_2
import Jc.g
import Jc.l_2
import Jc.n_2
import android.app.Activity
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import app.cache.ViewScreenshotCallable
import app.tasks3.RunnableTask
import com.google.android.gms.common.internal.Preconditions
import ia.m_2
import java.lang.ref.Reference
import java.util.TimerTask
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import ma.j
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SwitchableTimerTask(
    private val target: Any,
    private val taskId: Int
) : TimerTask() {
    /**
     * Ids 0 to 3 select their jobs; any other value, such as 4 or -1, falls through to the
     * view-hierarchy capture.
     */
    override fun run() {
        when (taskId) {
            0 -> flushEvents()
            1 -> endSession()
            2 -> pollCastClient()
            3 -> fetchQueuedItems()
            else -> captureViewHierarchy()
        }
    }

    private fun captureViewHierarchy() {
        var screenshot: String? = ""
        val indexer = target as j
        var failure: Throwable? = null
        var viewTree = ""

        try {
            val activityReference: Reference<*>? = if (!a_2.b(j::class.java)) {
                try {
                    indexer.b
                } catch (th: Throwable) {
                    a_2.a(j::class.java, th)
                    null
                }
            } else null

            // If no reference was read, !! throws NullPointerException and the outer catch logs
            // it; a cleared reference gives a null activity and a silent return below.
            val activity = activityReference!!.get() as Activity?
            val rootView = ra.d_2.b(activity)
            if (activity == null || rootView == null) {
                return
            }

            val activityName = activity.javaClass.simpleName

            var indexingEnabled = false
            if (!a_2.b(ma.d_2::class.java)) {
                try {
                    indexingEnabled = ma.d_2.g.get()
                } catch (th: Throwable) {
                    a_2.a(ma.d_2::class.java, th)
                }
            }

            // Stops unless ma.d_2.g held true; a read that threw leaves the flag false.
            if (!indexingEnabled) {
                return
            }

            if (null == true) {
                sa.f_2.H("CaptureViewHierarchy", "")
                return
            }

            // The screenshot is taken on the indexer's handler; wait at most one second for it
            val task = FutureTask(ViewScreenshotCallable(rootView))
            var handler: Handler? = null
            if (!a_2.b(j::class.java)) {
                try {
                    handler = indexer.a
                } catch (th: Throwable) {
                    a_2.a(j::class.java, th)
                }
            }
            handler!!.post(task)
            try {
                // On timeout or failure the screenshot stays the empty string and the JSON is
                // still built; a null result makes JSONObject.put drop the screenshot key.
                screenshot = task.get(1L, TimeUnit.SECONDS) as String?
            } catch (e: Exception) {
                Log.e(j.a(), "Failed to take screenshot.", e)
            }

            val jsonObject = JSONObject()
            try {
                jsonObject.put("screenname", activityName)
                jsonObject.put("screenshot", screenshot)
                val viewJson = JSONArray()
                viewJson.put(na.g.c(rootView))
                jsonObject.put("view", viewJson)
            } catch (e: JSONException) {
                Log.e(j.a(), "Failed to create JSONObject")
            }

            viewTree = jsonObject.toString()

            if (a_2.b(j::class.java)) {
                return
            }

            try {
                if (a_2.b(indexer)) {
                    return
                }
            } catch (th: Throwable) {
                // A Throwable here is kept in failure, which skips the executor step and goes
                // straight to a_2.a below.
                failure = th
            }
        } catch (e: Exception) {
            Log.e(j.a(), "UI Component tree indexing failure!", e)
            return
        }

        // Hands the view tree to the indexer on the executor
        if (failure == null) {
            try {
                // If execute throws, the error is passed to a_2.a with the indexer, and failure is
                // set only if that call throws too.
                m_2.c().execute(RunnableTask(15, viewTree, indexer))
                return
            } catch (th: Throwable) {
                try {
                    a_2.a(indexer, th)
                    return
                } catch (th2: Throwable) {
                    failure = th2
                }
            }
        }

        // Reached only with a non-null failure, because every path through the block above either
        // returns or sets it.
        try {
            a_2.a(j::class.java, failure)
        } catch (e: Exception) {
            Log.e(j.a(), "UI Component tree indexing failure!", e)
        }
    }

    private fun pollCastClient() {
        val poll = target as l_2
        val client = poll.e
        val ids = poll.a

        client.z(ids)

        // Runs again after the poll interval
        client.b.postDelayed(this, poll.b)
    }

    private fun endSession() {
        val status = target as PlaybackStatus
        status.prepare()
        // Empty block: only acquires and releases the SessionState class lock
        synchronized(SessionState::class.java) {}
        // An end time already above zero is kept; otherwise it becomes now, e.g. startTime 1000
        // and endTime 0 give a span from 1000 to the current elapsedRealtime.
        if (status.endTime <= 0L) {
            status.endTime = SystemClock.elapsedRealtime()
        }
        val startTime = status.startTime
        // No span is sent when startTime is 0 or less, but event 4 is dispatched either way.
        if (startTime > 0L) {
            status.dispatch(Event.createSpan(startTime, status.startData, status.endTime, status.endData))
        }
        status.dispatch(Event.create(4))
        val playerCheck = status.playerCheck
        if (playerCheck != null) {
            val runnable = SessionRunnable(status, false, 1)
            (playerCheck.queue as TaskQueue).enqueue(runnable)
        }
        status.complete()
    }

    private fun flushEvents() {
        val bufferedEvents = target as BufferedEvents
        bufferedEvents.flushBuffer()
        // Event 6 is forwarded only once per pending flag, because the flag is reset after
        // sending; clearBuffer runs in every case.
        if (bufferedEvents.pendingFlush) {
            val event = Event.create(6)
            DispatchHolder.getInstance().forwardEvent(event)
            bufferedEvents.pendingFlush = false
        }

        bufferedEvents.clearBuffer()
    }

    private fun fetchQueuedItems() {
        val queue = target as b_2
        val pendingIds = queue.h

        // Runs only when ids are pending, queue.k holds no result and queue.b is nonzero; storing
        // the result in k below makes later runs skip until k is null again.
        if (!pendingIds.isEmpty() && (queue.k == null && queue.b != 0L)) {
            val client = queue.c
            val ids = Nc.a_2.e(pendingIds)
            // Throws IllegalStateException when not on the main thread, before pendingIds is
            // cleared.
            Preconditions.checkMainThread("Must be called from the main thread.")
            val result = if (!client.A()) {
                e_2.s()
            } else {
                val request = g(client, ids)
                e_2.B(request)
                request
            }
            queue.k = result
            result.setResultCallback(n_2(queue, 1))
            // Cleared only after ids has been built from it, so ids added afterwards wait for a
            // later run.
            pendingIds.clear()
        }
    }
}
