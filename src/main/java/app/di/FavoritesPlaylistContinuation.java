/*
 * Keeps the playlist, the Failure in tracks and a FavoritesPlaylistNotFoundException while
 * GetRoutineForPlaylistUseCase.getRoutineForPlaylist is suspended, and resumes that method by
 * passing itself back in.
 */
package app.di;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.model.state.Failure;
import app.playlists3.Playlist;

import com.obrezo.domain.playlistBrowsing.FavoritesPlaylistNotFoundException;

public final class FavoritesPlaylistContinuation extends ContinuationImpl {
    public Playlist playlist;
    public Failure tracks;
    public FavoritesPlaylistNotFoundException error;
    public Object result;
    public final GetRoutineForPlaylistUseCase owner;
    public int label;

    public FavoritesPlaylistContinuation(GetRoutineForPlaylistUseCase owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        // The single leading argument is null; this continuation is the only input that carries
        // state back in.
        return owner.getRoutineForPlaylist(null, this);
    }
}
