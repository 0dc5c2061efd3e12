/*
 * Carries the exception behind a client-side event submission failure.
 */
package app.reporting

class ClientFailure(val originalException: Throwable) : FindChannelFilterContinuation()
