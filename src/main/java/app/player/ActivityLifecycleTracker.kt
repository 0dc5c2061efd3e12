/*
 * Serves several unrelated callbacks from one delegate and one Boolean, inProgress: G and i0
 * consult a ScrollHandler, a joins indices into a StringBuilder, and b and j forward menu events
 * through an app.tasks3.K_2. c and d fill a SparseBooleanArray, g runs or posts work through a
 * Handler, h hands billing log events to a B8.k_2, and f judges text direction. Most methods cast
 * delegate to their own type, so an instance works only with the methods matching what its
 * constructor stored. inProgress takes a different role in each method.
 */
package app.player

import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import androidx.appcompat.widget.ActionMenuView
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzji

class ActivityLifecycleTracker : N0.a_2, o.w_2, te.j {

    @JvmField
    var delegate: Any? = null
    @JvmField
    var inProgress: Boolean = false

    constructor()

    constructor(arg: Any?) {
        this.delegate = arg
    }

    constructor(arg: Any?, flag: Boolean) {
        this.delegate = arg
        this.inProgress = flag
    }

    constructor(arg: Int) {
        when (arg) {
            // Selector 4 builds a main-looper Handler for g; any other value builds the
            // SparseBooleanArray used by c and d.
            4 -> this.delegate = Handler(Looper.getMainLooper(), Nd.a_2(1))
            else -> this.delegate = SparseBooleanArray()
        }
    }

    constructor(arg: W1.f_2?, flag: Boolean) : this(arg) {
        this.inProgress = flag
    }


    override fun G(source: Int, consumed: Long, available: Long): Long {
        if (inProgress) {
            val logic = delegate as ScrollHandler
            // Acts only while inProgress is set. It returns 0 if logic.a.b() holds; otherwise
            // available runs through logic.g, d, logic.a.e, d and h, innermost first.
            return if (logic.a.b()) 0L else logic.h(logic.d(logic.a.e(logic.d(logic.g(available)))))
        }
        return 0L
    }

    override fun Y(available: Long, continuation: kotlin.coroutines.Continuation): Any {
        return r1.q_2(0L)
    }

    override fun a(descriptor: te.i_2, index: Int) {
        val builder = delegate as StringBuilder
        // inProgress marks the first call, which gets no separator, so indices 3 then 5 produce
        // "3, 5".
        if (inProgress) {
            inProgress = false
        } else {
            builder.append(", ")
        }
        builder.append(index)
    }

    override fun b(menu: o.l_2, closing: Boolean) {
        val toolbar = delegate as app.tasks3.K_2
        // Re-entrancy guard: a nested call made while this body runs returns without effect.
        if (inProgress) {
            return
        }
        inProgress = true
        val toolbarView = toolbar.i.a
        val menuView: ActionMenuView? = toolbarView.a
        if (menuView != null) {
            val presenter: p.j? = menuView.O
            if (presenter != null) {
                presenter.j()
                val popup = presenter.O
                if (popup != null && popup.b()) {
                    popup.i.dismiss()
                }
            }
        }
        toolbar.j.onPanelClosed(108, menu)
        inProgress = false
    }

    fun c(i1: Int) {
        // c and d both pass !inProgress to Vb.a_2.j, and d sets inProgress, so any c or second d
        // after the first d passes false.
        Vb.a_2.j(!inProgress)
        val sparseBooleanArray = delegate as SparseBooleanArray
        sparseBooleanArray.append(i1, true)
    }

    fun d(): Vb.g {
        Vb.a_2.j(!inProgress)
        inProgress = true
        return Vb.g(delegate as SparseBooleanArray)
    }

    fun e(): Boolean {
        return inProgress
    }

