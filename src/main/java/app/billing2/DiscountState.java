/*
 * Immutable PassOffer holding a discount percentage.
 */
package app.billing2;

public final class DiscountState implements PassOffer {
    /**
     * The constructor does no range check, so negative values or values above 100 are stored
     * unchanged.
     */
    public final int discountPercent;

    public DiscountState(int discountPercent) {
        this.discountPercent = discountPercent;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DiscountState)) {
            return false;
        }
        // Equal exactly when the percentages match. hashCode returns the percentage, so equal
        // offers hash alike.
        return this.discountPercent == ((DiscountState) other).discountPercent;
    }

    public int hashCode() {
        return this.discountPercent;
    }

    public String toString() {
        return "Discount(discountPercent=" + this.discountPercent + ")";
    }
}
