package futures;

/* Completed with null by its Completer; it never takes an exception */
public final class ImmediateFuture extends ActionTask {
    @Override
    public final boolean setException(Throwable throwable) {
        // Throwing null raises a NullPointerException, so no exception can ever be stored.
        throw null;
    }
}
