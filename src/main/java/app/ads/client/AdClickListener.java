/*
 * Declares one no-argument callback that implementers use to receive ad-click notifications.
 */
package app.ads.client;

public interface AdClickListener {

    void onAdClicked();
}
