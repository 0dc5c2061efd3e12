/*
 * Flags the image-loader params ready, then initialises the cache, in that order.
 */
package app.main2

class DisplayMetricsInitAction(private val viewModel: MainViewModel) {
    suspend fun invoke() {
        (viewModel.setDisplayMetricsAvailableUseCase.delegate as ImageLoaderParams).isReady.set(true)
        viewModel.initCacheUseCase.initCache()
    }
}
