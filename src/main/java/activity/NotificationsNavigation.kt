/*
 * Resolves to the channel home destination id on the shared base, also exposed to callers as a
 * FollowActionHandler.
 */
package activity

import com.obrezo.app.R
import androidx.navigation.NavController
import app.channel.FollowActionHandler

class NotificationsNavigation(override val navController: NavController) : BaseNavigationDestination(navController), FollowActionHandler {

    override val destinationId: Int = R.id.channelHomeFragment
}
