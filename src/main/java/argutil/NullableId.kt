package argutil

/** A navigation argument's id, where -1 (the argument's default) means none. */
fun toNullableId(id: Long): Long? = if (id == -1L) null else id
