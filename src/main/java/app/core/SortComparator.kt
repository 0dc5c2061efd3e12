/*
 * Supplies many unrelated orderings through one Comparator, with the kind number fixed at
 * construction choosing which one applies. Each branch casts both arguments to the type it
 * expects, so passing other types throws ClassCastException. Some branches compare fields
 * directly, while others swap the arguments to sort descending. Kind 6 asks the companion for each
 * runnable's priority.
 */
package app.core

import B3.d_2
import W2.a_2
import Y1.G_2
import Y1.P_2
import Zb.s_2
import android.view.View
import app.billing2.Subscription
import app.cache2.TrackMetadata
import app.channel3.ChannelFilter
import app.core2.PrioritizedRunnable
import app.core2.WeakRunnable
import app.coroutine2.IndexedEntry
import app.coroutine2.IndexedItem
import app.logfile.LogFileContentInfo
import app.logfile.LogFileMetadata
import app.member.MemberEntry
import app.sync2.PlayerHandler
import bf.e_2
import com.google.android.gms.common.internal.B_2
import com.google.android.gms.location.ActivityTransition
import g3.n_2
import g3.v_2
import java.util.Comparator
import org.json.JSONObject
import y1.f_2

internal class SortComparator(private val kind: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int = when (kind) {
        // The arguments are swapped, which gives descending filename order, so "b.log" comes
        // before "a.log".
        0 -> compareValues((o2 as LogFileMetadata).filename, (o1 as LogFileMetadata).filename)
        1 -> compareValues(
            (o2 as LogFileContentInfo).metadata.filename,
            (o1 as LogFileContentInfo).metadata.filename
        )
        2 -> (o1 as d_2).b - (o2 as d_2).b
        3 -> compareValues((o1 as MemberEntry).order, (o2 as MemberEntry).order)
        4 -> (o1 as IntArray)[0] - (o2 as IntArray)[0]
        5 -> (o1 as View).getTop() - (o2 as View).getTop()
        6 -> {
            // Smaller priority sorts first, and a runnable with no priority gets Int.MAX_VALUE and
            // goes to the end.
            val first = Companion.priorityOf(o1 as Runnable)
            val second = Companion.priorityOf(o2 as Runnable)
            if (first < second) -1 else if (first > second) 1 else 0
        }
        // Every pair compares equal, so a stable sort leaves the input order unchanged.
        7 -> 0
        8 -> {
            val viewMap = P_2.a
            val firstZ = G_2.g(o1 as View)
            val secondZ = G_2.g(o2 as View)
            // Larger values from G_2.g sort first.
            if (firstZ > secondZ) -1 else if (firstZ < secondZ) 1 else 0
        }
        // Higher priority sorts first, and an object without a priority key counts as 1.
        9 -> compareValues((o2 as JSONObject).optInt("priority", 1), (o1 as JSONObject).optInt("priority", 1))
        // Latest expiresOn sorts first.
        10 -> compareValues(
            (o2 as Subscription).expiresOn,
            (o1 as Subscription).expiresOn
        )
        // Kinds 11 and 12 sort by started ascending, while kind 13 sorts by started descending.
        11 -> compareValues((o1 as TrackMetadata).started, (o2 as TrackMetadata).started)
        12 -> compareValues((o1 as TrackMetadata).started, (o2 as TrackMetadata).started)
        13 -> compareValues((o2 as TrackMetadata).started, (o1 as TrackMetadata).started)
        14 -> compareValues((o1 as ChannelFilter).name, (o2 as ChannelFilter).name)
        15 -> (o2 as a_2).b() - (o1 as a_2).b()
        16 -> (o1 as e_2).d - (o2 as e_2).d
        17 -> compareValues((o2 as PlayerHandler).getPriority(), (o1 as PlayerHandler).getPriority())
        18 -> (o1 as n_2).a - (o2 as n_2).a
        19 -> {
            val task = o1 as v_2
            val other = o2 as v_2
            // Tasks with a non-null d come first, then those with a true. Ties fall to larger b
            // first and then to smaller c.
            if ((task.d == null) != (other.d == null)) {
                if (task.d != null) -1 else 1
            } else if (task.a == other.a) {
                val diff = other.b - task.b
                if (diff != 0) diff else task.c - other.c
            } else if (task.a) -1 else 1
        }
        // Orders strings by their position in s_2.b, and a string missing from it gets index -1,
        // so it sorts before every listed one.
        20 -> s_2.b.indexOf(o1 as String) - s_2.b.indexOf(o2 as String)
        21 -> {
            val transition = o1 as ActivityTransition
            val otherTransition = o2 as ActivityTransition
            B_2.i(transition)
            B_2.i(otherTransition)
            // Compares a first and checks b only when a is equal, both ascending, after B_2.i has
            // run on each transition.
            if (transition.a != otherTransition.a) {
                if (transition.a < otherTransition.a) -1 else 1
            } else if (transition.b == otherTransition.b) 0 else if (transition.b < otherTransition.b) -1 else 1
        }
        22 -> (o1 as Long).compareTo(o2 as Long)
        23 -> {
            // Kinds 23 and 24 both sort by integer key ascending, and compareValues places a null
            // key before any number.
            val entry = o2 as Map.Entry<*, *>
            compareValues((o1 as Map.Entry<*, *>).key as Int?, entry.key as Int?)
        }
        24 -> {
            val entry = o2 as Map.Entry<*, *>
            compareValues((o1 as Map.Entry<*, *>).key as Int?, entry.key as Int?)
        }
        25 -> compareValues((o1 as IndexedItem).index, (o2 as IndexedItem).index)
        26 -> compareValues((o1 as IndexedEntry).index, (o2 as IndexedEntry).index)
        // Kind 27 uses the first argument's natural ordering.
        27 -> (o1 as Comparable<Any>).compareTo(o2)
        else -> (o1 as f_2).b - (o2 as f_2).b
    }

    companion object {
        // Runnables without a known priority sort last.
        fun priorityOf(runnable: Runnable?): Int =
            if (runnable !is PrioritizedRunnable) {
                // A WeakRunnable whose target has been cleared gets Int.MAX_VALUE, and a target
                // that is not a PrioritizedRunnable makes the cast throw.
                if (runnable is WeakRunnable)
                    (runnable.target.get() as PrioritizedRunnable?)?.priority ?: Int.MAX_VALUE
                else
                    Int.MAX_VALUE
            } else {
                runnable.priority
            }
    }
}
