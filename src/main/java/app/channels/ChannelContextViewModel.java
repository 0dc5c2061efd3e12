package app.channels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.channel3.Channel;
import app.logfile.TaggedLogger;
import app.coroutines3.JobLauncher;
import channelnavigation.ForwardNavigation;
import follow.FollowChannelUseCase;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import player.IsChannelInPlayerUseCase;

/**
 * Each ...View field is the same object as its ...LiveData field. Values set on the mutable one
 * reach observers of the other.
 */
public final class ChannelContextViewModel extends ViewModel {
    public Channel loadedChannel;
    public IsChannelInPlayerUseCase isChannelPlayingUseCase;
    public GetChannelUseCase getChannelUseCase;
    public HaveFollowedChannelsUseCase isChannelFollowedUseCase;
    public FollowChannelUseCase followChannelUseCase;
    public UnfollowChannelUseCase unfollowChannelUseCase;
    public ForwardNavigation channelContextNavigation;
    public PlayChannelAndExpandPlayerOrHaltUseCase playChannelAndExpandPlayerOrHaltUseCase;
    public app.ui.action.ShareHelper shareManager;
    public final TaggedLogger logger;
    public final MutableLiveData contextLiveData;
    public final MutableLiveData contextView;
    public final MutableLiveData channelLiveData;
    public final MutableLiveData channelView;
    public final MutableLiveData errorLiveData;
    public final MutableLiveData errorView;
    public final JobLauncher resources;
    public final MutableLiveData loadingLiveData;
    public final MutableLiveData loadingView;

    public ChannelContextViewModel() {
        logger = new TaggedLogger("ChannelContextViewModel", null, null);
        contextLiveData = new MutableLiveData();
        contextView = contextLiveData;
        channelLiveData = new MutableLiveData();
        channelView = channelLiveData;
        errorLiveData = new MutableLiveData();
        errorView = errorLiveData;
        // Uses viewModelScope, which is cancelled when this ViewModel is cleared. Work launched
        // through it stops then.
        resources = new JobLauncher(ViewModelKt.getViewModelScope(this));
        loadingLiveData = new MutableLiveData();
        loadingView = loadingLiveData;
    }

    public boolean isLoadedChannelInitialized() {
        return loadedChannel != null;
    }

    /** Loads the sheet's channel, its playback state and its follow state. */
    public void loadChannel(long channelId) {
        resources.launch((scope, continuation) -> LoadChannelCoroutineKt.loadChannelCoroutine(this, channelId, continuation));
    }

    /** Follows the loaded channel, or unfollows it when it is followed. */
    public Object toggleFollow(Continuation<? super Unit> continuation) {
        return new ToggleFollowJob(this).invoke(continuation);
    }

    /** Plays the loaded channel once its playback state is known. */
    public Object togglePlayback(Continuation<? super Unit> continuation) {
        return new TogglePlaybackJob(this).invoke(continuation);
    }
}
