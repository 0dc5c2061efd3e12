/*
 * Function0 that builds a new JobHolder from androidx.lifecycle.S_2.g applied to the captured view
 * model each time it is invoked.
 */
package app.player3;

import app.coroutines3.JobHolder;

import kotlin.jvm.functions.Function0;

public final class ViewModelFactory implements Function0 {
    public final int kind;
    public final ExpandedPlayerViewModel viewModel;

    public ViewModelFactory(ExpandedPlayerViewModel expandedPlayerViewModel, int kind) {
        this.kind = kind;
        this.viewModel = expandedPlayerViewModel;
    }

    @Override
    public final Object invoke() {
        // Every branch, including any kind other than 0 or 1, performs the same construction, so
        // kind does not change the result.
        switch (this.kind) {
            case 0:
                return new JobHolder(androidx.lifecycle.S_2.g(this.viewModel));
            case 1:
                return new JobHolder(androidx.lifecycle.S_2.g(this.viewModel));
            default:
                return new JobHolder(androidx.lifecycle.S_2.g(this.viewModel));
        }
    }
}
