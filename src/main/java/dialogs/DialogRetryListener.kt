package dialogs

import android.content.DialogInterface
import com.obrezo.app.ui.contact.ContactFormFragment

/** The contact form's send dialog button (kind 1): sends the message again. */
class DialogRetryListener(private val fragment: ContactFormFragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.viewModel.sendMessage(fragment)
    }
}
