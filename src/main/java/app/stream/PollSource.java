/*
 * Suspending source that is polled with a time in milliseconds, with or without the track's
 * metadata.
 */
package app.stream;

import app.cache2.TrackMetadata;
import kotlin.coroutines.Continuation;

public interface PollSource {

    Object pollOnce(long listenedMs, Continuation continuation);

    Object pollWith(long playedMs, TrackMetadata trackMetadata, Continuation continuation);
}
