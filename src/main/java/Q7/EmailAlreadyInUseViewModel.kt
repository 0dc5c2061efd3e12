package Q7

import activity.ChooserDestination
import androidx.lifecycle.ViewModel

/**
 * The email-already-in-use dialog's state: its navigation and whether it shows in the post-purchase
 * sign-up flow, both set by the dialog before its actions (app.ui3.EmailAlreadyInUseActions) run.
 */
class EmailAlreadyInUseViewModel : ViewModel() {
    lateinit var navigation: ChooserDestination
    var isInPostPurchaseSignUpFlow: Boolean = false
}
