/*
 * Supplies a value on demand, chosen by the kind fixed at construction. Kinds 0, 2, 4, 7 and 9
 * return the owner cast to a specific auth fragment. Kinds 1, 3, 5, 8 and any other unmatched kind
 * expect the owner to be another LoginProviderFactory; they call it and cast its result to
 * ViewModelStoreOwner. Paired with a fragment-returning instance, this yields that fragment as the
 * store owner. Kind 6 treats the owner as a GraphicsHolder and returns its cache, which is created
 * and given a graphics context the first time it is needed.
 */
package authui

import node.NodeChainUtils
import androidx.lifecycle.ViewModelStoreOwner
import platform.GraphicsContextOwner
import com.obrezo.app.ui.auth.login.LoginFragment
import com.obrezo.app.ui.auth.password.RequestResetPasswordFragment
import com.obrezo.app.ui.auth.password.ResetPasswordConfirmationFragment
import com.obrezo.app.ui.auth.signup.SignupEmailFragment
import com.obrezo.app.ui.auth.signup.SignupFragment
import kotlin.jvm.internal.Lambda
import graphics.GraphicsCache
import graphics.GraphicsHolder

// Even kinds up to 6 supply a fragment or graphics cache, the others unwrap a wrapped factory as a ViewModelStoreOwner
class LoginProviderFactory(val owner: Any, val kind: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // A kind that does not match its owner's type fails with ClassCastException when invoked,
        // not at construction.
        when (kind) {
            0 -> {
                return owner as LoginFragment
            }
            1 -> {
                val owner = owner as (LoginProviderFactory)
                return owner.invoke() as ViewModelStoreOwner
            }
            2 -> {
                return owner as RequestResetPasswordFragment
            }
            3 -> {
                val owner = owner as (LoginProviderFactory)
                return owner.invoke() as ViewModelStoreOwner
            }
            4 -> {
                return owner as ResetPasswordConfirmationFragment
            }
            5 -> {
                val owner = owner as (LoginProviderFactory)
                return owner.invoke() as ViewModelStoreOwner
            }
            6 -> {
                val modifierLocalSource = owner as (GraphicsHolder)
                var modifierLocal = modifierLocalSource.cache
                // The cache is created at most once per holder and stored back on it, so later
                // calls return the same instance.
                if (modifierLocal == null) {
                    modifierLocal = GraphicsCache()
                    modifierLocalSource.cache = modifierLocal
                }
                // The context is filled in only while it is null: prepare() runs first, then the
                // context from the node owner is assigned. The node owner must be a
                // GraphicsContextOwner, or the cast throws.
                if (modifierLocal.context == null) {
                    val graphicsContext = (NodeChainUtils.owner(modifierLocalSource) as GraphicsContextOwner).graphicsContext
                    modifierLocal.prepare()
                    modifierLocal.context = graphicsContext
                }
                return modifierLocal
            }
            7 -> {
                return owner as SignupEmailFragment
            }
            8 -> {
                val owner = owner as (LoginProviderFactory)
                return owner.invoke() as ViewModelStoreOwner
            }
            9 -> {
                return owner as SignupFragment
            }
            else -> {
                // Also covers kinds above 9 and negative kinds, all of which delegate to a wrapped
                // factory.
                val owner = owner as (LoginProviderFactory)
                return owner.invoke() as ViewModelStoreOwner
            }
        }
    }
}
