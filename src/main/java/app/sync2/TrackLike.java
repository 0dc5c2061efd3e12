/*
 * A stateless singleton PlayerAction whose default action name is "TrackLike".
 */
package app.sync2;

public final class TrackLike implements PlayerAction {
    public static final TrackLike INSTANCE = new TrackLike();

    @Override
    public String getActionName() {
        return PlayerAction.super.getActionName();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Every TrackLike is equal to every other, which agrees with the fixed hashCode, so copies
        // collide in sets and maps.
        if (!(obj instanceof TrackLike)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -528243425;
    }

    public String toString() {
        return "TrackLike";
    }
}
