/*
 * Publishes a new channels source only when it differs from the stored one, so repeated selections
 * of the same source are skipped.
 */
package app.channels

suspend fun ChannelsViewModel.storeSelectionContinuation(model: ChannelsSource) {
        if (currentState != model) {
            mutableChannelsSource.value = model
            currentState = model
        }
    }
