/*
 * Builds the objects that several single-method interfaces ask for: a c_2 from a configuration, a
 * codec adapter for a renderer, default ze.a_2 parameters, a package's signatures and a
 * straight-line Path. The adapter method picks one of two factories from a level check and
 * delegates the build to it. The f override ignores its JSON and returns the same defaults as
 * buildParams.
 */
package app.media.factory

import B9.K_2
import Ja.N1_2
import android.content.pm.PackageManager
import android.graphics.Path
import java.io.IOException
import app.screen.F_2
import kotlin.coroutines.g
import org.json.JSONObject
import s3.c_2
import vb.j

open class CompositionFactory(val kind: Int) : s3.b_2, g, vb.i_2, ze.b_2 {

    override fun b(configuration: F_2): c_2 {
        // The casts of configuration.d to String and configuration.e to N1_2 throw
        // ClassCastException if those fields hold other types.
        return t3.g(
            configuration.a,
            configuration.d as String,
            configuration.e as N1_2,
            configuration.b,
            configuration.c
        )
    }

    @Throws(IOException::class)
    override fun d(renderer: vb.h_2): j {
        var trackType = 0
        // The two tests together pass only when Vb.B_2.a is 31 or more. Then the track type taken
        // from renderer.c.G is logged and chooses a Ja.d2_2 factory; otherwise q9.e_2 builds the
        // adapter.
        return if (Vb.B_2.a >= 23 && Vb.B_2.a >= 31) {
            trackType = Vb.m_2.f(renderer.c.G)
            Vb.a_2.v(
                "DMCodecAdapterFactory",
                "Creating an asynchronous MediaCodec adapter for track type " + Vb.B_2.v(
                    trackType
                )
            )
            Ja.d2_2(trackType).d(renderer)
        } else {
            q9.e_2().d(renderer)
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(p: PackageManager, cn: String) =
        p.getPackageInfo(cn, PackageManager.GET_SIGNATURES).signatures

    /**
     * Always delegates to buildParams, so every call yields a fresh default set with a new expiry,
     * whatever the JSON holds.
     */
    override fun f(factory: CompositionFactory, json: JSONObject): ze.a_2 {
        return buildParams(factory)
    }

    override fun toString(): String {
        // Only kind 5 gets a fixed name; every other kind falls back to the default object string.
        return when(kind){
            5 -> "CompositionErrorContext"
            else -> super.toString()
        }
    }

    companion object{
        @JvmStatic
        fun buildParams(factory: CompositionFactory): ze.a_2 {
            val sessionData = K_2(8)
            val featureFlags = f9.h_2(true, false, false)
            // Defaults expire one hour from now
            return ze.a_2(
                System.currentTimeMillis().plus(3600000),
                sessionData,
                featureFlags,
                10.0,
                1.2,
                60
            )

        }

        @JvmStatic
        fun createLine(sx: Float, sy: Float, ex: Float, ey: Float): Path {
            val p = Path()
            p.moveTo(sx, sy)
            p.lineTo(ex,ey)
            return p
        }
    }

}
