package toggles

import android.widget.CompoundButton

/** A yes and a no button of one choice. */
class ButtonPair(val yes: CompoundButton, val no: CompoundButton)
