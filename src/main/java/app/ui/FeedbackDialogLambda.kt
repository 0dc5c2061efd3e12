/*
 * Builds three Compose screens from one lambda class, choosing which one by the `kind` value set
 * at construction. Kind 0 shows a single channel card. Kind 1 shows a dialog title above a column
 * of three feedback options. Any other kind shows a title with a heart icon, a message, one filled
 * button and two plain buttons. Every clickable element reports back through the shared
 * `callback`, wrapped with a distinct index (3 through 9) so each click source can be told apart.
 * Each click wrapper and constraint block is built only when the value read back from
 * `composer.K()` is the `empty` marker or a value it depends on reports a change; otherwise the
 * earlier object is reused.
 */
package app.ui

import app.actions.IndexedCallback
import app.buttons.ButtonsKt
import app.callbacks.CallbackLambda
import app.channels.ChannelItem
import app.constraints.ConstrainBlock
import app.dialog.DialogTextKt
import app.feedback.FeedbackOptionKt
import app.layout.ParentConstraints
import G.n0_2
import G.p0_2
import androidx.compose.foundation.layout.WithAlignmentLineElement
import i0.S_2
import i0.f0_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.C_2

/**
 * The same instance serves all three screens. `kind` selects the branch in `d`, and `callback` is
 * captured by every click wrapper that branch builds.
 */
