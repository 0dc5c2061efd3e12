/*
 * Passes observed values from a ContactFormFragment to its view model and views. The constructor's
 * kind picks one branch of invoke for every call. Kinds 0 to 2 store typed text on the view model
 * and repost validateEmail's result to liveMessage, kind 3 fills the name and email fields, kind 4
 * updates the send menu item, and any other kind shows the overlay and a retry dialog. The value's
 * type must match the kind, or the cast throws ClassCastException.
 */
package contactform

import android.view.View
import com.obrezo.app.R
import com.obrezo.app.ui.contact.ContactFormFragment
import contact.ContactEmailState
import contact2.ContactFormOverlayState
import contact2.ContactInfo
import activity.HelpNavigation
import dialogs.DialogRetryListener
import androidx.appcompat.app.AlertDialog

/** Observer callbacks of [ContactFormFragment]; [kind] selects which one this instance handles. */
class ContactFormCallback(private val fragment: ContactFormFragment, private val kind: Int) :
    ((Any?) -> Unit) {

  override fun invoke(any: Any?) {
    val f = fragment
    when (kind) {
      0 -> {
        val name = any as String
        // The field is stored before posting, so validateEmail sees the new value; branches 1 and
        // 2 keep the same order.
        f.viewModel.userName = name
        f.viewModel.liveMessage.postValue(f.viewModel.validateEmail())
      }

      1 -> {
        val email = any as String
        f.viewModel.userEmail = email
        // The text is stored in userEmail either way, and only this exact string skips validation.
        if (email == "dev::logfiles") {
          // Developer command typed into the field: navigate instead of validating.
          (f.viewModel.navigation as HelpNavigation).navController.navigate(2131361873, null, null)
        } else {
          f.viewModel.liveMessage.postValue(f.viewModel.validateEmail())
        }
      }

      2 -> {
        val msg = any as String
        f.viewModel.message = msg
        f.viewModel.liveMessage.postValue(f.viewModel.validateEmail())
      }

      3 -> {
        val contactInfo = any as ContactInfo?
        f.binding.userNameText.setText(contactInfo?.name ?: "")
        f.binding.userEmailText.setText(contactInfo?.email ?: "")
      }

      4 -> {
        val state = any as ContactEmailState
        // This branch never hides the item, so EMPTY_EMAIL after another state leaves it visible.
        if (state != ContactEmailState.EMPTY_EMAIL) {
          f.binding.sendContactMenuItem.visibility = View.VISIBLE
        }
        f.binding.sendContactMenuItem.setImageResource(
          when (state) {
            // An empty email still gets the enabled icon. Every state other than VALID and
            // EMPTY_EMAIL gets the disabled one.
            ContactEmailState.VALID, ContactEmailState.EMPTY_EMAIL ->
              R.drawable.ic_menu_send_enabled
            else -> R.drawable.ic_menu_send_disabled
          },
        )
        f.updateSendMenuItem(state)
      }

      else -> {
        val overlayState = any as ContactFormOverlayState
        f.binding.overlay.visibility = View.VISIBLE
        val titleRes: Int
        val messageRes: Int
        // The when covers every overlay state, so both resources are set before the builder reads
        // them.
        when (overlayState) {
          ContactFormOverlayState.PROGRESS -> {
            titleRes = R.string.dialog_contact_sending_title
            messageRes = R.string.dialog_contact_sending_message
          }

          ContactFormOverlayState.OK -> {
            titleRes = R.string.dialog_contact_ok_title
            messageRes = R.string.dialog_contact_ok_message
          }

          ContactFormOverlayState.FAIL -> {
            titleRes = R.string.dialog_contact_error_title
            messageRes = R.string.dialog_contact_error_message
          }
        }
        val builder = AlertDialog.Builder(f.requireContext(), R.style.Theme_AppCompat_Dialog_Alert)
        builder.setTitle(builder.context.getText(titleRes))
        builder.setMessage(builder.context.getText(messageRes))
        // Every overlay state, PROGRESS and OK included, gets a Retry button with
        // DialogRetryListener code 1.
        builder.setPositiveButton(R.string.button_retry, DialogRetryListener(f, 1)).create().show()
      }
    }
  }
}
