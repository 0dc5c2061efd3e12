/*
 * Packs many small no-argument function bodies into one class: the constructor stores an integer
 * kind and two untyped slots, and invoke casts those slots to the types that kind expects and runs
 * the matching branch. Most kinds resolve a factory from the owner held in the argument, falling
 * back to the target fragment. Other kinds remove listeners, queue work through a database, walk a
 * node chain, redo child placement bookkeeping around a layout call, track a started position, or
 * forward input events. Each call depends only on kind, target and argument, and branches that
 * change state do so on the objects passed in.
 */
package app.lambdas

import app.dispatch.TaskRunnable
import app.support.AttachStateListener
import app.support.TransactionTask
import app.ui.channels.ChannelsFragment
import app.ui.channels.FollowedChannelsFragment

import A0.x_2

import U0.B0_2
import U0.D0_2
import U0.G_2
import U0.I_2
import U0.J_2
import U0.M_2
import U0.Q_2
import U0.S_2
import U0.W_2
import U0.j0_2
import U0.l_2
import U0.m_2

import V0.C_2
import V0.N0_2

import android.view.KeyEvent
import android.view.MotionEvent

import androidx.lifecycle.d0_2
import androidx.lifecycle.j

import com.obrezo.app.ui.auth.social.AddEmailFragment
import com.obrezo.app.ui.auth.social.ConfirmPasswordFragment
import com.obrezo.app.ui.channelBrowsing.ChannelCellContextMenu
import com.obrezo.app.ui.channelDetails.ChannelDetailFragment
import com.obrezo.app.ui.contact.ContactFormFragment
import com.obrezo.app.ui.velteTix.VelteTixFragment
import com.obrezo.app.ui.dataPreferences.PrivacyDialog
import com.obrezo.app.ui.dataPreferences.PrivacySettingsDialog
import com.obrezo.app.ui.dev.LogFilesFragment
import com.obrezo.app.ui.likes.LikesFragment
import com.obrezo.app.ui.notification.GenericNotificationDialogFragment
import com.obrezo.app.ui.notification.UpdateRequiredDialogFragment
import com.obrezo.app.ui.notificationRequest.NotificationPermissionPrimerDialogFragment
import com.obrezo.app.ui.optionalRegistration.RegistrationPromptDialogFragment
import com.obrezo.app.ui.optionalRegistration.auth.signup.EmailAlreadyInUseDialogFragment
import com.obrezo.app.ui.optionalRegistration.auth.signup.PostponedRegistrationFragment
import com.obrezo.app.ui.playback.ParallelStreamingDetectedDialogFragment

import java.util.UUID

import kotlin.jvm.internal.B_2
import kotlin.jvm.internal.k_2

