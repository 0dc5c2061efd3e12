/*
 * Immutable value holding played and remaining track counts and a completion percentage, with
 * value-based equality, hashing and text form. Nothing checks the counts against each other or the
 * percentage's range.
 */
package app.cache2;

public final class PlaylistProgressInfo {
    public final double completionPercent;

    public final int tracksPlayed;

    public final int tracksRemaining;

    /**
     * The argument order is played, remaining, percent, which differs from the field declaration
     * order.
     */
    public PlaylistProgressInfo(int tracksPlayed, int tracksRemaining, double completionPercent) {
        this.tracksPlayed = tracksPlayed;
        this.tracksRemaining = tracksRemaining;
        this.completionPercent = completionPercent;
    }

@Override
    public String toString() {
        return "PlaylistProgressInfo(tracksPlayed=" + this.tracksPlayed + ", tracksRemaining=" + this.tracksRemaining + ", completionPercent=" + this.completionPercent + ")";
    }

@Override
    public int hashCode() {
        int result = this.tracksPlayed;
        // Example: played 2 and remaining 3 give (2*31+3)*31 = 2015, to which Double.hashCode of
        // the percentage is added.
        return (((result * 31) + this.tracksRemaining) * 31) + Double.hashCode(this.completionPercent);
    }

@Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlaylistProgressInfo)) {
            return false;
        }
        PlaylistProgressInfo info = (PlaylistProgressInfo) other;
        if (this.tracksPlayed != info.tracksPlayed) {
            return false;
        }
        if (this.tracksRemaining != info.tracksRemaining) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which agrees with
        // Double.hashCode.
        return Double.compare(this.completionPercent, info.completionPercent) == 0;
    }
}
