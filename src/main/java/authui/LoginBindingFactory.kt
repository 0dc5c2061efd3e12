/*
 * Builds a FragmentLoginBinding from an inflated login layout by looking up each required child
 * view by resource ID. Each lookup is nested inside the previous lookup's null check, so the first
 * missing view ends the chain. The variable i always holds the ID of the lookup in progress, so a
 * null result skips the rest of the nesting and reaches the error path, which names that ID. Two
 * child views are wrapped in their own bindings before every found view goes to the
 * FragmentLoginBinding constructor. The companion INSTANCE is one shared function reference that
 * callers can pass wherever a (View) -> FragmentLoginBinding function is expected.
 */
package authui

import views.ViewFinder
import app.premium.databinding.FragmentLoginBinding
import app.premium.databinding.KindLinearBinding
import app.premium.databinding.ThreeButtonBinding
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import kotlin.jvm.internal.FunctionReferenceImpl

// Function reference to FragmentLoginBinding.bind(View)
class LoginBindingFactory(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), Function1<View, FragmentLoginBinding> {

    /**
     * Returns a binding only when every lookup returns non-null; otherwise it throws, so callers
     * never receive a partly filled binding.
     */
    override fun invoke(p0: View): FragmentLoginBinding {
        // i is reassigned before each find call and is the ID the error path reports, so every
        // assignment must stay just before its lookup.
        var i = 2131362059
        val divider = ViewFinder.find(i, p0)
        if (divider != null) {
            i = 2131362286
            val emailErrorTextView = ViewFinder.find(i, p0) as TextView?
            if (emailErrorTextView != null) {
                i = 2131362287
                val emailInput = ViewFinder.find(i, p0) as EditText?
                if (emailInput != null) {
                    i = 2131362308
                    val errorMessageTextView = ViewFinder.find(i, p0) as TextView?
                    if (errorMessageTextView != null) {
                        i = 2131362428
                        val passwordLabel = ViewFinder.find(i, p0) as TextView?
                        if (passwordLabel != null) {
                            i = 2131362572
                            val actionLayout = ViewFinder.find(i, p0) as RelativeLayout?
                            if (actionLayout != null) {
                                i = 2131362584
                                val btnLogin = ViewFinder.find(i, p0) as Button?
                                if (btnLogin != null) {
                                    // The root is cast rather than looked up, and only after
                                    // btnLogin is found; a root that is not a RelativeLayout
                                    // throws ClassCastException instead of the missing-view error.
                                    val root = p0 as RelativeLayout
                                    i = 2131362588
                                    val loginPrompt = ViewFinder.find(i, p0) as TextView?
                                    if (loginPrompt != null) {
                                        i = 2131362589
                                        val forgotPassword = ViewFinder.find(i, p0) as TextView?
                                        if (forgotPassword != null) {
                                            i = 2131362593
                                            val scrollView = ViewFinder.find(i, p0) as ScrollView?
                                            if (scrollView != null) {
                                                i = 2131362776
                                                val separator = ViewFinder.find(i, p0)
                                                if (separator != null) {
                                                    KindLinearBinding.bind(separator)
                                                    i = 2131362842
                                                    val passwordErrorTextView = ViewFinder.find(i, p0) as TextView?
                                                    if (passwordErrorTextView != null) {
                                                        i = 2131362843
                                                        val passwordInput = ViewFinder.find(i, p0) as EditText?
                                                        if (passwordInput != null) {
                                                            i = 2131362913
                                                            // The progress bar only has to be present for
                                                            // binding to continue; no reference to it is passed
                                                            // to the constructor.
                                                            if ((ViewFinder.find(i, p0) as ProgressBar?) != null) {
                                                                i = 2131363017
                                                                val infoTextView = ViewFinder.find(i, p0) as TextView?
                                                                if (infoTextView != null) {
                                                                    i = 2131363021
                                                                    // This TextView is likewise checked only for
                                                                    // presence before the last lookup runs.
                                                                    if ((ViewFinder.find(i, p0) as TextView?) != null) {
                                                                        i = 2131363049
                                                                        val findChildView = ViewFinder.find(i, p0)
                                                                        if (findChildView != null) {
                                                                            // The social login container gets its own
                                                                            // ThreeButtonBinding, which is passed as the
                                                                            // constructor's last argument.
                                                                            val socialLoginView = ThreeButtonBinding.bind(findChildView)
                                                                            // Arguments must follow FragmentLoginBinding's
                                                                            // constructor parameter order, starting with the
                                                                            // root.
                                                                            return FragmentLoginBinding(
                                                                                root, divider, emailErrorTextView, emailInput,
                                                                                errorMessageTextView, passwordLabel, actionLayout, btnLogin, loginPrompt,
                                                                                forgotPassword, scrollView, passwordErrorTextView, passwordInput,
                                                                                infoTextView, socialLoginView
                                                                            )
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returns null, with i still holding that lookup's ID. For
        // example, if the email input is absent, i is 2131362287 and that ID's resource name goes
        // into the message. getResourceName throws Resources.NotFoundException if the ID itself is
        // unknown.
        val resourceName = p0.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * A single shared reference with arity 1, bound to FragmentLoginBinding's bind method; the
     * constructor arguments only describe the reference and play no part in invoke.
     */
    companion object {
        @JvmField
        val INSTANCE = LoginBindingFactory(1, FragmentLoginBinding::class.java, "bind",
            "bind(Landroid/view/View;)Lcom/obrezo/app/databinding/FragmentLoginBinding;", 0)
    }
}
