/*
 * Immutable banner state for an account holding a FreePass. It exposes the name as the title, the
 * pass offer as the item and the guest flag as isActive, and it compares by value over all five
 * fields, so two states built from the same inputs are equal.
 */
package app.settings.ui

import app.billing2.PassOffer

class DrariViaActiveBannerState(nameLabel: String, isUnregistered: Boolean, currentDay: Int, durationDays: Int, bannerType: PassOffer?) : MediaSource() {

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
    /**
     * currentDay and durationDays have no getter here; they take part only in equals, hashCode and
     * toString.
     */
    private val currentDay: Int
    private val durationDays: Int
    private val bannerType: PassOffer?

    init {
        this.nameLabel = nameLabel
        this.isUnregistered = isUnregistered
        this.currentDay = currentDay
        this.durationDays = durationDays
        this.bannerType = bannerType
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrariViaActiveBannerState) return false
        if (this.nameLabel != other.nameLabel) return false
        if (this.isUnregistered != other.isUnregistered) return false
        if (this.currentDay != other.currentDay) return false
        if (this.durationDays != other.durationDays) return false
        return this.bannerType == other.bannerType
    }

    override fun hashCode(): Int {
        var result = this.nameLabel.hashCode()
        // 1231 and 1237 are the values Boolean.hashCode uses, and each field is folded in with the
        // usual 31 multiplier; a null offer adds 0.
        result = result * 31 + if (this.isUnregistered) 1231 else 1237
        result = result * 31 + this.currentDay
        result = result * 31 + this.durationDays
        return result * 31 + (this.bannerType?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "DrariViaActive(nameLabel=${this.nameLabel}, isUnregistered=${this.isUnregistered}, currentDay=${this.currentDay}, durationDays=${this.durationDays}, bannerType=${this.bannerType})"
    }
}
