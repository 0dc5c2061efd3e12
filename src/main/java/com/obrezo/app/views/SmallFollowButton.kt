/*
 * Compound button whose label reads follow or following depending on its checked state. It keeps
 * an outside listener in its own field and passes checked changes on to it.
 */
package com.obrezo.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.CompoundButton
import com.obrezo.app.R

class SmallFollowButton(context: Context, attrs: AttributeSet?) : CompoundButton(context, attrs, 0) {
  private var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null

  companion object {
    const val ZERO_VALUE = 0
  }

  init {
    // keeps the label in sync and relays the change to the listener set from outside
    super.setOnCheckedChangeListener { buttonView, isChecked ->
      setText(if (isChecked) R.string.small_follow_following_text else R.string.small_follow_follow_text)
      checkedChangeListener?.onCheckedChanged(buttonView, isChecked)
    }
    isClickable = true
    isAllCaps = true
    gravity = Gravity.CENTER
    // Sets the initial label, because the internal listener only fires on later changes.
    setText(if (isChecked) R.string.small_follow_following_text else R.string.small_follow_follow_text)
    compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.small_follow_drawable_padding)
  }

  /**
   * The listener is stored rather than installed, so the internal label-updating listener stays in
   * place. Passing null only stops the relaying.
   */
  override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
    checkedChangeListener = listener
  }

}
