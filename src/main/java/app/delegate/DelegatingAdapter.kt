/*
 * Wraps one untyped delegate object and implements many unrelated callback interfaces by casting
 * that delegate to whatever type each method needs, so an instance works only for the methods that
 * match what it was built with. Constructors set the delegate directly or, in the Int form, pick
 * one by a type code, and e later replaces it with a breadcrumb receiver. The stream methods read
 * big-endian values and byte runs from a delegate InputStream, the Location methods forward to a
 * delegate Location, and the panel methods move a sliding panel between states. A call whose cast
 * does not match the stored object throws ClassCastException.
 */
package app.delegate

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.google.android.gms.internal.ads.zzaqg
import com.google.android.gms.internal.ads.zzaql
import com.google.android.gms.internal.ads.zzcas
import com.google.android.gms.internal.ads.zzdgp
import com.google.android.gms.internal.ads.zzgfk
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import de.hafas.slidinguppanel.SlidingUpPanelLayout
import i0.Q0_2
import i0.s_2
import j9.q_2
import java.io.InputStream
import java.lang.reflect.Type
import java.util.ArrayList
import javax.xml.stream.Location
import app.measurement.A0_2
import app.measurement.P_2
import app.measurement.f0_2
import app.measurement.m1_2
import app.measurement.u1_2
import m9.k_2
import activity.G_2
import org.json.JSONException
import org.json.JSONObject
import p.d0_2
import p.e1_2
import p.m_2
import qc.r_2
import re.n_2
import re.o_2
import rg.v_2

/**
 * Holds a single delegate object and adapts it to the callback interfaces implemented here.
 */
