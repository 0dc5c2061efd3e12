/*
 * PassState that carries a day count and a label built once from it.
 */
package app.billing2;

public final class ReadyState implements PassState {
    /**
     * The constructor does no range check, so zero or negative counts are stored as given.
     */
    public final int durationDays;

    public final String label;

    public ReadyState(int durationDays) {
        this.durationDays = durationDays;
        // With 7 days the label is "DrariVia.Ready(7 days)", which differs in form from toString's
        // "Ready(durationDays=7)".
        this.label = "DrariVia.Ready(" + durationDays + " days)";
    }

    @Override
    public int getDurationDays() {
        return this.durationDays;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReadyState)) {
            return false;
        }
        ReadyState readyState = (ReadyState) other;
        // Only durationDays is compared. The label derives from it, so skipping the label cannot
        // make two equal objects show different labels.
        return this.durationDays == readyState.durationDays;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    public int hashCode() {
        // Returns the day count itself, matching equals.
        return this.durationDays;
    }

    public String toString() {
        return "Ready(durationDays=" + this.durationDays + ")";
    }
}
