/*
 * Marker interface that adds no members to those of MemberSessionRepository.
 */
package app.cache2;

import freshness.MemberSessionRepository;

public interface ImageCacheMarker extends MemberSessionRepository {
}
