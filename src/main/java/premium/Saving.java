/*
 * A value holder for a saving percentage, equal by percent. hashCode is the percent itself, so
 * Saving(25) hashes to 25 and equals any other Saving(25).
 */
package premium;

public final class Saving {
    public final int savingPercent;

    public Saving(int i) {
        this.savingPercent = i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Saving)) {
            return false;
        }
        return this.savingPercent == ((Saving) obj).savingPercent;
    }

    @Override
    public int hashCode() {
        return this.savingPercent;
    }

    @Override
    public String toString() {
        return "Saving(savingPercent=" + this.savingPercent + ")";
    }
}