class FeedbackDialogLambda(
    @JvmField val callback: Function1<*, *>,
    @JvmField val kind: Int,
) : Lf.c_2 {

    /**
     * `receiver` is a `ChannelItem` for kind 0 and an `x1.j` scope otherwise. `composerArg` is
     * cast to `i0.p_2`, and `changedArg` is cast to an `Int` flag set. Every branch returns
     * `Unit`.
     */
    override fun d(
        receiver: Any?, composerArg: Any?, changedArg: Any?
    ): Any {
        val modifier = v0.m_2.a
        // This is the marker compared against `composer.K()`. A value read back as `empty` means
        // nothing usable is held for that slot, so a new object is built and passed to `g0`.
        val empty: S_2 = i0.l_2.a
        val composer: i0.p_2
        var changed: Int
        when (kind) {
            0 -> {
                // Channel item whose click is forwarded to the callback
                val item = receiver as ChannelItem
                composer = composerArg as i0.p_2
                changed = changedArg as Int
                // `or` rather than `||` makes both `f(callback)` and `h(item)` run on every pass,
                // even when the first one returns true.
                val cb = composer.f(callback) or composer.h(item)
                var rememberedClick = composer.K()
                // The click wrapper captures both `callback` and `item`. It is therefore rebuilt
                // when either one reports a change, not only when the marker is returned; reusing
                // it would keep the earlier item.
                if (cb || rememberedClick === empty) {
                    rememberedClick = CallbackLambda(3, callback, item)
                    composer.g0(rememberedClick)
                }
                // `changed and 14` keeps only bits 1 to 3. For example, a value of 7 is passed on
                // as 6.
                UiHelpersKt.ChannelChoiceCard(item, rememberedClick as Function0<*>, composer, changed and 14)
                return Unit
            }
            1 -> {
                // Title above a column of three feedback options
                val scope = receiver as x1.j
                composer = composerArg as i0.p_2
                changed = changedArg as Int
                // When bits 1 and 2 are both clear, one is set from the scope check. Bit 3 decides
                // whether `f` or `h` inspects the scope: a true result adds 4, a false result adds
                // 2. Example: changed 0 calls `f`, and a true result gives 4.
                if ((changed and 6) == 0) {
                    changed = changed or (if (if ((changed and 8) == 0) composer.f(scope) else composer.h(scope)) 4 else 2)
                }
                // Worked values: with changed 4, `4 and 0x13` is 0, which is not 18, so the body
                // runs. With changed 18, the masked value equals 18, so the second argument is
                // false.
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    val layoutScope = scope.d().a as x1.j
                    // Two references are taken in order from the same layout scope. The title is
                    // placed with `titleRef`, and the option column is placed with `optionsRef`.
                    val titleRef = layoutScope.c()
                    val optionsRef = layoutScope.c()
                    val title = pa.l_2.w(2132018143, arrayOf<Any?>(pa.l_2.v(2132017833, composer)), composer)
                    // `ParentConstraints(6)` captures no per-pass value, so it is built only when
                    // the marker is returned.
                    var titleConstraints = composer.K()
                    if (titleConstraints === empty) {
                        titleConstraints = ParentConstraints(6)
                        composer.g0(titleConstraints)
                    }
                    DialogTextKt.DialogText(title, x1.j.b(modifier, titleRef, titleConstraints as Function1<*, *>), composer, 0)
                    val fullWidth = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    val titleChanged = composer.f(titleRef)
                    var optionsConstraints = composer.K()
                    // The options block captures `titleRef`. It is rebuilt when `f(titleRef)`
                    // returns true, so it never stays tied to an earlier title reference.
                    if (titleChanged || optionsConstraints === empty) {
                        optionsConstraints = ConstrainBlock(titleRef, 0)
                        composer.g0(optionsConstraints)
                    }
                    val columnModifier = x1.j.b(fullWidth, optionsRef, optionsConstraints as Function1<*, *>)
                    val measurePolicy: p0_2 = n0_2.a(G.i_2.g(12f), v0.c_2.E, composer, 6)
                    val compoundKey = composer.T
                    // This folds the 64-bit key into an `Int` by XOR-ing its high half into its
                    // low half. For example, `0x1_0000_0002` becomes 3.
                    val keyHash = (compoundKey xor (compoundKey ushr 32)).toInt()
                    val localMap: f0_2 = composer.l()
                    val materialized = v0.a_2.c(composer, columnModifier)
                    val constructor = U0.h_2.b
                    // Emit the column layout node
                    composer.Z()
                    // `S` selects between `k(constructor)`, which creates a new node, and `j0()`
                    // for the existing path.
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.j0()
                    }
                    i0.b_2.q(composer, measurePolicy, U0.h_2.f)
                    i0.b_2.q(composer, localMap, U0.h_2.e)
                    val setCompoundKey = U0.h_2.g_2
                    // The key hash is passed to `w0.a_2.q` only when `S` is set or the value from
                    // `K()` differs from `keyHash`.
                    if (composer.S || composer.K() != keyHash) {
                        w0.a_2.q(keyHash, composer, keyHash, setCompoundKey)
                    }
                    i0.b_2.q(composer, materialized, U0.h_2.d)
                    // All three options share the full-width base and the same
                    // `WithAlignmentLineElement(alignmentLine)`, so they are built with identical
                    // layout modifiers.
                    val dislikeBase = A.v_2.G(androidx.compose.foundation.layout.c_2.c(modifier, 1.0f))
                    val alignmentLine = S0.c_2.a
                    val dislikeModifier = dislikeBase.d(WithAlignmentLineElement(alignmentLine))
                    val dislikeIcon = 2131231025
                    val dislikeText = pa.l_2.v(2132017549, composer)
                    val dislikeChanged = composer.f(callback)
                    var dislikeClick = composer.K()
                    // Each option wrapper captures only `callback`, so it is rebuilt on a callback
                    // change or when the marker is returned. Index 4 marks this option, 5 the
                    // neutral one and 6 the last one.
                    if (dislikeChanged || dislikeClick === empty) {
                        dislikeClick = IndexedCallback(callback, 4)
                        composer.g0(dislikeClick)
                    }
                    FeedbackOptionKt.FeedbackOption(dislikeModifier, dislikeIcon, "\ud83e\udd2e", dislikeText, dislikeClick as Function0<*>, composer, 384, 0)
                    val neutralModifier = A.v_2.G(androidx.compose.foundation.layout.c_2.c(modifier, 1.0f))
                        .d(WithAlignmentLineElement(alignmentLine))
                    val neutralText = pa.l_2.v(2132017565, composer)
                    val neutralChanged = composer.f(callback)
                    var neutralClick = composer.K()
                    if (neutralChanged || neutralClick === empty) {
                        neutralClick = IndexedCallback(callback, 5)
                        composer.g0(neutralClick)
                    }
                    // Unlike the other two, this option passes `null` for both the icon and the
                    // string, along with different trailing flags (0, 6 instead of 384, 0).
                    FeedbackOptionKt.FeedbackOption(neutralModifier, null, null, neutralText, neutralClick as Function0<*>, composer, 0, 6)
                    val loveModifier = A.v_2.G(androidx.compose.foundation.layout.c_2.c(modifier, 1.0f))
                        .d(WithAlignmentLineElement(alignmentLine))
                    val loveIcon = 2131231024
                    val loveText = pa.l_2.v(2132017588, composer)
                    val loveChanged = composer.f(callback)
                    var loveClick = composer.K()
                    if (loveChanged || loveClick === empty) {
                        loveClick = IndexedCallback(callback, 6)
                        composer.g0(loveClick)
                    }
                    FeedbackOptionKt.FeedbackOption(loveModifier, loveIcon, "\u2764\ufe0f", loveText, loveClick as Function0<*>, composer, 384, 0)
                    // This pairs with the `Z()` call above. The three `FeedbackOption` calls
                    // placed between them form the column's content.
                    composer.p(true)
                } else {
                    // When `N` returns false, the body is skipped entirely and only `Q()` is
                    // called.
                    composer.Q()
                }
                return Unit
            }
            else -> {
                // Title with heart icon, message, main button and two secondary buttons
                val scope = receiver as x1.j
                composer = composerArg as i0.p_2
                changed = changedArg as Int
                // The flag handling matches kind 1 exactly, and the same worked values apply.
                if ((changed and 6) == 0) {
                    changed = changed or (if (if ((changed and 8) == 0) composer.f(scope) else composer.h(scope)) 4 else 2)
                }
                if (composer.N(changed and 1, (changed and 0x13) != 18)) {
                    val layoutScope = scope.d().a as x1.j
                    // Five references are taken in order. The title and icon are chained, the
                    // message is placed against the title, the button against the message, and the
                    // column against the button.
                    val titleRef = layoutScope.c()
                    val iconRef = layoutScope.c()
                    val messageRef = layoutScope.c()
                    val buttonRef = layoutScope.c()
                    val columnRef = layoutScope.c()
                    // Packed horizontal chain of title and icon
                    val chainRefs = arrayOf<x1.o_2>(titleRef, iconRef)
                    // `scope.d++` passes the counter's current value to the chain reference, then
                    // advances it so a later chain gets a different value.
                    val chainRef = x1.n_2(scope.d++)
                    val contains: B1.b_2 = B1.a_2(CharArray(0))
                    for (i in 0 until 2) {
                        val ref = chainRefs[i]
                        ref.b.get(C_2.a(x1.a_2::class.java).c())
                        // The IDs of `titleRef` then `iconRef` are appended in order, so the title
                        // comes first in the chain.
                        contains.q(B1.h_2.q(ref.a().toString()))
                    }
                    val style: B1.b_2 = B1.a_2(CharArray(0))
                    // The style holds the string "packed" followed by the number 0.5.
                    style.q(B1.h_2.q("packed"))
                    style.q(B1.e_2(0.5f))
                    val chainObject: B1.b_2 = scope.a(chainRef)
                    val chainType: B1.c_2 = B1.h_2("hChain".toCharArray())
                    chainType.b = 0L
                    chainType.n(5)
                    // The chain object gets three entries: `type` set to "hChain", `contains`
                    // holding the two IDs, and `style`.
                    chainObject.G("type", chainType)
                    chainObject.G("contains", contains)
                    chainObject.G("style", style)
                    // `scope.f` receives 16, then each chain reference's hash code in order, and
                    // finally `x1.b_2.a`'s hash code.
                    scope.f(16)
                    for (i in 0 until 2) {
                        scope.f(chainRefs[i].hashCode())
                    }
                    scope.f(x1.b_2.a.hashCode())
                    val title = pa.l_2.w(2132017409, arrayOf<Any?>(pa.l_2.v(2132017833, composer)), composer)
                    var titleConstraints = composer.K()
                    if (titleConstraints === empty) {
                        // As in kind 1, this block captures nothing that changes between passes,
                        // so it is built only when the marker is returned.
                        titleConstraints = ParentConstraints(7)
                        composer.g0(titleConstraints)
                    }
                    DialogTextKt.DialogText(title, x1.j.b(modifier, titleRef, titleConstraints as Function1<*, *>), composer, 0)
                    val heart: H0.c_2 = la.c_2.j(2131231024, composer, 0)
                    val iconSize = androidx.compose.foundation.layout.c_2.h(modifier, 18f)
                    val iconTitleChanged = composer.f(titleRef)
                    var iconConstraints = composer.K()
                    // The icon block is tied to `titleRef`, so it is rebuilt when that reference
                    // reports a change.
                    if (iconTitleChanged || iconConstraints === empty) {
                        iconConstraints = ConstrainBlock(titleRef, 1)
                        composer.g0(iconConstraints)
                    }
                    // The heart painter is sized by `c_2.h(modifier, 18f)` and constrained through
                    // `iconRef`. It is passed to `Kf.a_2.a` together with the string literal as
                    // its second argument.
                    Kf.a_2.a(heart, "\u2764\ufe0f",
                            androidx.compose.foundation.layout.a_2.p(x1.j.b(iconSize, iconRef, iconConstraints as Function1<*, *>), 4f, 0.0f,
                            0.0f, 0.0f, 14), null, null, 0.0f, null, composer, 48, 120)
                    val messageTitleChanged = composer.f(titleRef)
                    var messageConstraints = composer.K()
                    // The message is constrained against `titleRef`, which is why `f(titleRef)` is
                    // checked again here.
                    if (messageTitleChanged || messageConstraints === empty) {
                        messageConstraints = ConstrainBlock(titleRef, 2)
                        composer.g0(messageConstraints)
                    }
                    val messageModifier = x1.j.b(modifier, messageRef, messageConstraints as Function1<*, *>)
                    DialogTextKt.DialogText(pa.l_2.v(2132017933, composer), messageModifier, composer, 0)
                    val messageChanged = composer.f(messageRef)
                    var buttonConstraints = composer.K()
                    // The button constraint depends on `messageRef`, so the dependency chain runs
                    // from title to message to button to column. Each block is rebuilt when its
                    // anchor reference changes.
                    if (messageChanged || buttonConstraints === empty) {
                        buttonConstraints = ConstrainBlock(messageRef, 3)
                        composer.g0(buttonConstraints)
                    }
                    val buttonModifier = androidx.compose.foundation.layout.c_2.c(x1.j.b(modifier, buttonRef, buttonConstraints as Function1<*, *>), 1.0f)
                    val buttonText = pa.l_2.v(2132018183, composer)
                    val buttonCallbackChanged = composer.f(callback)
                    var buttonClick = composer.K()
                    if (buttonCallbackChanged || buttonClick === empty) {
                        // Index 7 identifies the filled button. The column's plain buttons use 8
                        // and 9.
                        buttonClick = IndexedCallback(callback, 7)
                        composer.g0(buttonClick)
                    }
                    ButtonsKt.FilledButton(buttonModifier, 0.0f, buttonText, buttonClick as Function0<*>, false, composer, 0, 18)
                    val buttonChanged = composer.f(buttonRef)
                    var columnConstraints = composer.K()
                    // The column is placed against `buttonRef`, so it follows the filled button.
                    if (buttonChanged || columnConstraints === empty) {
                        columnConstraints = ConstrainBlock(buttonRef, 4)
                        composer.g0(columnConstraints)
                    }
                    val columnModifier = x1.j.b(modifier, columnRef, columnConstraints as Function1<*, *>)
                    // This is the same measure-policy and node-emission sequence as kind 1. Here
                    // it wraps the two plain buttons instead of three options.
                    val measurePolicy: p0_2 = n0_2.a(G.i_2.g(12f), v0.c_2.E, composer, 6)
                    val compoundKey = composer.T
                    val keyHash = (compoundKey xor (compoundKey ushr 32)).toInt()
                    val localMap: f0_2 = composer.l()
                    val materialized = v0.a_2.c(composer, columnModifier)
                    val constructor = U0.h_2.b
                    // Emit the column layout node
                    composer.Z()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.j0()
                    }
                    i0.b_2.q(composer, measurePolicy, U0.h_2.f)
                    i0.b_2.q(composer, localMap, U0.h_2.e)
                    val setCompoundKey = U0.h_2.g_2
                    if (composer.S || composer.K() != keyHash) {
                        w0.a_2.q(keyHash, composer, keyHash, setCompoundKey)
                    }
                    i0.b_2.q(composer, materialized, U0.h_2.d)
                    val firstText = pa.l_2.v(2132017865, composer)
                    val firstModifier = A.v_2.G(androidx.compose.foundation.layout.c_2.c(modifier, 1.0f))
                    val firstChanged = composer.f(callback)
                    var firstClick = composer.K()
                    // Both plain-button wrappers capture only `callback`. They are rebuilt on a
                    // callback change or when the marker is returned.
                    if (firstChanged || firstClick === empty) {
                        firstClick = IndexedCallback(callback, 8)
                        composer.g0(firstClick)
                    }
                    ButtonsKt.PlainButton(firstModifier, firstText, 0L, null, firstClick as Function0<*>, composer, 0, 12)
                    val secondText = pa.l_2.v(2132017689, composer)
                    val secondModifier = A.v_2.G(androidx.compose.foundation.layout.c_2.c(modifier, 1.0f))
                    val secondChanged = composer.f(callback)
                    var secondClick = composer.K()
                    if (secondChanged || secondClick === empty) {
                        secondClick = IndexedCallback(callback, 9)
                        composer.g0(secondClick)
                    }
                    ButtonsKt.PlainButton(secondModifier, secondText, 0L, null, secondClick as Function0<*>, composer, 0, 12)
                    // This closes the node opened by `Z()`. Both `PlainButton` calls sit between
                    // the two calls.
                    composer.p(true)
                } else {
                    composer.Q()
                }
                return Unit
            }
        }
    }
}
