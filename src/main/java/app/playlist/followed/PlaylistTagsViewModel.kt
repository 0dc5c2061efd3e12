/*
 * Gives the Styles page its tag state: loadTags hands this view model to PlaylistTagsCollector,
 * and the page observes tagsState, a read-only view of mutableTagsState.
 */
package app.playlist.followed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logfile.TaggedLogger
import app.playlists3.RemainingPlaylistsCachingTask
import kotlinx.coroutines.launch

/** The Styles page: the playlists' tags from the playlists cache (PlaylistTagsCollector). */
class PlaylistTagsViewModel : ViewModel() {
    internal lateinit var getPlaylistTagsUseCase: RemainingPlaylistsCachingTask
    val logger = TaggedLogger("PlaylistTagsViewModel")
    val mutableTagsState = MutableLiveData<TagsItem>()
    val tagsState: LiveData<TagsItem> = mutableTagsState

    fun loadTags() {
        // Each call starts another collection in viewModelScope, so the job is cancelled once the
        // view model is cleared.
        viewModelScope.launch { PlaylistTagsCollector(this@PlaylistTagsViewModel)() }
    }
}
