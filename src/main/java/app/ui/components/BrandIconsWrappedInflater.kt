/*
 * Supplies a three-argument callable that inflates one fixed layout resource and wraps its root
 * view in an OrderedBrandIconsWrappedBinding. The shared INSTANCE describes itself as the
 * binding's static inflate(LayoutInflater, ViewGroup, Boolean) method.
 */
package app.ui.components

import Lf.c_2
import app.premium.databinding.OrderedBrandIconsWrappedBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import kotlin.jvm.internal.FunctionReferenceImpl

class BrandIconsWrappedInflater(
    arity: Int,
    ownerClass: Class<*>,
    functionName: String,
    functionSignature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, ownerClass, functionName, functionSignature, flags), c_2 {

    /**
     * The view is inflated without being attached, and is added to the parent only when the flag
     * is true. A true flag with a null parent throws at the !!. The root view must be a
     * LinearLayout or the final cast fails.
     */
    override fun d(inflaterArg: Any?, parentArg: Any?, attachArg: Any?): Any {
        val inflater = inflaterArg as LayoutInflater
        val viewGroup = parentArg as ViewGroup?
        val attachToParent = attachArg as Boolean
        val view: View? = inflater.inflate(2131558659, viewGroup, false)
        if (attachToParent) {
            viewGroup!!.addView(view)
        }
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return OrderedBrandIconsWrappedBinding(view as LinearLayout, 0)
    }

    companion object {
        @JvmField
        val INSTANCE = BrandIconsWrappedInflater(3, OrderedBrandIconsWrappedBinding::class.java, "inflate",
                "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/obrezo/app/databinding/OrderedBrandIconsWrappedBinding;",
                0)
    }
}
