package futures;

/**
 * Completes one ResolvableFuture. The fields are cleared only after a completion succeeds, so
 * later calls do nothing beyond marking attempted.
 */
public final class Completer {
    public Object tag; // User-defined value - 'tag'
    public ResolvableFuture resolvableFuture;
    public ImmediateFuture future;
    // Set once completing the future was attempted
    public boolean attempted;

    /* Transfer the given value to the future */
    public final void set(Object value) {
        // This is set before the null check, so even a call after completion counts as an attempt
        // and stops finalize from setting future.
        attempted = true;
        // Read once into a local, so the null check and the call use the same reference.
        var localFuture = resolvableFuture;
        if (localFuture != null) {
            var success = localFuture.delegate.set(value);
            if (success) {
                tag = null;
                resolvableFuture = null;
                future = null;
            }
        }
    }

    /* Cancels the future */
    public final void cancel() {
        attempted = true;
        var localFuture = resolvableFuture;
        if (localFuture != null) {
            var success = localFuture.delegate.cancel(true);
            if (success) {
                tag = null;
                resolvableFuture = null;
                future = null;
            }
        }
    }

    /* Transfer the given exception to the future */
    public final void setException(Throwable throwable) {
        attempted = true;
        var localFuture = resolvableFuture;
        if (localFuture != null) {
            var success = localFuture.delegate.setException(throwable);
            if (success) {
                tag = null;
                resolvableFuture = null;
                future = null;
            }
        }
    }

    /* When the completer is Garbage Collected, we want to throw an exception to
       the future, to ensure it doesn't hang forever */
    @Override
    public final void finalize() {
        // A delegate that is still not done gets an exception carrying the tag, so anyone waiting
        // does not block forever.
        var localFuture = resolvableFuture;
        if (localFuture != null) {
            var delegate = localFuture.delegate;
            if (!delegate.isDone()) {
                delegate.setException(new CompleterCollectedException(
                        "The completer object was garbage collected - this future would otherwise never" +
                                " complete. The tag was: " + tag, 1));
            }
        }
        // Future is completed with null here only when set, cancel and setException never ran.
        if (!attempted) {
            var successVoidFuture = future;
            if (successVoidFuture != null) {
                successVoidFuture.set(null);
            }
        }
    }
}
