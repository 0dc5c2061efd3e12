/*
 * Callback with three behaviours chosen by id, each casting the three untyped arguments to what it
 * needs. Id 0 inflates a layout, binds a button and a text view into a PremiumUpsellBinding, wires
 * the button to callback and highlights part of the text. Id 1 builds a modifier from a remembered
 * interaction state, a ripple and callback. Any other id draws an action button whose click
 * handler is remembered per callback.
 */
package app.ui4

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import bindings.PremiumUpsellBinding
import buttons.ActionButtons
import callables.TriFunction
import colors.ColorResources
import commonlambdas.CallbackFunction
import composeruntime.ComposeContext
import composeruntime.ComposeSentinels
import interaction.InteractionState
import layoutscopes.LayoutScope
import listenerlambdas.ClickFunction
import ripples.RippleFactory
import spans.HighlightSpan
import spans.SpanAlignment
import uimodifiers.UiModifier
import views.ViewFinder

class ItemBinder(@JvmField val id: Int, @JvmField val callback: () -> Unit) : TriFunction {

    override fun apply(first: Any?, second: Any?, third: Any?): Any? {
        val id = this.id
        val empty = ComposeSentinels.EMPTY
        val callback = this.callback
        when (id) {
            0 -> {
                val inflater = first as LayoutInflater
                val group = second as ViewGroup
                val attach = third as Boolean
                // The layout is inflated without attaching it, so the inflated view stays the
                // root; it is added to group only when the third argument is true.
                val view = inflater.inflate(2131558505, group, false)
                if (attach) {
                    group.addView(view)
                }
                // missingId follows the lookup being tried, so the exception below names the first
                // view that was not found: the button id first, then the text view id.
                var missingId = 2131362392
                val button = ViewFinder.findChild(2131362392, view) as Button?
                if (button != null) {
                    missingId = 2131362780
                    val textView = ViewFinder.findChild(2131362780, view) as TextView?
                    if (textView != null) {
                        val layout = view as LinearLayout
                        val binding = PremiumUpsellBinding(layout, button, textView)
                        button.setOnClickListener(ClickFunction(4, callback))
                        val res = group.resources
                        val text = res.getString(2132017850)
                        val highlighted = res.getString(2132017521)
                        val spannableStringBuilder = SpannableStringBuilder(text)
                        // The span covers the first occurrence of the highlighted string. For
                        // example, if that string starts at index 6 and is 7 characters long, the
                        // span runs from 6 to 13. The highlighted string must occur in the text
                        // for these bounds to be valid.
                        val indexOf = text.indexOf(highlighted)
                        val context = group.context
                        val alignment = SpanAlignment.CENTER
                        spannableStringBuilder.setSpan(HighlightSpan(context), indexOf, highlighted.length + indexOf, 33)
                        textView.text = spannableStringBuilder
                        return binding
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            1 -> {
                val modifier = first as UiModifier
                val composer = second as ComposeContext
                // The replace group keeps the remembered slot stable, so the same InteractionState
                // is reused on each recomposition. It is created and stored only once, while the
                // slot still holds the empty sentinel.
                composer.beginReplaceGroup(429450302)
                var source = composer.rememberedValue()
                if (source === empty) {
                    source = InteractionState()
                    composer.updateRememberedValue(source)
                }
                val result = androidx.compose.foundation.a_2.d(
                    modifier,
                    source as InteractionState,
                    RippleFactory.create(0.0f, 3, ColorResources.color(2131099815, composer)),
                    false,
                    this.callback,
                    28
                )
                composer.endGroup(false)
                return result
            }
            else -> {
                val scope = first as LayoutScope
                val composer = second as ComposeContext
                val changed = third as Int
                if (composer.shouldRun(changed and 1, (changed and 0x11) != 16)) {
                    val callbackChanged = composer.changed(callback)
                    var onClick = composer.rememberedValue()
                    // The click lambda is rebuilt when callback has changed or nothing was
                    // remembered yet, so the button never calls a stale callback.
                    if (callbackChanged || onClick === empty) {
                        onClick = CallbackFunction(6, callback)
                        composer.updateRememberedValue(onClick)
                    }
                    ActionButtons.actionButton(onClick as Function0<*>, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
