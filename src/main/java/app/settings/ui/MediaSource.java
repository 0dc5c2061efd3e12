/*
 * Abstract offer row: its PassOffer, its title and whether it is active.
 */
package app.settings.ui;

import app.billing2.PassOffer;

public abstract class MediaSource {
    public abstract PassOffer getItem();

    public abstract String getTitle();

    public abstract boolean isActive();
}
