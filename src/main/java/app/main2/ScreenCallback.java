/*
 * One Function1 class serves two callbacks, chosen by kind. Kind 0 takes a TrackWithContext and
 * calls viewModel.showPlaylistJustEnded(). Any other kind takes a Boolean and hands a
 * SetFlagCoroutine holding it to Vf.G_2.w in the view model's scope.
 */
package app.main2;

import androidx.lifecycle.ViewModelKt;

import app.cache2.TrackWithContext;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScreenCallback implements Function1 {
    public final int kind;
    public final MainViewModel viewModel;

    public ScreenCallback(MainViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object item) {
        switch(kind) {
            case 0:
                // An argument of another type throws ClassCastException here.
                item = (TrackWithContext)item;
                Set mainTabs = MainViewModel.mainTabs;
                viewModel.showPlaylistJustEnded();
                return Unit.INSTANCE;
            default:
                // A null Boolean passes this cast but throws NullPointerException when it is
                // unboxed below.
                item = (Boolean)item;
                mainTabs = MainViewModel.mainTabs;
                Vf.G_2.w(
                        ViewModelKt.getViewModelScope(viewModel), null, null,
                        new SetFlagCoroutine(null, ((MainViewModel)viewModel), ((
                                Boolean)item).booleanValue()),
                        3);
                return Unit.INSTANCE;
        }
    }
}
