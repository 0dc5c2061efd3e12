package androidx.media

/** A result for MediaBrowserServiceCompat.onLoadChildren that hands what is sent to [sink] (its constructor is package-private). */
fun <T> browseResult(sink: (T?) -> Unit) = object : MediaBrowserServiceCompat.Result<T>("test") {
    override fun onResultSent(result: T?) = sink(result)
}
