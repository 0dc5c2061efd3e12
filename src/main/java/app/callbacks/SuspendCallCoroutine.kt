/*
 * Suspends while ViewBindings brings the host into view with a null second argument.
 */
package app.callbacks

import app.bringintoview.ViewBindings

suspend fun suspendCallCoroutine(host: BringIntoViewTarget) {
    ViewBindings.bringIntoView(host, null)
}
