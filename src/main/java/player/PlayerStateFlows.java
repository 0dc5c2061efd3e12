/*
 * Gathers the player's observable states: track status, duration, track, playback state, live
 * flag, seek state and the signals declared below. Each observable* field is the same object as
 * its plain counterpart. getDuration and isLive replace an unset value with a default.
 */
package player;

import app.cache2.TrackWithContext;
import app.model.state.ObservableState;

public final class PlayerStateFlows {

	public final ObservableState trackStatus;

	public final ObservableState duration;

	public final ObservableState track;

	public final ObservableState playbackState;

	public final ObservableState isLive;

	public final ObservableState observableTrackStatus;

	public final ObservableState observableDuration;

	public final ObservableState observableTrack;

	public final ObservableState observablePlaybackState;

	public final ObservableState observableIsLive;

	public final ObservableState seekState;

	/** Unit each time the player moves past a finished track. */
	public final ObservableState trackFinished = new ObservableState(false);

	/** QueueUpdate each time the player's queue changes. */
	public final ObservableState queueUpdates = new ObservableState(false);

	/** Whether the current track can be skipped. */
	public final ObservableState canSkip = new ObservableState(true);

	public final DurationPair getDuration() {
		DurationPair value = (DurationPair) this.duration.getValue();
		// An unset duration reads as EmptyDurationSpan.EMPTY, so callers never get null here.
		return value == null ? EmptyDurationSpan.EMPTY : value;
	}

	public final TrackPlayerStatus getTrackStatus() {
		// Returns null until a status has been set.
		return (TrackPlayerStatus) this.trackStatus.getValue();
	}

	public final TrackWithContext getTrackWithContext() {
		return (TrackWithContext) this.track.getValue();
	}

	public final boolean isLive() {
		Boolean live = (Boolean) this.isLive.getValue();
		// An unset flag counts as not live.
		if (live != null) {
			return live;
		}
		return false;
	}

	public PlayerStateFlows() {
		// Only trackStatus gets true here. The field initializers above have already built
		// trackFinished, queueUpdates and canSkip before this body runs.
		this.trackStatus = new ObservableState(true);
		this.duration = new ObservableState(false);
		this.track = new ObservableState(false);
		this.playbackState = new ObservableState(false);
		this.isLive = new ObservableState(false);
		this.seekState = new ObservableState(false);
		// Because these are aliases, anything set through either name is seen through the other.
		this.observableTrackStatus = this.trackStatus;
		this.observableDuration = this.duration;
		this.observableTrack = this.track;
		this.observablePlaybackState = this.playbackState;
		this.observableIsLive = this.isLive;
	}
}
