/*
 * Implements one single-argument function whose behaviour is chosen by kind, with target and
 * argument holding the values each kind works on. Each kind casts p1, target and argument to its
 * own types, so a kind must be paired with matching values or the cast throws. Key kinds return
 * whether they acted. List kinds look up an item by the index in p1. The remaining kinds register,
 * unregister or link objects and return Unit or a new record.
 */
package app.textactions

import app.args.ItemCallback
import app.input.CommonUtils
import app.input.KeyEventWrapper
import app.keyboard.KeyboardControllerImpl
import app.lambdas.DpadController
import app.lambdas.DpadHandler
import app.search2.HandlerResult
import app.state2.ListState
import app.selection.KeyHandlerState
import app.selection.SelectionMode
import app.selection.StateHolderScreen
import app.listeners.ListenerHolder
import app.coroutines.CancellableContinuation
import image.loading.GlideResumeTarget
import app.anchors.ConstraintHelper
import app.layoutrefs.ConstrainScope
import app.layoutrefs.ConstrainedAnchor
import app.layoutrefs.ConstrainedSide
import app.snapshots.IdCounter
import app.snapshots.ListenerEvent
import app.snapshots.ObserverRecord

class ActionLambda(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // p1 is an index into argument: p1 = 2 passes the third element to the SwitchLambda in
            // target and returns whatever that SwitchLambda kind yields.
            0 -> (target as SwitchLambda).invoke((argument as List<Object>)[(p1 as Number).toInt()])
            1 -> (p1 as Throwable?).run {
                (target as com.bumptech.glide.p_2).m(argument as GlideResumeTarget)
                Unit
            }
            // Back key in selection mode clears the selection
            2 -> (p1 as KeyEventWrapper).let { wrapper ->
                val event = wrapper.nativeKeyEvent
                // All three checks must hold: selection mode, key code 4 and event type 1. Any
                // other key, mode or type returns false and leaves the selection untouched.
                if ((target as KeyHandlerState).selectionMode() == SelectionMode.Selection && event.keyCode == 4 &&
                    CommonUtils.keyEventType(event) == 1
                ) {
                    (argument as ListState).updateSelection(null)
                    true
                } else false
            }
            // D-pad keys from a physical device move focus; center shows the keyboard
            3 -> (p1 as KeyEventWrapper).let { wrapper ->
                val event = wrapper.nativeKeyEvent
                val nativeBuilder = target as DpadHandler
                val device = event.device
                var type = false
                // Only events from a non-null, non-virtual device supporting source 513, with
                // event type 2 and an event source other than 257, are handled; all others return
                // false.
                if (device != null && device.supportsSource(513) && !device.isVirtual &&
                    CommonUtils.keyEventType(event) == 2 && event.source != 257
                ) {
                    // Keys are tried in order and the first match decides. Each direction returns
                    // moveFocus's own result, and target must also be a DpadController.
                    type = if (StateHolderScreen.matchesKey(19, event)) {
                        (nativeBuilder as DpadController).moveFocus(5)
                    } else if (StateHolderScreen.matchesKey(20, event)) {
                        (nativeBuilder as DpadController).moveFocus(6)
                    } else if (StateHolderScreen.matchesKey(21, event)) {
                        (nativeBuilder as DpadController).moveFocus(3)
                    } else if (StateHolderScreen.matchesKey(22, event)) {
                        (nativeBuilder as DpadController).moveFocus(4)
                    } else if (!StateHolderScreen.matchesKey(23, event)) false
                    else {
                        val controller = (argument as KeyHandlerState).keyboard
                        if (controller != null) {
                            (controller as KeyboardControllerImpl).show()
                        }
                        // True is returned even when there is no keyboard to show.
                        true
                    }
                }
                type && type
            }
            4 -> (p1 as ConstrainScope).run {
                // Both links use margin 0.0f and flag 6. The scope's anchor is linked to target's
                // anchor, and its side to the side in argument.
                ConstraintHelper.linkAnchor(this.anchor, (target as ConstrainedAnchor).anchor, 0.0f, 6)
                ConstraintHelper.linkSide(this.side, argument as ConstrainedSide, 0.0f, 6)
                Unit
            }
            5 -> {
                // Kinds 5 and 6 share this shape: whatever the callback does, the result is always
                // HandlerResult.RESULT.
                val operation = (argument as List<Object>)[(p1 as Number).toInt()]
                (target as ItemCallback).invoke(operation)
                HandlerResult.RESULT
            }
            6 -> {
                val item = (argument as List<Object>)[(p1 as Number).toInt()]
                (target as ItemCallback).invoke(item)
                HandlerResult.RESULT
            }
            7 -> (p1 as Throwable?).let {
                val value = target as ListenerHolder
                val any = value.lock
                val continuation = argument as CancellableContinuation<*>
                // Removal holds the holder's lock, so it does not interleave with other code
                // locking the same object.
                synchronized(any) {
                    (value.listeners as ArrayList<CancellableContinuation<*>>).remove(continuation)
                }
                Unit
            }
            else -> (p1 as ListenerEvent).let {
                // The id is taken and advanced under one lock, so concurrent calls get distinct
                // ids. With nextId 5, this record gets 5 and the counter becomes 6.
                val id = synchronized(IdCounter.lock) {
                    val current = IdCounter.nextId
                    IdCounter.nextId = current + 1
                    current
                }
                val args = target as (Any) -> Unit
                val args2 = argument as (Any) -> Unit
                ObserverRecord(id, it, args, args2)
            }
        }
    }
}
