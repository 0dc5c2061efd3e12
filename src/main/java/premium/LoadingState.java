/*
 * A single shared loading marker: any LoadingState equals any other, all share one fixed hash, and
 * it prints as "Loading".
 */
package premium;

public final class LoadingState {
    public static final LoadingState INSTANCE = new LoadingState();

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LoadingState)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return -191287358;
    }

    @Override
    public String toString() {
        return "Loading";
    }
}
