/*
 * Draws a content tile: a box filled with a background colour that holds either a fixed static
 * drawable or the item's artwork with rounded corners, followed by a gradient strip. The
 * background colour and the aspect dimension are chosen by isAtLeastAndroid12. ImageContentRow
 * first builds a dirty mask from its parameters. After drawing, it registers
 * ImageContentRowRestart with the current scope, carrying the same arguments including the
 * resolved placeholder.
 */
package app.ui.components

import Ja.Z_2
import S0.S_2
import S0.Y_2
import V0.P_2
import Y5.ContentItem
import android.content.Context
import android.content.res.Resources
import android.os.Build
import androidx.compose.foundation.layout.FillElement
import i0.f0_2
import i0.j0_2

// Selects the API-level specific colour and dimension resources below.
@JvmField
val isAtLeastAndroid12 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

fun ImageContentRow(
    modifier: v0.p_2,
    content: ContentItem,
    imageKeys: List<*>,
    alpha: Float,
    placeholderRes: Int,
    composer: i0.p_2,
    changed: Int,
) {
    // placeholder may be replaced below, and the replaced value is the one handed to the restart
    // object.
    var placeholder = placeholderRes
    composer.X(-278657397)
    var dirty: Int
    // Each parameter owns a field of changed. When that field is zero, the composer is asked about
    // the value: the higher flag is set if it answers true (for example 4 for modifier, 32 for
    // content), otherwise the lower flag (2, 16).
    if ((changed and 6) == 0) {
        dirty = (if (composer.f(modifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(content)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(imageKeys)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.c(alpha)) 2048 else 1024)
    }
    // The placeholder field 0x6000 is always marked 0x2000 without asking the composer.
    if ((changed and 0x6000) == 0) {
        dirty = dirty or 0x2000
    }
    // 0x2493 keeps bit 0 plus the lower flag of every field. The result equals 9362 only when bit
    // 0 is clear and every field holds its lower flag (2|16|128|1024|0x2000 = 9362). That case
    // leads to Q().
    if (composer.N(dirty and 1, (dirty and 0x2493) != 9362)) {
        composer.S()
        val dirtyWithoutPlaceholder: Int
        // Both branches clear the placeholder field with 0xe000.inv(). Only the second branch
        // applies a default to placeholder.
        if ((changed and 1) != 0 && !composer.x()) {
            composer.Q()
            dirtyWithoutPlaceholder = dirty and 0xe000.inv()
        } else {
            dirtyWithoutPlaceholder = dirty and 0xe000.inv()
            // Default placeholder drawable, only when the caller supplies none (0).
            if (placeholder == 0) placeholder = 2131231600
        }
        composer.q()
        val useNewResources = isAtLeastAndroid12
        val backgroundColor = kg.b_2.d(if (useNewResources) 2131099832 else 2131099833, composer)
        val aspectDimenRes = if (useNewResources) 2131165375 else 2131165374
        val imageAspect = P1.k_2.b((composer.j(P_2.b) as Context).resources, aspectDimenRes)
        val boxModifier = androidx.compose.foundation.a_2.b(modifier, backgroundColor, C0.o_2.a)
        val measurePolicy: S_2 = G.o_2.d(v0.c_2.i, false)
        val keyHashLong = composer.T
        val keyHash = (keyHashLong xor (keyHashLong ushr 32)).toInt()
        val localMap: f0_2 = composer.l()
        val materializedModifier = v0.a_2.c(composer, boxModifier)
        val nodeConstructor: U0.g = U0.h_2.b
        composer.Z()
        if (composer.S) {
            composer.k(nodeConstructor)
        } else {
            composer.j0()
        }
        i0.b_2.q(composer, measurePolicy, U0.h_2.f)
        i0.b_2.q(composer, localMap, U0.h_2.e)
        val setKeyHash: U0.f_2 = U0.h_2.g_2
        if (composer.S || composer.K() != keyHash) {
            w0.a_2.q(keyHash, composer, keyHash, setKeyHash)
        }
        i0.b_2.q(composer, materializedModifier, U0.h_2.d)
        // A boolean resource picks the static drawable over the artwork, and it is read on every
        // pass.
        val showStaticImage = (composer.j(P_2.c) as Resources).getBoolean(2131034114)
        val contentScale: Y_2 = S0.i_2.a
        if (showStaticImage) {
            composer.V(-356588048)
            Kf.a_2.a(la.c_2.j(2131230869, composer, 0), null, androidx.compose.foundation.layout.c_2.c, null, contentScale, 0.0f,
                    null, composer, 25008, 104)
            composer.p(false)
        } else {
            composer.V(-356294726)
            val cornerRadius = ma.i_2.h(2131165373, composer)
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
            val zero = 0f
            if (cornerRadius.compareTo(zero) > 0) {
                cornerRadius.compareTo(zero)
            }
            // The flags move bits of dirtyWithoutPlaceholder into ContentArtwork's layout. Content
            // bits (0x70) stay in place, imageKeys bits shift by 3 into 0x1c00, and alpha bits
            // shift by 12 into 0x1c00000. 0x1b0000 is always set.
            ContentArtwork(la.c_2.c(androidx.compose.ui.graphics.a_2.a(fillMaxSize, z0.a_2(cornerRadius, cornerRadius, 0, true)), imageAspect), content, null, imageKeys,
                    placeholder, null, contentScale, alpha, composer,
                    (dirtyWithoutPlaceholder shl 12 and 0x1c00000) or ((dirtyWithoutPlaceholder and 0x70) or 0x1b0000 or (dirtyWithoutPlaceholder shl 3 and 0x1c00)), 4)
            // Gradient strip from transparent to the background colour.
            val gradientModifier = androidx.compose.foundation.layout.c_2.b(androidx.compose.foundation.layout.c_2.c(v0.m_2.a,
                    1.0f), 0.1f)
            val startStop = 0.0f
            // The start colour is the background colour with alpha 0, so the strip ends in the
            // solid background.
            val transparentColor = C0.s_2.b(backgroundColor, 0.0f)
            val startColor = C0.s_2(transparentColor)
            val start = Pair(startStop, startColor)
            val endStop = 1.0f
            val endColor = C0.s_2(backgroundColor)
            G.o_2.a(androidx.compose.foundation.a_2.a(gradientModifier,
                    Z_2.u(arrayOf(start, Pair(endStop, endColor)), 0.0f, 0.0f, 14), 6), composer, 0)
            composer.p(false)
        }
        composer.p(true)
    } else {
        composer.Q()
    }
    // This runs after both branches, so the restart is registered even when drawing was skipped.
    // When r() returns null, no restart is set.
    val scope: j0_2? = composer.r()
    if (scope != null) {
        scope.d = ImageContentRowRestart(modifier, content, imageKeys, alpha, placeholder, changed)
    }
}
