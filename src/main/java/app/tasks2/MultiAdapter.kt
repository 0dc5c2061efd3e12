package app.tasks2

import A.S_2
import A5.LogFileRepositoryImpl
import A5.LogFileRepositoryImplProvider
import B9.J_2
import I8.DataSourceProvider
import Ja.R0_2
import V5.AppFeedbackManager
import Yf.Z_2
import android.app.ActivityManager
import android.content.Context
import android.content.res.AssetManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Base64
import android.util.JsonWriter
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.autofill.AutofillManager
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.gms.common.internal.B_2
import com.google.android.gms.internal.ads.zzbcm
import com.google.android.gms.internal.ads.zzbcv
import com.google.android.gms.internal.ads.zzcan
import com.google.android.gms.internal.ads.zzfwp
import com.google.android.gms.internal.ads.zzfwq
import com.google.android.gms.internal.ads.zzgeu
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import app.logfile.LogFileManager
import app.delegate.DelegateHolder
import app.tasks3.C_2
import app.tasks3.K_2
import `j$`.util.Optional
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeoutException
import app.keyvalue.DataSource
import kotlin.jvm.functions.Function1
import app.measurement.a1_2
import app.measurement.f0_2
import app.measurement.s0_2
import app.measurement.u0_2
import player.MediaInfoMonitor
import okhttp3.ResponseBody

