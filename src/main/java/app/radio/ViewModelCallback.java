/*
 * A one-argument callback bound to a RadioShowDetailsViewModel. Its kind picks the branch: react
 * to a TrackPlayerStatus with a RefreshContinuation, or to an Episode with a ViewModelLaunch, each
 * handed to G_2.w.
 */
package app.radio;

import app.data.schedule.Episode;

import androidx.lifecycle.S_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import player.TrackPlayerStatus;

import Vf.G_2;

public final class ViewModelCallback implements Function1 {
    // selects which of the two callbacks this instance runs
    public final int kind;
    public final RadioShowDetailsViewModel viewModel;

    public ViewModelCallback(RadioShowDetailsViewModel radioShowDetailsViewModel, int kind) {
        this.kind = kind;
        this.viewModel = radioShowDetailsViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Kind 0 casts the argument to TrackPlayerStatus, so any other type throws
            // ClassCastException, and it returns Unit.
            case 0:
                TrackPlayerStatus it = (TrackPlayerStatus) obj;
                RadioShowDetailsViewModel radioShowDetailsViewModel = this.viewModel;
                G_2.w(S_2.g(radioShowDetailsViewModel), null, null, new RefreshContinuation(radioShowDetailsViewModel, null), 3);
                return Unit.INSTANCE;
            // Any kind other than 0, such as 1, lands here and casts the argument to Episode;
            // ViewModelLaunch then calls onEpisodeUpdated on the view model.
            default:
                Episode it2 = (Episode) obj;
                RadioShowDetailsViewModel radioShowDetailsViewModel2 = this.viewModel;
                G_2.w(S_2.g(radioShowDetailsViewModel2), null, null, new ViewModelLaunch(radioShowDetailsViewModel2, null), 3);
                return Unit.INSTANCE;
        }
    }
}
