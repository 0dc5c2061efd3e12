/*
 * TimedPassState that stores a day count and a label derived from it at construction.
 */
package app.billing2;

public final class UnavailableState implements TimedPassState {
    public final int durationDays;

    public final String label;

    public UnavailableState(int durationDays) {
        // No validation is done, so a count of -1 yields the label "DrariVia.Unavailable(-1
        // days)".
        this.durationDays = durationDays;
        // With 3 days the label reads "DrariVia.Unavailable(3 days)", while toString gives
        // "Unavailable(durationDays=3)".
        this.label = "DrariVia.Unavailable(" + durationDays + " days)";
    }

    @Override
    public int getDurationDays() {
        return this.durationDays;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UnavailableState)) {
            return false;
        }
        UnavailableState unavailableState = (UnavailableState) other;
        // Compares only durationDays. The label is built from it, so equal objects also carry
        // equal labels.
        return this.durationDays == unavailableState.durationDays;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    public int hashCode() {
        // Uses the day count directly as the hash, in line with equals.
        return this.durationDays;
    }

    public String toString() {
        return "Unavailable(durationDays=" + this.durationDays + ")";
    }
}
