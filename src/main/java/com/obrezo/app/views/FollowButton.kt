/*
 * Builds a checkable follow button entirely in code: a centered horizontal row with a bell icon
 * followed by a text label. The styling comes from the FollowButton attributes, read once in init.
 * A click toggles the checked state. setChecked then swaps the label text and icon, refreshes the
 * drawable state so a checked selector can apply, and calls onCheckedChange. The styling fields
 * are assigned before the child views are built because the label and icon read them.
 */
package com.obrezo.app.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.obrezo.app.R
import fonts.ContextHolder

/**
 * Checkable follow button made of an icon and a label.
 */
class FollowButton(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs, 0), Checkable {
  private lateinit var label: TextView
  private lateinit var iconImageView: ImageView
  var onCheckedChange: ((isChecked: Boolean) -> Unit)? = null
  private var checked = false
  private lateinit var linearLayout: LinearLayout
  /**
   * It is filled from getColor with a default of 0, so it is never null in practice, and the
   * label's textColor?.let always runs.
   */
  private val textColor: Int?
  private val textSize: Float?
  private val allCaps: Boolean
  private val iconMargin: Int
  private val typeface: Typeface?

  companion object {
    private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
  }

  init {
    val a = context.theme.obtainStyledAttributes(attrs, R.styleable.FollowButton, 0, 0)
    try {
      textColor = a.getColor(R.styleable.FollowButton_textColor, 0)
      // The pixel size is stored as a float and later applied with COMPLEX_UNIT_PX, so no further
      // density conversion happens.
      textSize = a.getDimensionPixelSize(R.styleable.FollowButton_textSize, 0).toFloat()
      allCaps = a.getBoolean(R.styleable.FollowButton_allCaps, false)
      // Falls back to the small_follow_icon_margin dimension when the attribute is absent. The
      // value becomes the icon's right margin, which is the gap before the label.
      iconMargin = a.getDimensionPixelSize(R.styleable.FollowButton_iconMargin,
              resources.getDimensionPixelSize(R.dimen.small_follow_icon_margin))
      // The font is resolved from the text appearance resource id only when that attribute is
      // present. Otherwise the label keeps its default typeface.
      typeface = if (a.hasValue(R.styleable.FollowButton_android_textAppearance)) {
        ContextHolder.getFont(context, a.getResourceId(R.styleable.FollowButton_android_textAppearance, -1))
      } else {
        null
      }
    } finally {
      // Recycling in finally releases the TypedArray even if one of the reads throws.
      a.recycle()
    }

    val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    layoutParams.addRule(CENTER_IN_PARENT)
    linearLayout = LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
      setLayoutParams(layoutParams)
    }

    label = TextView(context).apply {
      id = R.id.label
      setText(R.string.small_follow_follow_text)
      isAllCaps = allCaps
      // The this@FollowButton qualifier is needed because inside apply, typeface and textSize
      // would resolve to the TextView's own properties.
      this@FollowButton.typeface?.let {
        setTypeface(it)
      }
      this@FollowButton.textSize?.let {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
      }
      textColor?.let {
        setTextColor(it)
      }
      this.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    iconImageView = ImageView(context).apply {
      setImageResource(R.drawable.vector_bell)
      val iconSize = resources.getDimensionPixelSize(R.dimen.small_follow_icon_size)
      val lParams = LinearLayout.LayoutParams(iconSize, iconSize).apply {
        rightMargin = iconMargin
      }
      this.layoutParams = lParams
    }

    // The icon is added before the label, so it sits to the label's left in the horizontal row.
    linearLayout.addView(iconImageView)
    linearLayout.addView(label)
    addView(linearLayout)
    setOnClickListener { toggle() }
  }

  override fun isChecked(): Boolean {
    return checked
  }

  override fun onCreateDrawableState(extraSpace: Int): IntArray {
    // One extra slot is reserved so that state_checked can be merged in without overflowing the
    // returned array.
    val drawableState = super.onCreateDrawableState(extraSpace + 1)
    if (checked) {
      View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
    }
    return drawableState
  }

  override fun setChecked(checked: Boolean) {
    this.checked = checked
    refreshDrawableState()
    label.setText(if (checked) R.string.small_follow_following_text else R.string.small_follow_follow_text)
    iconImageView.setImageResource(if (checked) R.drawable.vector_ic_exclamation else R.drawable.vector_bell)
    // The listener fires on every setChecked call, including calls that leave the value unchanged.
    onCheckedChange?.invoke(this.checked)
  }

  override fun toggle() {
    setChecked(!checked)
  }
}