    fun f(cs: CharSequence?, offset: Int): Boolean {
        if (cs == null || offset < 0 || cs.length - offset < 0) {
            throw IllegalArgumentException()
        }
        val locale = delegate as W1.f_2?
        if (locale == null) {
            return e()
        }

        // 0: right-to-left, 1: left-to-right, 2: not decided yet
        var direction = 2
        var i = 0
        while (true) {
            // The first strongly directional character within the first offset characters decides.
            // For "12ab", the digits stay 2 and 'a' gives 1, so the result is false. Without such
            // a character, or with a null delegate, inProgress is returned.
            if (i >= offset || direction != 2) {
                when (direction) {
                    0 -> return true
                    1 -> return false
                    else -> return e()
                }
            }
            val charAt: Char = cs.get(i)
            val directionality = Character.getDirectionality(charAt)
            // Java directionality 0, 14 and 15 (left-to-right, LRE, LRO) map to 1; 1, 2, 16 and 17
            // (right-to-left, Arabic, RLE, RLO) map to 0; anything else stays 2.
            val equivalentDirection1 = if (directionality.toInt() == 0) 1 else {
                if (directionality.toInt() == 1 || directionality.toInt() == 2) {
                    0
                } else {
                    when (directionality.toInt()) {
                        14, 15 -> {
                            1
                        }
                        16, 17 -> {
                            0
                        }
                        else -> 2
                    }
                }
            }
            direction = equivalentDirection1
            i += 1
        }
    }

    fun g(resource: f9.y_2, forceDeferred: Boolean) {
        // The lock is reentrant, so a call from inside resource.c() on this thread sees inProgress
        // set and posts a message with what 1 instead of nesting.
        synchronized(this) {
            if (inProgress || forceDeferred) {
                (delegate as Handler).obtainMessage(1, resource).sendToTarget()
            } else {
                inProgress = true
                resource.c()
                inProgress = false
            }
        }
    }

    fun h(logEvent: zzji) {
        if (inProgress) {
            zzc.zzn(
                "BillingLogger",
                "Skipping logging since initialization failed."
            )
            return
        }
        try {
            (delegate as B8.k_2).J(
                Oa.a_2(null, logEvent, Oa.d_2.DEFAULT, null),
                A.I0_2(25)
            )
        } catch (_: Throwable) {
            zzc.zzn("BillingLogger", "logging failed.")
        }
    }

    override fun i0(consumed: Long, available: Long, continuation: kotlin.coroutines.Continuation): Any {
        // A PostFlingContinuation whose label d carries the sign bit is reused with the bit
        // cleared; otherwise a new one wraps the caller's continuation.
        val continuationImpl = (continuation as? PostFlingContinuation)?.takeIf {
            it.d and Int.MIN_VALUE != 0
        }?.also {
            it.d -= Int.MIN_VALUE
        } ?: PostFlingContinuation(this, continuation as kotlin.coroutines.jvm.internal.ContinuationImpl)

        var result = continuationImpl.b
        val suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED
        var velocity = available
        val resultVelocity: Long
        when (continuationImpl.d) {
            0 -> {
                xf.n_2.b(result)
                var consumedVelocity = 0L
                // velocity goes to logic.a only when inProgress is set and logic.i is false.
                // velocity and label 1 are saved first, so a suspension resumes in branch 1, which
                // restores velocity and combines it through r1.q_2.d.
                if (inProgress) {
                    val logic = delegate as ScrollHandler
                    if (!logic.i) {
                        continuationImpl.a = velocity
                        continuationImpl.d = 1
                        result = logic.a(velocity, continuationImpl)
                        if (result == suspended) {
                            return suspended
                        }
                        consumedVelocity = (result as r1.q_2).a
                    }
                    consumedVelocity = r1.q_2.d(velocity, consumedVelocity)
                }
                resultVelocity = consumedVelocity
            }
            1 -> {
                velocity = continuationImpl.a
                xf.n_2.b(result)
                resultVelocity = r1.q_2.d(velocity, (result as r1.q_2).a)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return r1.q_2(resultVelocity)
    }

    override fun j(menu: o.l_2): Boolean {
        (delegate as app.tasks3.K_2).j.onMenuOpened(108, menu)
        return true
    }

    override fun y(source: Int, available: Long): Long {
        return 0L
    }
}
