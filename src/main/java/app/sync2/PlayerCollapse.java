/*
 * A stateless singleton PlayerAction. Its action name comes from the interface default, so it is
 * "PlayerCollapse".
 */
package app.sync2;

public final class PlayerCollapse implements PlayerAction {
    public static final PlayerCollapse INSTANCE = new PlayerCollapse();

    public final String getActionName() {
        return PlayerAction.super.getActionName();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any PlayerCollapse equals any other, which matches the constant hashCode, so separate
        // instances act as the same key.
        if (!(obj instanceof PlayerCollapse)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 766344753;
    }

    public final String toString() {
        return "PlayerCollapse";
    }
}