// Several function bodies in one class; [kind] selects the body to run.
class SwitchLambda(val kind: Int, val target: Any?, val argument: Any?) : k_2<Any?>(0), () -> Any? {
    /**
     * Fixes kind 24 and stores ref as target and layoutNode as argument, the order in which case
     * 24 casts them back; passing them the other way round would fail those casts.
     */
    constructor(layoutNode: I_2, ref: B_2<*>) : this(24, ref, layoutNode)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Each branch casts target and argument unchecked, so an instance built with a kind whose
        // types do not match throws ClassCastException only when invoke runs. Any kind outside 0
        // to 28, including negatives, falls to the last branch.
        return when (kind) {
            // Stores the result of D0 on the argument into the target's a field and returns Unit
            // instead of that value.
            0 -> {
                (target as B_2<Any?>).a = (argument as x_2).D0()
                Unit
            }

            // Cases below: the owner's default view-model factory, else the fragment's own.
            1 -> {
                // The argument's value must be a d0_2. When it is also a j, its own g() is used
                // and the fragment is not consulted; the target's g() is called only when the
                // owner is not a j or that call yields null. Every fragment kind below repeats
                // this pattern with a different target type.
                val owner = (argument as xf.g<*>).value as d0_2
                (owner as? j)?.g() ?: (target as AddEmailFragment).g()
            }

            2 -> {
                val owner = (argument as xf.g<*>).value as d0_2
                (owner as? j)?.g() ?: (target as ConfirmPasswordFragment).g()
            }

            3 -> {
                val owner = (argument as xf.g<*>).value as d0_2
                (owner as? j)?.g() ?: (target as ChannelCellContextMenu).g()
            }

            4 -> {
                val owner = (argument as xf.g<*>).value as d0_2
                (owner as? j)?.g() ?: (target as ChannelsFragment).g()
            }

            5 -> {
                val owner = (argument as xf.g<*>).value as d0_2
                (owner as? j)?.g() ?: (target as FollowedChannelsFragment).g()
            }

            6 -> {
                val owner = (argument as xf.g<*>).value as d0_2
                (owner as? j)?.g() ?: (target as ChannelDetailFragment).g()
            }

            7 -> {
                val owner = (argument as xf.g<*>).value as d0_2
                (owner as? j)?.g() ?: (target as ContactFormFragment).g()
            }

            8 -> {
                val owner = (argument as xf.g<*>).value as d0_2
                (owner as? j)?.g() ?: (target as VelteTixFragment).g()
            }

            9 -> {
                val owner = (argument as xf.g<*>).value as d0_2
                (owner as? j)?.g() ?: (target as PrivacyDialog).g()
            }

            10 -> {
                val owner = (argument as xf.g<*>).value as d0_2
                (owner as? j)?.g() ?: (target as PrivacySettingsDialog).g()
            }

            11 -> {
                val owner = (argument as xf.g<*>).value as d0_2
                (owner as? j)?.g() ?: (target as LogFilesFragment).g()
            }

            12 -> {
                val owner = (argument as xf.g<*>).value as d0_2
                (owner as? j)?.g() ?: (target as LikesFragment).g()
            }

            13 -> {
                // Removal and the emptiness check both happen under the lock on tracker.c, so no
                // other holder of that lock can add a listener between them. tracker.d() runs only
                // when this listener was present and was the last one, so removing an absent
                // listener, or the same one twice, does not call it.
                val tracker = (target as N3.c_2<Any?>).a
                val listener = argument as N3.a_2<Any?>
                synchronized(tracker.c) {
                    if (tracker.d.remove(listener) && tracker.d.isEmpty()) {
                        tracker.d()
                    }
                }
                Unit
            }

            14 -> {
                val owner = (argument as xf.g<*>).value as d0_2
                (owner as? j)?.g() ?: (target as GenericNotificationDialogFragment).g()
            }

            15 -> {
                val owner = (argument as xf.g<*>).value as d0_2
                (owner as? j)?.g() ?: (target as UpdateRequiredDialogFragment).g()
            }

            16 -> {
                (target as O0.c_2).d(argument as v0.o_2)
                Unit
            }

            17 -> {
                val owner = (argument as xf.g<*>).value as d0_2
                (owner as? j)?.g() ?: (target as NotificationPermissionPrimerDialogFragment).g()
            }

            18 -> {
                val workManagerImpl = target as I3.t_2
                val workDatabase: h3.w_2 = workManagerImpl.c
                val id = argument as UUID

                // Queues a TaskRunnable of kind 7 carrying the id through w on workDatabase, and
                // only afterwards passes the b, c and e fields to I3.j.b.
                workDatabase.w(TaskRunnable(7, workManagerImpl, id))
                I3.j.b(workManagerImpl.b, workManagerImpl.c, workManagerImpl.e)
                Unit
            }

            19 -> {
                val name = target as String
                val workManagerImpl = argument as I3.t_2
                val workDatabase: h3.w_2 = workManagerImpl.c

                // Follows the same order as case 18, but the task is a TransactionTask of kind 9
                // built from the database, the name and the workManagerImpl. Here target holds the
                // name and argument holds the workManagerImpl, the reverse of case 18's layout.
                workDatabase.w(TransactionTask(workDatabase, name, workManagerImpl, 9))
                I3.j.b(workManagerImpl.b, workManagerImpl.c, workManagerImpl.e)
                Unit
            }

            20 -> {
                val owner = (argument as xf.g<*>).value as d0_2
                (owner as? j)?.g() ?: (target as RegistrationPromptDialogFragment).g()
            }

            21 -> {
                val owner = (argument as xf.g<*>).value as d0_2
                (owner as? j)?.g() ?: (target as EmailAlreadyInUseDialogFragment).g()
            }

            22 -> {
                val owner = (argument as xf.g<*>).value as d0_2
                (owner as? j)?.g() ?: (target as PostponedRegistrationFragment).g()
            }

            23 -> {
                val owner = (argument as xf.g<*>).value as d0_2
                (owner as? j)?.g() ?: (target as ParallelStreamingDetectedDialogFragment).g()
            }

            24 -> {
                val chain = (argument as I_2).Z
                val ref = target as B_2<Any?>

                // Walks the node chain and visits every node whose kind mask has bit 8,
                // descending into delegating nodes.
                if (((chain.g as v0.o_2).d and 8) != 0) {
                    // The walk starts from chain.f only when the mask on chain.g has bit 8; a mask
                    // of 12 passes, while 4 skips the whole walk. The outer loop then follows e
                    // links, and each node with the bit starts its own inner traversal.
                    var next: v0.o_2? = chain.f as D0_2
                    while (next != null) {
                        if ((next.c and 8) != 0) {
                            var cur: v0.o_2? = next
                            var stack: k0.e_2<v0.o_2>? = null
                            while (cur != null) {
                                // A B0_2 is visited directly. When w() holds, a fresh c1.k_2 with
                                // d set replaces ref.a, and later visits reuse it until another
                                // w() replaces it. m0() then sets c on whatever ref.a holds, and J
                                // receives that object.
                                if (cur is B0_2) {
                                    if (cur.w()) {
                                        val configuration = c1.k_2()
                                        ref.a = configuration
                                        configuration.d = true
                                    }
                                    if (cur.m0()) {
                                        (ref.a as c1.k_2).c = true
                                    }
                                    cur.J(ref.a as c1.k_2)
                                } else if ((cur.c and 8) != 0 && cur is l_2) {
                                    // For an l_2 carrying bit 8, its children linked through f are
                                    // scanned. Exactly one matching child replaces cur, and
                                    // continue descends into it without touching the stack. With
                                    // more matches, the stack is created with room for 16. For
                                    // three matches, child1 becomes cur; then child1 and child2
                                    // are pushed and cur is cleared; then child3 is pushed.
                                    var child: v0.o_2? = cur.K
                                    var count = 0
                                    while (child != null) {
                                        if ((child.c and 8) != 0) {
                                            count++
                                            if (count == 1) {
                                                cur = child
                                            } else {
                                                if (stack == null) {
                                                    stack = k0.e_2(arrayOfNulls<v0.o_2>(16))
                                                }
                                                if (cur != null) {
                                                    stack.b(cur)
                                                    cur = null
                                                }
                                                stack.b(child)
                                            }
                                        }
                                        child = child.f
                                    }
                                    if (count == 1) continue
                                }

                                // This line is reached after visiting a B0_2, after scanning a
                                // node with zero or several matching children, or for a node that
                                // is neither. cur becomes what m_2.e returns for the stack, and
                                // the inner loop ends once that is null.
                                cur = m_2.e(stack)
                            }
                        }

                        next = next.e
                    }
                }
                Unit
            }

            25 -> {
                val root = target as W_2
                val layoutDelegate: M_2 = root.f

                // Resets h, then for each child saves w into v and sets w to Int.MAX_VALUE, so the
                // check after s0().b() can find children whose w is still at that value. Children
                // marked InLayoutBlock are turned back to NotUsed.
                layoutDelegate.h = 0
                val children = layoutDelegate.a.y()
                val content = children.a
                val count = children.c
                for (index in 0 until count) {
                    val child = (content[index] as I_2).a0.q!!
                    child.v = child.w
                    child.w = Int.MAX_VALUE
                    if (child.E == G_2.InLayoutBlock) {
                        child.E = G_2.NotUsed
                    }
                }

                val layoutNode = layoutDelegate.a
                val resetChildren = layoutNode.y()
                val resetContent = resetChildren.a
                val resetCount = resetChildren.c
                for (index in 0 until resetCount) {
                    // Clears d on each child's N before the call. After the call, d is copied into
                    // e, so e ends up true only where d was set during the call.
                    val child = (resetContent[index] as I_2).a0.q!!
                    child.N.d = false
                }

                // When root.z().l0 exists, its F flag is copied to the lookahead of every child
                // with a non-null I0() before the call. The flag is forced back to false
                // afterwards, so it holds only for the duration of s0().b().
                val lookahead: Q_2? = root.z().l0
                if (lookahead != null) {
                    val flag = lookahead.F
                    val nodes = layoutNode.n()
                    val size = nodes.size
                    for (index in 0 until size) {
                        val childLookahead = ((nodes[index] as I_2).Z.e as j0_2).I0()
                        if (childLookahead != null) {
                            childLookahead.F = flag
                        }
                    }
                }

                (argument as S_2).s0().b()

                if (root.z().l0 != null) {
                    val nodes = layoutNode.n()
                    val size = nodes.size
                    for (index in 0 until size) {
                        val childLookahead = ((nodes[index] as I_2).Z.e as j0_2).I0()
                        if (childLookahead != null) {
                            childLookahead.F = false
                        }
                    }
                }

                val checkChildren = layoutNode.y()
                val checkContent = checkChildren.a
                val checkCount = checkChildren.c
                for (index in 0 until checkCount) {
                    val child = (checkContent[index] as I_2).a0.q!!
                    // i0(true) runs for children whose w is still Int.MAX_VALUE after the call and
                    // was different before it. A child that had w = 3 and was not reassigned gives
                    // v = 3 against MAX_VALUE and is passed. One already at MAX_VALUE beforehand
                    // gives equal values and is skipped.
                    if (child.v != child.w && child.w == Int.MAX_VALUE) {
                        child.i0(true)
                    }
                }

                val copyChildren = layoutNode.y()
                val copyContent = copyChildren.a
                val copyCount = copyChildren.c
                for (index in 0 until copyCount) {
                    val child = (copyContent[index] as I_2).a0.q!!
                    val lines: J_2 = child.N
                    lines.e = lines.d
                }
                Unit
            }

            // Returns whatever V0.w_2.d gives for the target and the key event, rather than Unit.
            // Case 27 does the same with b and a motion event.
            26 -> V0.w_2.d(target as V0.w_2, argument as KeyEvent)

            27 -> V0.w_2.b(target as V0.w_2, argument as MotionEvent)

            28 -> {
                val container = argument as C_2
                val startedState = target as N0_2
                val horizontal: c1.i_2? = startedState.e
                val vertical: c1.i_2? = startedState.f
                val startX: Float? = startedState.c
                val startY: Float? = startedState.d

                // Difference between the current value and the stored one; zero when either is missing.
                val xDiff = if (horizontal != null && startX != null) {
                    (horizontal.a.invoke() as Number).toFloat() - startX
                } else {
                    0f
                }
                val yDiff = if (vertical != null && startY != null) {
                    (vertical.a.invoke() as Number).toFloat() - startY
                } else {
                    0f
                }

                // Work happens only when at least one axis moved. For example, a stored startX of
                // 10 and a current horizontal value of 14 give xDiff 4, and the block runs. While
                // startX is still null the diff is 0, so the first call only records the start
                // values below.
                if (xDiff != 0f || yDiff != 0f) {
                    // currentKey is computed once, before the invalidate, and the same key is used
                    // both for the lookup afterwards and for storing the axis values in s and t.
                    val currentKey = container.A(startedState.a)
                    val first = container.t().b(container.n) as c1.o_2?
                    if (first != null) {
                        // An IllegalStateException from k or i for the entry under n or o is
                        // swallowed. One failing entry therefore neither stops the other from
                        // being handled nor skips the invalidate.
                        try {
                            container.p?.i(container.k(first))
                        } catch (_: IllegalStateException) {
                        }
                    }
                    val second = container.t().b(container.o) as c1.o_2?
                    if (second != null) {
                        try {
                            container.q?.i(container.k(second))
                        } catch (_: IllegalStateException) {
                        }
                    }
                    container.d.invalidate()
                    // The axis values are stored under currentKey, and w runs, only when that
                    // entry exists and its a.c is non-null; a null axis source is not stored.
                    val current = container.t().b(currentKey) as c1.o_2?
                    current?.a?.c?.let {
                        if (horizontal != null) {
                            container.s.h(currentKey, horizontal)
                        }
                        if (vertical != null) {
                            container.t.h(currentKey, vertical)
                        }
                        container.w(it)
                    }
                }

                // Start values are refreshed on every call, whether or not anything moved, so the
                // next call measures from here. An axis whose value source is null keeps its old
                // start.
                if (horizontal != null) {
                    startedState.c = horizontal.a.invoke() as Float?
                }
                if (vertical != null) {
                    startedState.d = vertical.a.invoke() as Float?
                }
                Unit
            }

            else -> {
                // Reached for every unlisted kind: the target must be a V0.b_2 and the argument an
                // AttachStateListener, which is detached from that view.
                val listener = argument as AttachStateListener
                val view = target as V0.b_2

                view.removeOnAttachStateChangeListener(listener)
                Unit
            }
        }
    }
}