class DelegatingAdapter() : d0_2, e1_2, zzaqg, r3.b_2, u1_2, P_2, k_2, G_2, lg.g, m_2,
    pe.b_2, qe.a_2, zzgfk<Any?>, SuccessContinuation<Any?, Any?>, rg.f_2<Any?, Any?>, uf.a_2 {

    /**
     * Each forwarding method casts this at call time, so a mismatched type fails only when that
     * method runs, and a null fails on every non-nullable cast.
     */
    @JvmField
    var delegate: Any? = null

    constructor(o: Any?) : this() {
        delegate = o
    }

    constructor(type: Int) : this() {
        // Codes 5, 6 and 27 choose a specific object, and any other code falls through to a
        // private SharedPreferences instance.
        this.delegate = when (type) {
            5 -> {
                // Code 5 picks between two constructions depending on whether the device runs API
                // 28 or newer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    f4.g(20)
                } else {
                    f4.h_2(20)
                }
            }
            6 -> q_2(500L)
            27 -> ArrayList<String>()
            else ->
                ia.m_2.a().getSharedPreferences(
                    "com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
        }
    }

    constructor(openHelper: s3.c_2) : this() {
        this.delegate = openHelper
    }

    constructor(factory2: LayoutInflater.Factory2) : this() {
        this.delegate = factory2
    }

    /**
     * A null settings result only logs a warning and completes with null; otherwise it calls into
     * the controller held by the delegate and sets the result of its q task source before
     * completing with null.
     */
    override fun then(o: Any?): Task<Any?> {
        val settingsData = o as ze.a_2?
        val r = delegate as Q3.c_2?
        if (settingsData == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.forResult<Any?>(null)
        }
        val controller = r!!.c as re.k_2
        re.k_2.a(controller)
        controller.m.s(controller.e.a, null)
        controller.q.trySetResult(null)
        return Tasks.forResult<Any?>(null)
    }

    /**
     * Only a null or empty name gets past the check, and the params are then logged as an "_err"
     * event with origin "auto" at the current time.
     */
    override fun a(name: String?, message: String?, params: Bundle?) {
        val uploaderImpl = delegate as A0_2
        val appMeasurementImpl = uploaderImpl.a as f0_2

        if (!TextUtils.isEmpty(name)) {
            throw java.lang.IllegalStateException("Unexpected call on client side")
        }
        appMeasurementImpl.I.javaClass
        uploaderImpl.N("auto", "_err", params, true, true, System.currentTimeMillis())
    }

    override fun zzb(value: Any?) {
        val retorId = value as r_2?
        (delegate as zzdgp).zza(retorId)
    }

    override fun zza(err: Throwable) {
        val retorId = err.message
        (delegate as zzdgp).zzb(retorId)
    }

    /**
     * Stores the receiver that F reads, and F returns early while the delegate is still null.
     */
    override fun e(breadcrumbReceiver: re.m_2?) {
        this.delegate = breadcrumbReceiver

        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    /**
     * Serializes the event, prefixes it with "$A$:", and submits a task carrying the breadcrumb
     * and the current millis minus the controller's d to the controller's executor. A JSON failure
     * is only logged, and a null bundle throws NullPointerException.
     */
    override fun F(params: Bundle?, name: String?) {
        val breadcrumbReceiver = delegate as re.m_2?
        if (breadcrumbReceiver == null) {
            return
        }
        try {
            val logEvent = buildEventJson(params!!, name)
            val breadcrumb = "\$A\$:" + logEvent
            val nonFatalController: o_2 = breadcrumbReceiver.a
            val breadcrumbTimestamp = System.currentTimeMillis() - nonFatalController.d
            nonFatalController.o.a.a(n_2(nonFatalController, breadcrumbTimestamp, breadcrumb, 0))
        } catch (e: JSONException) {
            Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
        }
    }

    companion object {
        @JvmStatic
        fun isPointInView(view: View, x: Float, y: Float, location: IntArray): Boolean {
            view.getLocationOnScreen(location)
            val left = location[0]
            if (x >= left && x < view.getWidth() + left) {
                val top = location[1]
                if (y >= top && y < view.getHeight() + top) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(params: Bundle, name: String?): String {
            val jsonObject = JSONObject()
            val objectParams = JSONObject()
            val keys: Iterator<*> = params.keySet().iterator()
            while (keys.hasNext()) {
                val key = keys.next() as String
                objectParams.put(key, params[key])
            }
            jsonObject.put("name", name)
            jsonObject.put("parameters", objectParams)
            return jsonObject.toString()
        }
    }

    /**
     * The file name is ignored, and the result always wraps whatever K() returns on the delegate.
     */
    override fun d(fileName: String): r3.a_2 {
        return k3.a_2((delegate as s3.c_2).K())
    }

    override fun g(request: v_2<Any?>): Any? {
        val i = rg.h_2(request)
        request.u(p8.a_2(i))
        return i
    }

    override fun p(channel: String?, id: Int, e: Throwable?, data: ByteArray?, values: MutableMap<Any?, Any?>?) {
        (delegate as m1_2).H(channel, id, e, data, values)
    }

    override fun c(): Type {
        return delegate as Type
    }

    @Throws(EndOfFileException::class)
    override fun r(): Short {
        // Returns the byte as 0..255, and end of stream throws instead of returning -1.
        val ch = (delegate as InputStream).read()
        if (ch == -1) {
            throw EndOfFileException()
        }
        return ch.toShort()

    }

    @Throws(EndOfFileException::class)
    override fun b(): Int {
        // Combines two bytes big-endian, so 0x12 then 0x34 give 0x1234, which is 4660.
        val ch1 = r().toInt()
        val ch2 = r().toInt()
        return (ch1 shl 8) or ch2
    }

    @Throws(EndOfFileException::class)
    override fun i(length: Int, data: ByteArray?): Int {
        var total = 0
        var read = 0

        // Loops because a single read may return fewer bytes than requested. A short stream
        // returns the count read so far, and a length of 0 returns 0 without reading.
        while (total < length) {
            read = (delegate as InputStream).read(data, total, length - total)
            if (read == -1) {
                break
            }
            total += read
        }

        // Throws only when the stream ended before any byte was read.
        if (total == 0 && read == -1) {
            throw EndOfFileException()
        }

        return total
    }

    /**
     * Returns the number of bytes actually skipped, and a negative n returns 0. For example, n of
     * 10 on a 4-byte stream returns 4.
     */
    override fun skip(n: Long): Long {
        var remaining = n
        val input = delegate as InputStream
        if (n < 0) {
            return 0
        }

        while (remaining > 0) {
            val skipped = input.skip(remaining)
            // InputStream.skip may skip nothing before the end, so a single-byte read tells end of
            // stream apart from a stall.
            if (skipped <= 0) {
                val read = input.read()
                if (read == -1) {
                    break
                }
                remaining--
                continue
            }
            remaining -= skipped
        }

        return n - remaining
    }

    override fun getSystemId(): String? {
        return (delegate as Location).getSystemId()
    }

    override fun getPublicId(): String? {
        return (delegate as Location).getPublicId()
    }

    override fun getLineNumber(): Int {
        return (delegate as Location).getLineNumber()
    }

    override fun getColumnNumber(): Int {
        return (delegate as Location).getColumnNumber()
    }

    override fun getCharacterOffset(): Int {
        return (delegate as Location).getCharacterOffset()
    }

    fun verifyTarget() {
        // Fails when no target of the expected type has been set.
        (delegate as s_2).javaClass
    }

    /**
     * An option value of 1 returns a state that is already true. Otherwise it returns a false
     * state and gives the options a callback built from that state and this adapter.
     */
    fun createObservableState(): Q0_2<*> {
        val projectOptions = v2.h_2.a()
        val appSettings = projectOptions.c()
        if (appSettings == 1) {
            return n1.k_2(true)
        }

        val state = androidx.compose.runtime.d_2.i(false)
        val settingsCallback = n1.g(state, this)
        projectOptions.h(settingsCallback)
        return state
    }

    override fun zza(err: zzaql?) {
        (delegate as zzcas).zzd(err)
    }

    fun onPanelSlide(slideOffset: Float) {
        val panel = delegate as SlidingUpPanelLayout
        val anchorOffset = SlidingUpPanelLayout.b0
        panel.j()
        // The checks for 1, 0 and -1 run in that order, and an offset matching none of them
        // becomes ANCHORED. o() is called only on the EXPANDED and ANCHORED branches.
        if (SlidingUpPanelLayout.a(panel, slideOffset, 1f)) {
            panel.o()
            SlidingUpPanelLayout.g(panel, sf.b_2.EXPANDED)
        } else if (SlidingUpPanelLayout.a(panel, slideOffset, 0f)) {
            SlidingUpPanelLayout.g(panel, sf.b_2.COLLAPSED)
        } else if (SlidingUpPanelLayout.a(panel, slideOffset, -1f)) {
            SlidingUpPanelLayout.g(panel, sf.b_2.HIDDEN)
        } else {
            panel.o()
            SlidingUpPanelLayout.g(panel, sf.b_2.ANCHORED)
        }
    }

    fun onDragStart() {
        val panel = delegate as SlidingUpPanelLayout
        // Make every invisible child visible again before dragging.
        val childCount = panel.getChildCount()
        for (i in 0 until childCount) {
            val child = panel.getChildAt(i)
            if (child.getVisibility() == View.INVISIBLE) {
                child.setVisibility(View.VISIBLE)
            }
        }
        // Saves the state from before the drag in N, but skips this when the panel is already
        // DRAGGING, so repeated drag starts keep the original pre-drag state.
        if (panel.M !== sf.b_2.DRAGGING) {
            panel.N = panel.M
        }
        SlidingUpPanelLayout.g(panel, sf.b_2.DRAGGING)
    }

    override fun onCreateView(view: View?, name: String, context: Context, attrs: AttributeSet?): View? {
        // With no attributes nothing is created here, and the null result lets the inflater fall
        // back to its own view creation.
        if (attrs != null) {
            return (delegate as LayoutInflater.Factory2).onCreateView(view, name, context, attrs)
        }
        return null
    }

    override fun f(): Int {
        return 2131362897
    }
}
