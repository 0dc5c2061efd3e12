/*
 * Emits a bordered box whose border width and colour follow highlighted, nests a constraint layout
 * inside it that renders content through ContentWrapper, and adds a second node holding message
 * when message is non-null. Objects that must outlive one invocation are read with K() and are
 * created and stored with g0 only when absent or stale. The outer scope's b is captured before the
 * build and compared afterwards, and a change hands onRetry to i0.b_2.h, the same pattern
 * ContentWrapper applies to its own scope.
 */
package app.premium.ui

import S0.o0_2
import V0.t0_2
import androidx.compose.foundation.BorderModifierNodeElement
import app.constraints.RefConstraints
import f0.r0
import i0.X_2

// Bordered box laid out in a constraint layout, with an optional label drawn over its top edge.
class PremiumErrorContent(
    val dismissState: X_2,
    val constraintScope: x1.j,
    val onRetry: () -> Unit,
    val message: String?,
    val highlighted: Boolean,
    val modifier: v0.p_2,
    val content: q0.c_2
) : Function2<i0.p_2, Int, Unit> {

    override fun invoke(composer: i0.p_2, changed: Int) {
        // When the low two bits of changed equal 2 and z() returns true, only Q() runs and nothing
        // below is built; any other value, such as 0 or 3, takes the full path.
        if ((changed and 3) == 2 && composer.z()) {
            composer.Q()
        } else {
            dismissState.value = Unit
            val scope = constraintScope
            // b is captured before e() so that the final comparison measures any change across the
            // whole build, including whatever e() itself does.
            val previousHelpersHashCode = scope.b
            scope.e()
            composer.V(695040579)
            val refsScope = scope.d().a as x1.j
            // Two separate c() calls give the box and the label their own references; the label's
            // constraint is later built from boxRef.
            val boxRef = refsScope.c()
            val labelRef = refsScope.c()
            val label = message
            val labelChanged = composer.f(label)
            var topConstraint = composer.K()
            val empty = i0.l_2.a
            // A new DatabaseOpenCallback is created only when f(label) is true or K() returns the
            // sentinel i0.l_2.a. With kind 0 it takes its first branch, passing 9.5f to w0.a_2.d
            // for a non-null label and 0f for null.
            if (labelChanged || topConstraint === empty) {
                topConstraint = DatabaseOpenCallback(label, 0)
                composer.g0(topConstraint)
            }
            val baseModifier = v0.m_2.a
            val constrainedBox = x1.j.b(baseModifier, boxRef, topConstraint as Function1<x1.c_2, Unit>)
            // Highlighted yields a 2f border with one colour id, otherwise 1f with another; the
            // label background further down reuses the highlighted id.
            val borderWidth = if (highlighted) 2f else 1f
            val borderColor = kg.b_2.d(if (highlighted) 2131101266 else 2131101269, composer)
            val cornerRadius = 20f
            val borderShape = O.f_2.a(cornerRadius)
            val borderBrush = C0.Q_2(borderColor)
            val boxModifier = androidx.compose.foundation.layout.c_2.c(
                ma.i_2.d(
                    constrainedBox.d(BorderModifierNodeElement(borderWidth, borderBrush, borderShape)),
                    O.f_2.a(cornerRadius)
                ).d(modifier),
                1.0f
            )
            val boxMeasurePolicy = G.o_2.d(v0.c_2.a, false)
            val compositeKey = composer.T
            // T is folded to an Int by xoring it with itself shifted right 32 bits, the same fold
            // Pricing applies to priceMicros; the label node repeats this with its own key.
            val keyHash = (compositeKey xor (compositeKey ushr 32)).toInt()
            val localMap = composer.l()
            val materializedModifier = v0.a_2.c(composer, boxModifier)
            val nodeFactory = U0.h_2.b
            // S decides whether k(nodeFactory) or j0() runs. The setters then apply the measure
            // policy, local map, key hash and modifier in that order, and the label node repeats
            // this exact sequence.
            composer.Z()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.j0()
            }
            val setMeasurePolicy = U0.h_2.f
            i0.b_2.q(composer, boxMeasurePolicy, setMeasurePolicy)
            val setLocalMap = U0.h_2.e
            i0.b_2.q(composer, localMap, setLocalMap)
            val setCompositeKeyHash = U0.h_2.g_2
            if (composer.S || composer.K() != keyHash) {
                w0.a_2.q(keyHash, composer, keyHash, setCompositeKeyHash)
            }
            val setModifier = U0.h_2.d
            i0.b_2.q(composer, materializedModifier, setModifier)
            val layoutModifier = androidx.compose.foundation.layout.c_2.a(
                androidx.compose.foundation.layout.c_2.c(
                    androidx.compose.foundation.layout.a_2.m(baseModifier, 16f, 12f),
                    1.0f
                ),
                Float.NaN,
                40f
            )
            composer.V(-1003410150)
            composer.V(212064437)
            composer.p(false)
            val density = composer.j(t0_2.h) as r1.c_2
            // Each K()/g0 pair below creates its object only when K() returns the sentinel and
            // otherwise reuses the stored one. This covers measurer (built from the current
            // density), innerScope, constraintsInvalid (initially false), constraintSet (built
            // from innerScope, obtained just before it) and contentTracker.
            var measurerValue = composer.K()
            if (measurerValue === empty) {
                measurerValue = x1.p_2(density)
                composer.g0(measurerValue)
            }
            val measurer = measurerValue as x1.p_2
            var innerScopeValue = composer.K()
            if (innerScopeValue === empty) {
                innerScopeValue = x1.j()
                composer.g0(innerScopeValue)
            }
            val innerScope = innerScopeValue as x1.j
            var constraintsInvalidValue = composer.K()
            if (constraintsInvalidValue === empty) {
                constraintsInvalidValue = androidx.compose.runtime.d_2.i(false)
                composer.g0(constraintsInvalidValue)
            }
            val constraintsInvalid = constraintsInvalidValue as X_2
            var constraintSetValue = composer.K()
            if (constraintSetValue === empty) {
                constraintSetValue = x1.l_2(innerScope)
                composer.g0(constraintSetValue)
            }
            val constraintSet = constraintSetValue as x1.l_2
            var contentTrackerValue = composer.K()
            if (contentTrackerValue === empty) {
                contentTrackerValue = androidx.compose.runtime.d_2.h(Unit, i0.S_2.c)
                composer.g0(contentTrackerValue)
            }
            val contentTracker = contentTrackerValue as X_2
            // Kotlin's Boolean or does not short-circuit, so d(257) runs even when h(measurer) is
            // true; switching to || would skip that call.
            val measurePolicyChanged = composer.h(measurer) or composer.d(257)
            var measurePolicyValue = composer.K()
            if (measurePolicyChanged || measurePolicyValue === empty) {
                measurePolicyValue = InlineConstraintMeasurePolicy(contentTracker, measurer, constraintSet, constraintsInvalid, 2)
                composer.g0(measurePolicyValue)
            }
            val measurePolicy = measurePolicyValue as S0.S_2
            var onHelpersChangedValue = composer.K()
            if (onHelpersChangedValue === empty) {
                // This ConstraintSetInvalidator wraps constraintsInvalid and constraintSet and
                // becomes ContentWrapper's onDismiss, which ContentWrapper hands to i0.b_2.h
                // whenever building content changes innerScope.b.
                onHelpersChangedValue = ConstraintSetInvalidator(constraintsInvalid, constraintSet, 2)
                composer.g0(onHelpersChangedValue)
            }
            val onHelpersChanged = onHelpersChangedValue as () -> Unit
            val measurerChanged = composer.h(measurer)
            var semanticsValue = composer.K()
            if (measurerChanged || semanticsValue === empty) {
                semanticsValue = MeasurerSemantics(measurer, 2)
                composer.g0(semanticsValue)
            }
            // contentTracker and innerScope are passed both to the measure policy and to
            // ContentWrapper, so both work on the same instances.
            o0_2.a(
                c1.l_2.a(layoutModifier, false, semanticsValue as Function1<Any?, Unit>),
                q0.h_2.d(1200550679, ContentWrapper(contentTracker, innerScope, content, onHelpersChanged, 0), composer),
                measurePolicy,
                composer,
                48
            )
            composer.p(false)
            composer.p(true)
            // A null message only opens and closes an empty group. Otherwise the label node is
            // emitted, constrained by RefConstraints of kind 5 against boxRef, and that constraint
            // is rebuilt only when f(boxRef) reports a change.
            if (label == null) {
                composer.V(696052510)
                composer.p(false)
            } else {
                composer.V(696052511)
                val boxRefChanged = composer.f(boxRef)
                var labelConstraint = composer.K()
                if (boxRefChanged || labelConstraint === empty) {
                    labelConstraint = RefConstraints(boxRef, 5)
                    composer.g0(labelConstraint)
                }
                val labelModifier = androidx.compose.foundation.layout.a_2.n(
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.c_2.d(
                            x1.j.b(baseModifier, labelRef, labelConstraint as Function1<x1.c_2, Unit>),
                            19f
                        ),
                        kg.b_2.d(2131101266, composer),
                        O.f_2.a(39f)
                    ),
                    8f,
                    0.0f,
                    2
                )
                val labelMeasurePolicy = G.o_2.d(v0.c_2.e, false)
                val labelCompositeKey = composer.T
                val labelKeyHash = (labelCompositeKey xor (labelCompositeKey ushr 32)).toInt()
                val labelLocalMap = composer.l()
                val labelMaterializedModifier = v0.a_2.c(composer, labelModifier)
                composer.Z()
                if (composer.S) {
                    composer.k(nodeFactory)
                } else {
                    composer.j0()
                }
                i0.b_2.q(composer, labelMeasurePolicy, setMeasurePolicy)
                i0.b_2.q(composer, labelLocalMap, setLocalMap)
                if (composer.S || composer.K() != labelKeyHash) {
                    w0.a_2.q(labelKeyHash, composer, labelKeyHash, setCompositeKeyHash)
                }
                i0.b_2.q(composer, labelMaterializedModifier, setModifier)
                val textModifier = androidx.compose.foundation.layout.c_2.n(
                    androidx.compose.foundation.layout.c_2.b(baseModifier, 1.0f),
                    2
                )
                val fontSize = Ja.U_2.C(10)
                val fontFamily = g5.a_2.a.b as j1.l_2
                val fontWeight = j1.t_2.v
                val textStyle = app.database.query.L_2(kg.b_2.d(2131101257, composer), 0L, null, null, 0L, 0, 0L, 16777214)
                r0.a(label, textModifier, 0L, fontSize, fontWeight, fontFamily, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 199728, 0, 65428)
                composer.p(true)
                composer.p(false)
            }
            composer.p(false)
            // This runs on every non-skipped pass, with or without a label: onRetry reaches
            // i0.b_2.h only if b differs from the value captured before e().
            if (scope.b != previousHelpersHashCode) {
                i0.b_2.h(onRetry, composer)
            }
        }
    }
}
