/*
 * Turns one name into a short post, choosing a template by index.
 */
package app.share

import app.share.ShareMessageFactory as TwitterShareBuilder
import com.obrezo.app.R

/** Formats a short post text, falling back to [fallbackTweetText] when it exceeds [MAX_CHARACTERS]. */
internal class ShareTextFormatter(
        val owner: TwitterShareBuilder,
        val fallbackTweetText: String,
        val index: Int
) : (String) -> String? {
    override fun invoke(input: String): String? {
        // 0 uses the curator template; 1 the general one with a hashtag from toHashtag; any other
        // index, the playlist one.
        val attempt = when (index) {
            0 -> owner.context.getString(
                    R.string.share_body_twitter_curator,
                    input,
                    "@MusicStreamApp",
                    fallbackTweetText)

            1 -> owner.context.getString(
                    R.string.share_body_twitter,
                    ShareUtils.toHashtag(input),
                    "@MusicStreamApp",
                    fallbackTweetText
            )

            else -> owner.context.getString(
                    R.string.share_body_twitter_playlist,
                    input,
                    "@MusicStreamApp",
                    fallbackTweetText)
        }
        // A 300-character result exceeds 280, so the bare fallbackTweetText is returned instead.
        return if (attempt.length > MAX_CHARACTERS) fallbackTweetText else attempt
    }
}
