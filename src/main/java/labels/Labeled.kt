package labels

/** Something that describes itself in one short line (used in logs). */
interface Labeled {
    val label: String
}
