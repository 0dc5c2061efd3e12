/*
 * ActionTask that holds a ResolvableFuture's outcome. While the outcome is pending,
 * pendingToString shows the Completer's tag, or says that the weakly held Completer was already
 * collected.
 */
package futures;

public final class CompleterTagFuture extends ActionTask {

    public final ResolvableFuture future;

    public CompleterTagFuture(ResolvableFuture future) {
        this.future = future;
    }

    @Override
    public final String pendingToString() {
        var completerObject = (Completer) future.completerRef.get();
        if (completerObject == null) {
            return "Completer object has been garbage collected," +
                    " future will fail soon";
        }
        return "tag=[" + completerObject.tag + "]";
    }
}
