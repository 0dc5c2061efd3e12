/*
 * Adds nothing to ProfileRegistry, so implementers only take on its contract.
 */
package app.marker;

import app.cache2.ProfileRegistry;

public interface Marker extends ProfileRegistry {
}
