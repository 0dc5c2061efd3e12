/*
 * Gathers many unrelated zero-argument actions behind one Function0, picking the action from an
 * integer index fixed at construction together with a receiver. invoke casts the receiver to the
 * type its branch expects. It then either builds something from it, such as a DAO implementation,
 * a database helper, a tinted drawable or a string, or performs a side effect and returns Unit.
 * Instances hold no mutable state, and ordering rules exist only inside single branches, notably
 * the locks taken in cases 10 and 26.
 */
package app.textfield

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.view.View
import androidx.core.content.ContextCompat
import channels.ChannelsDaoImpl
import channels.ChannelsDatabaseFactory
import com.obrezo.app.ui.toastyDialog.ToastyDialogFragment
import com.obrezo.framework.storage.AppDatabase_Impl
import com.obrezo.framework.storage.channels.ChannelsDatabase_Impl
import com.obrezo.framework.storage.performanceEvents.PerformanceEventsDatabase_Impl
import com.obrezo.framework.storage.player.PlayerContextInfoDatabase_Impl
import com.obrezo.framework.storage.playlists.PlaylistsDatabase_Impl
import com.skydoves.balloon.internals.ViewPropertyKt
import drawables.DrawableIcon
import i0.G0_2
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import app.measurement.y0_2
import performanceevents.PerformanceEventsDaoImpl
import player.PlayerContextConverters
import player.PlayerContextInfoDaoImpl
import playlists.PlaylistsDaoImpl
import playlists.PlaylistsDaoQuery
import playlists.PlaylistsRepository
import screens.ScreenFragment
import storage.AppDaoImpl
import strings.StringSource
import tabs.TabSelectedEvent
import tabs.TabsViewModel

