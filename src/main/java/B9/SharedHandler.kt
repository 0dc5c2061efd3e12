package B9

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import app.tasks.NavigationDestination
import com.obrezo.app.R

/** Navigation of the parallel-streaming notice (a dialog at the main graph's root). */
class SharedHandler(private val activity: FragmentActivity, override val navController: NavController) : NavigationDestination(navController) {
    override val destinationId: Int = R.id.parallelStreamingDetectedDialogFragment
}
