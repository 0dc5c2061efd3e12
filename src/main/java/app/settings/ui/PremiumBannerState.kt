/*
 * Banner state for a premium subscriber. Only the name is kept, there is never an offer, and
 * isActive is always false, so equality and hashing depend on the name alone.
 */
package app.settings.ui

import app.billing2.PassOffer

class PremiumBannerState(nameLabel: String) : MediaSource() {

    override fun getTitle(): String {
        return nameLabel
    }

    override fun getItem(): PassOffer? {
        return null
    }

    override fun isActive(): Boolean {
        return false
    }

    private val nameLabel: String

    init {
        this.nameLabel = nameLabel
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PremiumBannerState) return false
        return this.nameLabel == other.nameLabel
    }

    override fun hashCode(): Int {
        return this.nameLabel.hashCode()
    }

    override fun toString(): String {
        return "Premium(nameLabel=${this.nameLabel})"
    }
}
