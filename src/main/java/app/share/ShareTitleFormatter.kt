/*
 * Turns a name into a share title by formatting a string resource with that name and a URL fixed
 * at construction, choosing the resource by type. ShareMessageFactory passes an instance to
 * formatOrDefault for the full form, with the same URL also given as the default argument.
 */
package app.share

class ShareTitleFormatter
    constructor(
        factory: ShareMessageFactory,
        defaultUrl: String,
        @JvmField val type: Int
        ) : Function1<String, String> {
    @JvmField
    val factory: ShareMessageFactory
    @JvmField
    val defaultUrl: String

    // type 0 formats a channel name, 1 a curator name, anything else a playlist name
    override fun invoke(name: String): String {
        when (type) {
            0 -> {
                return factory.context.getString(2132018019, name, defaultUrl)
            }

            1 -> {
                return factory.context.getString(2132018023, name, defaultUrl)
            }

            else -> {
                return factory.context.getString(2132018027, name, defaultUrl)
            }
        }
    }

    init {
        this.factory = factory
        this.defaultUrl = defaultUrl
    }
}
