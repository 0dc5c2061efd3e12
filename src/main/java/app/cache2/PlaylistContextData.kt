package app.cache2

data class PlaylistContextData(
	val slug: String?,
	val name: String?,
	val id: Long
) : ContextData() {

	// Hashes and prints the id first, ahead of the constructor order
	override fun hashCode(): Int {
		// Uses the same fields the generated equals compares, so equal values hash alike; null
		// counts as 0.
		var result = id.hashCode()
		result = result * 31 + (slug?.hashCode() ?: 0)
		result = result * 31 + (name?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "PlaylistContextData(id=$id, slug=$slug, name=$name)"
	}
}
