package widgets

import android.widget.Spinner

/** The quality screen's network-type spinner, handed to the view model's load. */
class SpinnerHolder(val spinner: Spinner)
