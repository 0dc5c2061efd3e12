package password

import androidx.lifecycle.ViewModel
import app.main2.Navigation

/** The reset-password confirmation: its links go back to the screen before. */
class ResetPasswordViewModel : ViewModel() {

    private lateinit var navigation: Navigation

    fun setNavigation(navigation: Navigation) {
        this.navigation = navigation
    }

    fun navigateUp() = navigation.exit()
}
