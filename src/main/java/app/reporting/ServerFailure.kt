package app.reporting

/**
 * Only logged; the batch stays pending for the next pass.
 */
class ServerFailure(val originalException: Throwable) : FindChannelFilterContinuation()