class MultiAdapter : rf.b_2, o.w_2, zzfwq, j9.u_2, j9.a_2, kc.d_2, Continuation<Any?, Any?>, o.j, zzgeu,
    rg.f_2, rg.k_2, Z1.p_2, uf.a_2 {
    val kind: Int
    var target: Any? = null

    constructor(kind: Int, unused: Char) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(unused: Any?, target: rf.b_2?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(mediaInfoMonitor: MediaInfoMonitor) {
        kind = 27
        target = mediaInfoMonitor
    }

    constructor(logFileManager: LogFileManager) {
        kind = 25
        target = logFileManager
    }

    constructor(appFeedbackManager: AppFeedbackManager) {
        kind = 13
        target = appFeedbackManager
    }

    constructor(size: Int, kind: Int) {
        this.kind = kind
        target = when (kind) {
            2 -> Yf.l_2.b(IntArray(size))
            else -> ValueCache(size)
        }
    }

    constructor(kind: Int, unused: Byte) {
        this.kind = kind
        target = when (kind) {
            10 -> Vb.s_2(10)
            else -> {
                val sharedPreferences = ia.m_2.a()
                    .getSharedPreferences("com.facebook.AuthenticationTokenManager.SharedPreferences", 0)
                sharedPreferences
            }
        }
    }

    constructor(produceNewData: Function1<*, *>) {
        kind = 19
        target = produceNewData
    }

    constructor(inflater: vf.h_2) {
        kind = 28
        target = inflater
    }

    suspend fun collectInto(collector: S_2): Nothing {
        val stateFlow = target as Z_2
        stateFlow.a(collector)
    }

    override fun b(menu: o.l_2, allMenusAreClosing: Boolean) {
        (target as C_2).r(menu)
    }

    override fun c(): Type {
        return target as Type
    }

    override fun convert(value: Any?): Any? {
        val body = value as ResponseBody
        return Optional.ofNullable((target as rg.k_2).convert(body))
    }

    fun incrementTableVersions(tableIds: Set<Int>) {
        if (!tableIds.isEmpty()) {
            val versions = target as Z_2
            var value: Any?
            var updated: IntArray
            // Compare-and-set loop: retried until no concurrent update intervened
            do {
                value = versions.value
                val current = value as IntArray
                val length = current.size
                updated = IntArray(length)
                for (index in 0 until length) {
                    updated[index] = if (tableIds.contains(index)) current[index] + 1 else current[index]
                }
                val nullSymbol = Zf.b_2.b
                if (value == null) {
                    value = nullSymbol
                }
            } while (!versions.n(value, updated))
        }
    }

    override fun e(menu: o.l_2, item: MenuItem): Boolean {
        val listener = (target as ActionMenuView).V
        if (listener != null) {
            val toolbar = (listener as DelegateHolder).delegate as Toolbar
            val iterator = (toolbar.e0.c as CopyOnWriteArrayList<*>).iterator()
            var handled: Boolean
            while (true) {
                if (!iterator.hasNext()) {
                    val itemClickListener = toolbar.g0
                    handled = if (itemClickListener != null) {
                        ((itemClickListener as DelegateHolder).delegate as K_2).j.onMenuItemSelected(0, item)
                    } else {
                        false
                    }
                    break
                }
                if ((iterator.next() as Y1.l_2).c(item)) {
                    handled = true
                    break
                }
            }
            return handled
        }
        return false
    }

    override fun f(view: View): Boolean {
        val drawerLayout = target as DrawerLayout
        if (DrawerLayout.l(view) && drawerLayout.g(view) != 2) {
            drawerLayout.b(view)
            return true
        }
        return false
    }

    override fun g(call: rg.v_2): Any {
        val future = rg.h_2(call)
        call.u(pb.c_2(future))
        return future
    }

    override fun get(): Any {
        return when (kind) {
            1 -> {
                val logFileRepositoryImpl = (target as LogFileRepositoryImplProvider).get() as LogFileRepositoryImpl
                logFileRepositoryImpl
            }

            else -> {
                val source = (target as DataSourceProvider).get() as DataSource
                source
            }
        }
    }

    @Throws(IOException::class)
    override fun h(writer: JsonWriter) {
        kc.e_2.b
        writer.name("params").beginObject()
        val body = target as ByteArray
        val length = body.size
        val encoded = Base64.encodeToString(body, 0)
        // Large bodies are logged only as a digest
        if (length < 10000) {
            writer.name("body").value(encoded)
        } else {
            val digest = kc.c_2.a(encoded, "MD5")
            if (digest != null) {
                writer.name("bodydigest").value(digest)
            }
        }
        writer.name("bodylength").value(length.toLong())
        writer.endObject()
    }

    override fun i(manager: AssetManager, path: String): com.bumptech.glide.load.data.d_2 {
        return com.bumptech.glide.load.data.j(manager, path, 1)
    }

    override fun j(menu: o.l_2): Boolean {
        val callback = (target as C_2).G.callback
        callback?.onMenuOpened(108, menu)
        return true
    }

    override fun k(menu: o.l_2) {
        val callback = (target as ActionMenuView).Q
        callback?.k(menu)
    }

    fun notifyViewVisibilityChanged(view: View?, virtualId: Int, isVisible: Boolean) {
        if (Build.VERSION.SDK_INT >= 27) {
            (target as AutofillManager).notifyViewVisibilityChanged(view, virtualId, isVisible)
        }
    }

    fun handleUncaughtException(settings: Qa.s_2?, thread: Thread, exception: Throwable?) {
        val controller = target as re.k_2
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + exception + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            val task = controller.e.a.b(re.i_2(controller, currentTimeMillis, exception, thread, settings))
            try {
                re.v_2.a(task)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    fun checkStartSession() {
        val tracker = target as a1_2
        tracker.z()
        val store = tracker.w()
        if (store.E(System.currentTimeMillis())) {
            tracker.w().H.a(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            if (info.importance == 100) {
                tracker.zzj().I.b("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet?): View? {
        val inflater = target as vf.h_2
        var view: View? = null
        // Try each known widget package prefix until one resolves the class
        for (prefix in vf.h_2.f as Set<String>) {
            try {
                view = inflater.createView(name, prefix, attrs)
                if (view == null) {
                    continue
                }
            } catch (e: ClassNotFoundException) {
                continue
            }
            break
        }
        return view ?: vf.h_2.b(inflater, name, attrs)
    }

    fun updateSession(timeMillis: Long) {
        val tracker = target as a1_2
        tracker.z()
        tracker.G()
        if (tracker.w().E(timeMillis)) {
            tracker.w().H.a(true)
            (tracker.a as f0_2).j().I()
        }
        tracker.w().L.e(timeMillis)
        if (tracker.w().H.b()) {
            startSession(timeMillis)
        }
    }

    fun startSession(timeMillis: Long) {
        val tracker = target as a1_2
        tracker.z()
        val service = tracker.a as f0_2
        if (service.e()) {
            tracker.w().L.e(timeMillis)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            tracker.zzj().I.c("Session started, time", elapsedRealtime)
            val sessionId = timeMillis / 1000L
            tracker.A().G(timeMillis, sessionId, "auto", "_sid")
            tracker.w().M.e(sessionId)
            tracker.w().H.a(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            tracker.A().J(bundle, "auto", "_s", timeMillis)
            val referrer = tracker.w().R.q()
            if (!TextUtils.isEmpty(referrer)) {
                val referrerBundle = R0_2.o("_ffr", referrer)
                tracker.A().J(referrerBundle, "auto", "_ssr", timeMillis)
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val wrapper = target as z3.a_2
        return if (!task.isSuccessful) {
            val exc: Exception? = task.exception

            B_2.i(exc)
            Log.e(
                "RecaptchaCallWrapper",
                "Failed to get Recaptcha token, error - " + exc!!.message + "\n\n Failing open with a fake token."
            )
            wrapper.E("NO_RECAPTCHA")
        } else {
            wrapper.E(task.result as String)
        }
    }

    override fun x(multiFactory: j9.z_2): j9.t_2 {
        return j9.b_2(0, target as AssetManager, this)
    }

    override fun zza(): be.d_2 {
        val b = target as qc.i_2
        return b.G(b.b, null, "BANNER", null, null, Bundle()).zzb()
    }

    override fun zza(event: zzfwp) {
        val b = target as L.w_2
        if (!TextUtils.isEmpty(event.zzb())) {
            val zzle: zzbcm = zzbcv.zzle
            if (!(gc.s_2.d.c.zza(zzle) as Boolean)) {
                b.b = event.zzb()
            }
        }

        when (event.zza()) {
            8152 -> {
                val map = HashMap<String, String>()
                zzcan.zze.execute(
                    J_2(
                        b, "onLMDOverlayOpened", map, 11, false
                    )
                )
            }

            8153 -> {
                val map = HashMap<String, String>()

                zzcan.zze.execute(
                    J_2(
                        b, "onLMDOverlayClicked", map, 11, false
                    )
                )
            }

            8155 -> {
                var map = HashMap<String, String>()

                zzcan.zze.execute(
                    J_2(
                        b, "onLMDOverlayClose", map, 11, false
                    )
                )
            }

            8160, 8161, 8162 -> {
                val map = HashMap<String, String>()
                map["error"] = event.zza().toString()

                zzcan.zze.execute(
                    J_2(
                        b, "onLMDOverlayFailedToOpen", map, 11, false
                    )
                )
            }

            8157 -> {
                b.b = null
                b.c = null
                b.a = false

            }
        }
    }

    companion object {
        @JvmStatic
        fun fromStatusCode(value: String?): MultiAdapter {
            val status = if (!TextUtils.isEmpty(value) && value!!.length <= 1) {
                s0_2.f(value[0])
            } else {
                u0_2.UNINITIALIZED
            }
            return MultiAdapter(status, 14)
        }
    }

}
