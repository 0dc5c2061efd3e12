package app.channels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import app.channel3.Channel;
import app.core3.PreferenceStore;
import app.adapters.MultiDelegate;
import app.debug.MultiFactory;
import app.logfile.TaggedLogger;
import app.ui.action.ShareHelper;
import app.coroutines3.JobLauncher;
import app.player.PlayChannelUseCase;
import app.following.HaveFollowedChannelsUseCase;

/**
 * Each ...View field is the same object as its ...Live field. Values set on the mutable one reach
 * observers of the other.
 */
public final class ChannelContextViewModel extends ViewModel {
    public Channel settingsRepository;
    public PreferenceStore preferences;
    public MultiDelegate api;
    public HaveFollowedChannelsUseCase analytics;
    public app.core2.TaggedHolder router;
    public PlayChannelUseCase session;
    public MultiFactory selected;
    public MultiFactory previous;
    public ShareHelper player;
    public final TaggedLogger logger;
    public final MutableLiveData contextLive;
    public final MutableLiveData contextView;
    public final MutableLiveData channelLive;
    public final MutableLiveData channelView;
    public final MutableLiveData errorLive;
    public final MutableLiveData errorView;
    public final JobLauncher resources;
    public final MutableLiveData loadingLive;
    public final MutableLiveData loadingView;

    public ChannelContextViewModel() {
        logger = new TaggedLogger("ChannelContextViewModel", null, null, 14);
        contextLive = new MutableLiveData();
        contextView = contextLive;
        channelLive = new MutableLiveData();
        channelView = channelLive;
        errorLive = new MutableLiveData();
        errorView = errorLive;
        // Uses viewModelScope, which is cancelled when this ViewModel is cleared. Work launched
        // through it stops then.
        resources = new JobLauncher(ViewModelKt.getViewModelScope(this));
        loadingLive = new MutableLiveData();
        loadingView = loadingLive;
    }
}
