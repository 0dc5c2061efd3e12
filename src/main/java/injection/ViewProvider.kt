/*
 * Instance provider that runs ProvisionChecks.requireProvided on the held object and then returns
 * it. The object is taken as a MainActivity for id 0 and as a PostponedRegistrationFragment for
 * any other id.
 */
package injection

import com.obrezo.app.ui.MainActivity
import com.obrezo.app.ui.optionalRegistration.auth.signup.PostponedRegistrationFragment
import holders.InstanceHolder
import providers.InstanceProvider
import provision.ProvisionChecks

class ViewProvider(@JvmField val holder: InstanceHolder, @JvmField val id: Int) : InstanceProvider {

    override fun get(): Any = when (id) {
        // A holder whose instance is not of the expected type fails with ClassCastException before
        // the check runs.
        0 -> (holder.instance as MainActivity).run { ProvisionChecks.requireProvided(this); this }
        else -> (holder.instance as PostponedRegistrationFragment).run { ProvisionChecks.requireProvided(this); this }
    }
}
