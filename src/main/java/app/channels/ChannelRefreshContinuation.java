/*
 * Saved frame for ChannelsViewModel.buildItems, which walks a list with an iterator while filling
 * collections. The lists, collections, iterator, LiveData and counters all persist across each
 * suspension.
 */
package app.channels;

import androidx.lifecycle.MutableLiveData;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChannelRefreshContinuation extends ContinuationImpl {
    public int count;
    public List item;
    /**
     * Keeps the loop position, so a resumed buildItems carries on from the next element instead of
     * starting the list again.
     */
    public Iterator iterator;
    public List item2;
    public Collection item3;
    public Collection item4;
    public int label;
    public final ChannelsViewModel owner;
    public Object result;
    public MutableLiveData updater;
    public int index;
    public int total;

    public ChannelRefreshContinuation(ChannelsViewModel viewModel, Continuation completion) {
        super(completion);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume. buildItems takes only this frame, so all of its loop state
        // is read back from these fields.
        this.label |= Integer.MIN_VALUE;
        return this.owner.buildItems(this);
    }
}
