package app.share

/**
 * Character limit shared by the short post texts and ellipsize.
 */
internal const val MAX_CHARACTERS = 280

internal const val rootUrl = "https://www.music-stream.example"

/**
 * Only ASCII letters and digits survive, so accented letters act as word separators.
 */
internal val nonAlphanumericRegex = "[^A-Za-z\\d]".toRegex()

internal object ShareUtils {

    /**
     * Shortens the ellipsizable part of [fullString] so that the result fits in [MAX_CHARACTERS].
     * If that is not possible even without the ellipsizable part, returns [defaultString].
     */
    @JvmStatic
    fun ellipsize(fullString: String, ellipsizablePart: String, defaultString: String): String {
        if (fullString.length <= MAX_CHARACTERS) return fullString
        // Every occurrence of the part is removed, not just the first.
        val fullStringLengthWithoutEllipsizablePart: Int =
                fullString.replace(ellipsizablePart, "", false).length
        return if (fullStringLengthWithoutEllipsizablePart >= MAX_CHARACTERS) {
            // Not enough room even without the ellipsizable part; use the default message.
            defaultString
        } else {
            // Keeps one character free for the ellipsis. Example: a 300-char string with a 50-char
            // part is 250 without it, so 29 chars plus the ellipsis remain, giving exactly 280.
            val truncatedVariablePart = ellipsizablePart.substring(
                    0,
                    MAX_CHARACTERS - 1 - fullStringLengthWithoutEllipsizablePart
            )
            val ellipsis = "\u2026"
            fullString.replace(ellipsizablePart, truncatedVariablePart + ellipsis)
        }
    }

    /**
     * Invokes [stringFormatter] with the specified [string] and returns the output
     * if both are non-null; otherwise, returns [default].
     */
    @JvmStatic
    fun formatOrDefault(
            string: String?,
            default: String,
            stringFormatter: (String) -> String?
    ): String {
        // A formatter that returns null also yields the default.
        return when (string) {
            null -> default
            else -> stringFormatter(string) ?: default
        }
    }

    /**
     * Returns the given String as a hashtag, capitalizing the first letter of every word between non-alphanumeric
     * characters and removing any non-alphanumeric characters. Also converts &'s into "And"s.
     */
    @JvmStatic
    fun toHashtag(string: String): String {
        // Example: "rock & roll" becomes "#RockAndRoll". Only first letters change, and the rest
        // of each word keeps its case.
        val capitalizedString = string.replace("&", "And")
        val capitalizedWords = capitalizedString.split(nonAlphanumericRegex)
                .fold(StringBuilder()) { concatenated, word ->
                    concatenated.append(
                            when (word.length) {
                                // Consecutive separators split into empty words, which add
                                // nothing.
                                0 -> ""
                                1 -> word.uppercase()
                                else -> word[0].uppercaseChar() + word.substring(1)
                            }
                    )
                }
                .toString()
                .let { nonAlphanumericRegex.replace(it, "") }
        return "#$capitalizedWords"
    }
}
