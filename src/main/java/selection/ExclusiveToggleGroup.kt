package selection

import toggles.ButtonPair

/**
 * A yes/no pair of which at most one is checked. [refresh] after a change: the button just checked
 * wins and the other is unchecked; [value] is then true (yes), false (no) or null (neither).
 */
class ExclusiveToggleGroup(private val pair: ButtonPair) {
    var value: Boolean? = null
        private set

    fun refresh() {
        val yes = pair.yes.isChecked
        val no = pair.no.isChecked
        value = when {
            yes && no -> (value != true).also { if (it) pair.no.isChecked = false else pair.yes.isChecked = false }
            yes -> true
            no -> false
            else -> null
        }
    }
}
