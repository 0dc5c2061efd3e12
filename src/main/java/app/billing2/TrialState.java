/*
 * Immutable PassOffer value holding a trial length in days.
 */
package app.billing2;

public final class TrialState implements PassOffer {
    /**
     * Kept as given with no range check, so zero or negative values are allowed.
     */
    public final int trialPeriodDays;

    public TrialState(int trialPeriodDays) {
        this.trialPeriodDays = trialPeriodDays;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrialState)) {
            return false;
        }
        // Equal exactly when the day counts match. hashCode returns that count, so equal trials
        // hash alike.
        return this.trialPeriodDays == ((TrialState) other).trialPeriodDays;
    }

    public int hashCode() {
        return this.trialPeriodDays;
    }

    public String toString() {
        return "Trial(trialPeriodDays=" + this.trialPeriodDays + ")";
    }
}
