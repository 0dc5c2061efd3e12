/*
 * Memberless subtype of PassState; UnavailableState implements it and ReadyState does not.
 */
package app.billing2;

public interface TimedPassState extends PassState {
}
