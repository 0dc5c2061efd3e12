/*
 * Carries the exception behind an otherwise unclassified submission failure.
 */
package app.reporting

class OtherFailure(val originalException: Throwable) : FindChannelFilterContinuation()
