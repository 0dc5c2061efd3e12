package app.premium.ui

/**
 * With kind 0 this is the top constraint of the bordered box. Here databaseName holds the label
 * text, which may be null.
 */
class DatabaseOpenCallback(
    val databaseName: String?,
    val kind: Int
) : Function1<Any, Any> {

    override fun invoke(context: Any): Any = when (kind) {
        // Links the top edge to the parent's top, leaving room for the label when one is set
        0 -> {
            val scope = context as x1.c_2
            w0.a_2.d(scope.e, scope.c.e, if (databaseName != null) 9.5f else 0f, 4)
            Unit
        }
        else -> {
            throw IllegalStateException("Unable to open database '" + databaseName + "'. Was a proper path / name used in Room's database builder?", context as Throwable)
        }
    }
}
