/*
 * Contract for an image profile; the profiles constant gives implementers the shared ProfileSets
 * holder.
 */
package app.cache2;

import java.util.List;

public interface ImageProfile {

    List<CacheableImageBatchId> getRequests();

    String getKey();

    int getVersion();

    ProfileType getProfileType();

    ProfileSets profiles = ProfileSets.instance;
}
