/*
 * Value type holding eight UI visibility flags, compared field by field. copy derives a new config
 * from an old one. Toolbar, main nav and ads always carry over, while title, back button, search,
 * header and player follow mask bits 2, 4, 8, 0x10 and 0x40.
 */
package app.main2;

public final class UIConfig {
    public final boolean showBackButton;
    public final boolean showMainNav;
    public final boolean showPlayer;
    public final boolean showToolbar;
    public final boolean showTitle;
    public final boolean showSearch;
    public final boolean showHeader;
    public final boolean showAds;

    /**
     * The argument order is toolbar, title, back button, search, header, main nav, player, ads,
     * which differs from the field declaration order, so positional callers must follow it.
     */
    public UIConfig(boolean showToolbar, boolean showTitle,boolean showBackButton, boolean showSearch, boolean showHeader, boolean showMainNav, boolean showPlayer, boolean showAds) {
        this.showToolbar = showToolbar;
        this.showTitle = showTitle;
        this.showBackButton = showBackButton;
        this.showSearch = showSearch;
        this.showHeader = showHeader;
        this.showMainNav = showMainNav;
        this.showPlayer = showPlayer;
        this.showAds = showAds;
    }

    // A set bit in mask keeps the old value; a clear bit takes the argument (true for title and header)
    public static UIConfig copy(UIConfig config, boolean showBackButton, boolean showSearch, boolean showPlayer, int mask) {
        boolean toolbar = config.showToolbar;
        // Example: mask 0x0E keeps title, back button and search, sets header to true and takes
        // the player argument; bits 1, 0x20 and 0x80 change nothing.
        boolean title = (mask & 2) != 0 ? config.showTitle : true;
        boolean backButton = (mask & 4) != 0 ? config.showBackButton : showBackButton;
        boolean search = (mask & 8) != 0 ? config.showSearch : showSearch;
        boolean header = (mask & 0x10) != 0 ? config.showHeader : true;
        boolean mainNav = config.showMainNav;
        boolean player = (mask & 0x40) != 0 ? config.showPlayer : showPlayer;
        boolean ads = config.showAds;
        return new UIConfig(toolbar, title, backButton, search, header, mainNav, player, ads);
    }

    @Override
    public final boolean equals(Object o) {
        // Identity is checked first, then all eight flags; null or another type fails instanceof
        // and returns false.
        if (this != o) {
            if (o instanceof UIConfig) {
                UIConfig other = (UIConfig) o;
                if (showToolbar == other.showToolbar && showTitle == other.showTitle
                        && showBackButton == other.showBackButton && showSearch == other.showSearch
                        && showHeader == other.showHeader && showMainNav == other.showMainNav
                        && showPlayer == other.showPlayer && showAds == other.showAds) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each flag adds 1231 if true or 1237 if false, folded in constructor order with
        // multiplier 31; int overflow wraps, and equal configs always hash equal.
        return (((((((showToolbar ? 1231 : 1237) * 31 + (showTitle ? 1231 : 1237)) * 31
                + (showBackButton ? 1231 : 1237)) * 31 + (showSearch ? 1231 : 1237)) * 31
                + (showHeader ? 1231 : 1237)) * 31 + (showMainNav ? 1231 : 1237)) * 31
                + (showPlayer ? 1231 : 1237)) * 31 + (showAds ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // Only four of the eight flags are printed, so configs that differ only in title, search,
        // header or ads print the same text.
        return "UIConfig(showToolbar=" + showToolbar + ", showBackButton=" + showBackButton
                + ", showMainNav=" + showMainNav + ", showPlayer=" + showPlayer + ")";
    }
}
