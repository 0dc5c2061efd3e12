/*
 * Immutable banner state for a non-premium account without a FreePass. It carries the name as the
 * title, the current discount offer as the item and the guest flag as isActive, and it compares by
 * value over those three fields.
 */
package app.settings.ui

import app.billing2.PassOffer

class NonPremiumBannerState(nameLabel: String, isUnregistered: Boolean, bannerType: PassOffer?) : MediaSource() {

    override fun getTitle(): String {
        return nameLabel
    }

    override fun getItem(): PassOffer? {
        return bannerType
    }

    override fun isActive(): Boolean {
        return isUnregistered
    }

    private val nameLabel: String
    private val isUnregistered: Boolean
    private val bannerType: PassOffer?

    init {
        this.nameLabel = nameLabel
        this.isUnregistered = isUnregistered
        this.bannerType = bannerType
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NonPremiumBannerState) return false
        if (this.nameLabel != other.nameLabel) return false
        if (this.isUnregistered != other.isUnregistered) return false
        return this.bannerType == other.bannerType
    }

    override fun hashCode(): Int {
        var result = this.nameLabel.hashCode()
        // Booleans hash to 1231 or 1237, as in Boolean.hashCode. With the same name and offer, a
        // guest state and a non-guest state therefore hash exactly 6 × 31 = 186 apart.
        result = result * 31 + if (this.isUnregistered) 1231 else 1237
        return result * 31 + (this.bannerType?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "NonPremium(nameLabel=${this.nameLabel}, isUnregistered=${this.isUnregistered}, bannerType=${this.bannerType})"
    }
}
