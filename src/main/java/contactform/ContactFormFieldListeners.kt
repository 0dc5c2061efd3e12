package contactform

import android.view.View
import app.premium.databinding.FragmentContactFormBinding

/** A tap on a field's label ([field] 0 name, 1 email, else message) puts the cursor in the field. */
class FieldLabelClickListener(private val binding: FragmentContactFormBinding, private val field: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (field) {
            0 -> binding.userNameText
            1 -> binding.userEmailText
            else -> binding.feedbackText
        }.requestFocus()
    }
}

/** The email label is highlighted (selected) while the email field has the focus. */
class EmailFocusListener(private val binding: FragmentContactFormBinding, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        binding.userEmailLabel.isSelected = hasFocus
    }
}
