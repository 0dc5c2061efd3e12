/*
 * Exposes a CompleterTagFuture delegate as a Guava ListenableFuture; listeners, get, isDone and
 * toString pass straight through to it. The Completer is held only through a WeakReference, so
 * this future does not keep it alive. The Completer writes results into the delegate, and its
 * finalize fails a delegate that is still pending.
 */
package futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/* Future completed through a Completer; the value itself is held by the delegate */
public final class ResolvableFuture implements ListenableFuture {

    public final CompleterTagFuture delegate = new CompleterTagFuture(this);
    public final WeakReference completerRef;

    public ResolvableFuture(Completer myCompleter) {
        completerRef = new WeakReference(myCompleter);
    }

    @Override
    public final void addListener(Runnable listener, Executor exec) {
        delegate.addListener(listener, exec);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        var myCompleter = (Completer)completerRef.get();
        boolean cancelled = delegate.cancel(mayInterruptIfRunning);
        if (cancelled) {
            // If the Completer was already collected, the delegate is still cancelled and the
            // detaching step is skipped.
            if (myCompleter != null) {
                // Clearing resolvableFuture turns the Completer's later set, setException and
                // cancel into no-ops on the delegate.
                myCompleter.tag = null;
                myCompleter.resolvableFuture = null;
                myCompleter.future.set(null);
            }
        }
        return cancelled;
    }

    @Override
    public final Object get() throws InterruptedException {
        return delegate.get();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        return delegate.get(timeout, unit);
    }

    @Override
    public final boolean isDone() {
        return delegate.isDone();
    }

    @Override
    public final boolean isCancelled() {
        var value = delegate.value;
        return value instanceof Cancellation;
    }

    @Override
    public final String toString() {
        return delegate.toString();
    }
}
