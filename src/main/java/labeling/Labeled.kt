package labeling

/** A value with a short label for the logs; describe() gives that label. */
interface Labeled {
    fun label(): String

    fun describe(): String = label()
}
