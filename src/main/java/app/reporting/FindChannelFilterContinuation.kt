package app.reporting

/** The outcome of sending a batch of performance events: sent (DefaultEventFilter) or one of the failures. */
abstract class FindChannelFilterContinuation
