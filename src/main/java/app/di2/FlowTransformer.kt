/*
 * Adapts one of several upstream sources into a single Flow, choosing in collect how delegate and
 * argument are cast and combined with the downstream collector, based on the kind fixed at
 * construction. Most kinds wrap the collector and hand it to the delegate. Kinds 2 and 3 act on a
 * result returned after collecting the delegate. The no-argument constructor sets kind 8, whose
 * else branch collects the object that constructor stores in argument.
 */
package app.di2

import app.adapter.AdapterArgument
import app.auth.FlowCollectorAdapter
import app.auth.OffsetFlow
import app.channel.SwitchingFlowCollector
import app.coroutines3.StateFlowCollector
import player.CombinedUpdateCollector
import app.playlists3.PlaylistsManager
import app.playlists3.RetryableFlow
import app.ui.action.ActionHandler
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.w_2
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import work.constraints.ConstraintsHandler

/**
 * A [Flow] whose collection behaviour is selected by `kind`.
 */
class FlowTransformer(
    val kind: Int,

    /**
     * The upstream value collected by this flow. Its type depends on `kind`, so it is held loosely
     * and cast back where it is used.
     */
    var delegate: Any?,

    /** Per-`kind` parameter. */
    var argument: Any?,

) : Flow<Any?> {

    /**
     * delegate and argument must match kind, since each branch casts them unchecked and a mismatch
     * throws ClassCastException at collection time; any kind outside 0 to 7 takes the else branch.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (delegate as OffsetFlow<*>).collect(
                SwitchingFlowCollector(3, collector, argument as UserContextHolder)
            )
            1 -> (delegate as FlowTransformer).collect(
                FlowCollectorAdapter(collector, argument as AdapterArgument)
            )
            2 -> {
                val error = Yf.l_2.e(delegate as Flow<Any?>, collector)
                if (error != null) {
                    (argument as ConstraintsHandler<Any?>).handle(collector, error)
                }
            }
            3 -> {
                var attempt = 0L
                // attempt counts re-collections: the first failure is passed to the predicate with
                // attempt 0, a true answer makes it 1 and collects again, and the first false
                // answer rethrows the latest cause.
                var cause = Yf.l_2.e(delegate as RetryableFlow<Any?>, collector)
                while (cause != null) {
                    if ((argument as I3.m_2).a(collector, cause, attempt) as Boolean) {
                        attempt += 1
                        cause = Yf.l_2.e(delegate as RetryableFlow<Any?>, collector)
                    } else {
                        throw cause
                    }
                }
            }
            4 -> {
                // A new counter is made on each collect call, so separate collections never share
                // its count.
                val counter = w_2(0)
                (delegate as Zf.m_2<Any?>).collect(
                    Yf.e_2(counter, collector, argument as Yf.V_2<Any?>)
                )
            }
            5 -> Zf.b_2.a(
                Yf.t_2(
                    null,
                    argument as CombinedUpdateCollector<Any?>,
                    1
                ),
                collector,
                Yf.F_2.a,
                delegate as Array<Flow<Any?>>
            )
            6 -> (delegate as Yf.n_2<*>).collect(
                SwitchingFlowCollector(15, collector, argument as PlaylistsManager)
            )
            7 -> (delegate as Flow<Any?>).collect(
                SwitchingFlowCollector(17, collector, argument as Function1<Any, Any?>)
            )
            else -> (argument as Yf.c_2<Any?>).collect(collector)
        }
    }

    fun invokeCallback(value: Any?) {
        (delegate as ActionHandler<Any?>?)?.invoke(value)
    }

    constructor() : this(8, null, null) {
        this.argument = Yf.c_2(
            StateFlowCollector(this, null),
            EmptyCoroutineContext,
            -2,
            BufferOverflow.SUSPEND
        )
    }
}
