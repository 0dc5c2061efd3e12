package app.billing2;

/**
 * Stateless SectionRenderer value. Every ClosedState compares equal to every other one, they share
 * one fixed hash code and each prints as Closed.
 */
public final class ClosedState implements SectionRenderer {
    public static final ClosedState INSTANCE = new ClosedState();

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClosedState)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -1299354767;
    }

    public String toString() {
        return "Closed";
    }
}
