package futures;

/**
 * Used to attach a completer to an object.
 */
public interface CompleterAttacher {

    /**
     * Attaches the given completer to the object.
     * @param completer - the completer instance, which is used to complete the future.
     */
    Object attachCompleter(Completer completer);
}
