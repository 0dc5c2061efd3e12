/*
 * Receives outcomes: onResult for success and onError for failure.
 */
package credential;

public interface ResultCallback {
    void onResult(Object result);

    void onError(Object error);
}
