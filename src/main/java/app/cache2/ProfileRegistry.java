/*
 * Supplies a raw profile map, while sizeSetsHolder exposes the shared ImageSizeSets.
 */
package app.cache2;

import java.util.Map;

public interface ProfileRegistry {

    Map getProfileMap();

    ImageSizeSets sizeSetsHolder = ImageSizeSets.instance;

}
