/*
 * Subtype of PollSource with no extra members, so implementers only provide pollOnce and pollWith.
 */
package app.stream;

public interface TimedPollSource extends PollSource {
}