/** A [Function0] that selects the work done by [invoke] from [caseIndex]. */
internal class DispatchingFunction0(
    val receiver: Any?,
    val caseIndex: Int,
) : Function0<Any?> {

  /**
   * Pairing an index with a receiver of another type fails with ClassCastException only when
   * invoke runs, not at construction.
   */
  override fun invoke(): Any? {
    when (caseIndex) {
      0 ->
        return (receiver as FieldStyle).resolve().merge(FieldDefaults.base)
      1 -> {
        val b = receiver as ScopedItems
        // Nothing happens unless current is set, and the scope callback is reached only when both
        // scope and its a are non-null.
        if (b.current != null) {
          yf.y_2.s(b.items, ItemFilter(0))
          val c = b.scope
          if (c != null) {
            val a2 = c.a
            a2?.s(c, null)
          }
        }
        return Unit
      }
      2 -> {
        val b = receiver as TabsViewModel
        val g = b.events
        g.k(TabSelectedEvent())
        return Unit
      }
      3 -> {
        val p = (receiver as ScreenFragment).navigator() as o4.p_2
        p.t(p.b, 2131361916)
        return Unit
      }
      4 ->
        return ViewPropertyKt.a(receiver as View)
      5 -> {
        val x = (receiver as e0.a_2).E
        // Flips the Boolean held by E: a stored false becomes true and the reverse.
        val b = !((x as G0_2).value as Boolean)
        x.value = b
        return Unit
      }
      6 -> {
        U0.m_2.l(receiver as e0.b_2)
        return Unit
      }
      7 -> return (receiver as Callable<*>).call()
      8 -> return (receiver as H3.N_2).d()
      9 -> {
        (receiver as ToastyDialogFragment).g0(false, false)
        return Unit
      }
      10 -> {
        val b = receiver as i0.q0_2
        val l: Vf.l_2?
        synchronized(b.b) {
          l = b.B()
          if ((b.t.value as i0.k0_2) <= i0.k0_2.ShuttingDown) {
            val d1 = b.d
            val e = CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
            e.initCause(d1)
            throw e
          }
        }
        if (l != null) {
          (l as Vf.m_2).resumeWith(Result.success(Unit))
        }
        return Unit
      }
      11 -> return (receiver as B9.L_2).d(":memory:")
      12 -> return AppDaoImpl(receiver as AppDatabase_Impl)
      13 -> return (receiver as ChannelsDatabaseFactory).create()
      14 -> return ChannelsDaoImpl(receiver as ChannelsDatabase_Impl)
      15 -> return PerformanceEventsDaoImpl(receiver as PerformanceEventsDatabase_Impl)
      16 -> {
        val b = receiver as o3.d_2
        b.j().a(o3.a_2(b))
        return Unit
      }
      17 -> {
        val b = receiver as DrawableIcon
        val context = b.context
        val drawable = com.bumptech.glide.f_2.e(context, b.intrinsicResId)!!
        // Tint and bounds are applied to the mutated instance, with bounds matching its intrinsic
        // width and height; tint is skipped when tintResId is null.
        val mutated = drawable.mutate()
        val d1 = b.tintResId
        if (d1 != null) {
          mutated.setTint(ContextCompat.getColor(context, d1.toInt()))
        }
        mutated.setBounds(0, 0, mutated.intrinsicWidth, mutated.intrinsicHeight)
        return drawable
      }
      18 -> {
        val b = receiver as h3.w_2
        return b.j[PlayerContextConverters::class] as PlayerContextConverters
      }
      19 -> return PlayerContextInfoDaoImpl(receiver as PlayerContextInfoDatabase_Impl)
      20 -> {
        // Yields b.a.J of the stored packed value only when it is neither the unspecified marker
        // nor rejected by B0.e_2.e; otherwise the result is null.
        val b = receiver as p1.b_2
        val c = b.c
        // 9205357640488583168L is the packed "unspecified" value
        return if (((c as G0_2).value as B0.e_2).a != 9205357640488583168L &&
            !B0.e_2.e((c.value as B0.e_2).a)) {
          b.a.J((c.value as B0.e_2).a)
        } else {
          null
        }
      }
      21 -> return PlaylistsDaoImpl(receiver as PlaylistsDatabase_Impl)
      22 -> {
        val b = receiver as PlaylistsRepository
        val c = b.dao
        return b.mapPlaylists(
            com.bumptech.glide.c_2.p(c.database, true, true, PlaylistsDaoQuery(c, 0)) as List<*>)
      }
      23 -> return receiver as q1.o_2
      24 -> {
        val b = receiver as s0.b_2
        val a2 = b.a
        // Throws IllegalArgumentException before a2.a is reached when d has not been set.
        val d1 = b.d ?: throw IllegalArgumentException("Value should be initialized")
        return a2.a(b, d1)
      }
      25 -> {
        val b = receiver as s0.j
        yf.K_2.c()
        val bundle = com.bumptech.glide.c_2.f()
        b.b.t(bundle)
        // An empty bundle is reported as null, so callers get null whenever b.b.t put nothing in
        // it.
        return if (!bundle.isEmpty) bundle else null
      }
      26 -> {
        val b = receiver as y0_2
        // Passes repeat while b.b() returns true. The a flag is set under the b.h lock and cleared
        // in finally even when an action throws, so a nested call on the same thread skips the
        // pass and only checks b.b().
        do {
          synchronized(b.h) {
            if (!b.a) {
              b.a = true
              try {
                val g1 = b.g as k0.e_2
                val a1 = g1.a
                val c = g1.c
                // Each of the c entries has every element of its set handed to p.a, and then
                // g2.b() is called.
                for (i in 0 until c) {
                  val p = a1[i] as t0.p_2
                  val g2 = p.g
                  val a2 = p.a
                  val b1 = g2.b
                  val a3 = g2.a
                  val i1 = a3.size - 2
                  if (i1 >= 0) {
                    var i2 = 0
                    // visit every full slot of the set's metadata groups
                    while (true) {
                      var l1 = a3[i2]
                      // Only groups passing this mask test are scanned byte by byte; a byte below
                      // 128 marks a full slot whose element sits at group * 8 + byte position.
                      if ((l1.inv() shl 7) and l1 and -9187201950435737472L != -9187201950435737472L) {
                        // i3 is 8 for groups before the last and 7 for the last. With i2 = 2 and
                        // i1 = 5, (2 - 5).inv() is 2, which shifts to 0, so i3 = 8. With i2 == i1,
                        // 0 inverts to -1, which shifts to 1, so i3 = 7, and the check below ends
                        // the scan.
                        val i3 = 8 - ((i2 - i1).inv() ushr 31)
                        for (i4 in 0 until i3) {
                          if ((l1 and 0xffL) < 128L) {
                            a2.invoke(b1[(i2 shl 3) + i4])
                          }
                          l1 = l1 shr 8
                        }
                        if (i3 != 8) {
                          break
                        }
                      }
                      if (i2 == i1) {
                        break
                      }
                      i2++
                    }
                  }
                  g2.b()
                }
              } finally {
                b.a = false
              }
            }
          }
        } while (b.b())
        return Unit
      }
      27 -> {
        val b = receiver as t3.g
        val b1 = b.b
        val helper: SQLiteOpenHelper
        // The helper gets an absolute path under noBackupFilesDir only when a name is set and d is
        // true; otherwise b.b is passed through unchanged, null included.
        if (b1 != null && b.d) {
          val file = File(b.a.noBackupFilesDir, b1)
          helper = t3.f_2(b.a, file.absolutePath, p8.a_2(), b.c, b.e)
        } else {
          helper = t3.f_2(b.a, b.b, p8.a_2(), b.c, b.e)
        }
        helper.setWriteAheadLoggingEnabled(b.i)
        return helper
      }
      // Any caseIndex not matched above, negative or above 28 included, reaches the final branch,
      // which casts the receiver to StringSource.
      28 -> return (receiver as Context).getString(2132017405, "https://www.station.example")
      else -> return (receiver as StringSource).context.getString(2132017833)
    }
  }
}
