// Stand-in for the Flurry SDK's initialization flag (app.sdk.StringResources in the tree's naming):
// the analytics SDK is never started here.
package app.sdk

object StringResources {
    @JvmStatic
    fun isInitialized(): Boolean = false
}
