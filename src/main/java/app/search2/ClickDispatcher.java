/*
 * A no-argument click handler whose kind, fixed at construction, chooses what invoke does. Kinds
 * 0–2 pass a SearchTab to the callback, 4–6 pass a FeedbackResponse, and 7, 8 and every other
 * value pass a ReviewResponse. Kind 3 returns a closed DrawerState built around the callback
 * instead of calling it.
 */
package app.search2;

import app.feedback.FeedbackResponse;
import app.feedback.ReviewResponse;
import app.search.SearchTab;
import androidx.compose.material.DrawerValue;
import androidx.compose.material.DrawerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickDispatcher implements Function0 {
    public final Function1 callback;
    public final int kind; // selects the action performed by invoke()

    /**
     * The default kind is 3, so invoke builds a new DrawerState on each call and never calls
     * callback.
     */
    public ClickDispatcher(Function1 callback) {
        this.kind = 3;
        this.callback = callback;
    }

    /**
     * Any int is accepted, and values outside 0–8 fall to the default branch.
     */
    public ClickDispatcher(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                this.callback.invoke(SearchTab.CHANNELS);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(SearchTab.PLAYLISTS);
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(SearchTab.SHOWS);
                return Unit.INSTANCE;
            case 3:
                // The callback is handed to DrawerState rather than invoked, so the caller gets
                // this state object back instead of Unit.
                return new DrawerState(DrawerValue.Closed, this.callback);
            case 4:
                this.callback.invoke(FeedbackResponse.HATE_IT);
                return Unit.INSTANCE;
            case 5:
                this.callback.invoke(FeedbackResponse.IT_IS_OK);
                return Unit.INSTANCE;
            case 6:
                this.callback.invoke(FeedbackResponse.LOVE_IT);
                return Unit.INSTANCE;
            case 7:
                callback.invoke(ReviewResponse.YES_RATE_APP);
                return Unit.INSTANCE;
            case 8:
                callback.invoke(ReviewResponse.NO_THANKS);
                return Unit.INSTANCE;
            // Reached for kind 9 and for every value below 0 or above 8; for example, kind 42
            // sends MAYBE_LATER.
            default:
                callback.invoke(ReviewResponse.MAYBE_LATER);
                return Unit.INSTANCE;
        }
    }
}
