package app.cache2

data class ChannelContextData(
	val key: String?,
	val name: String?,
	val id: Long
) : ContextData() {

	// Hashes and prints the id first, ahead of the constructor order
	override fun hashCode(): Int {
		// Uses the same fields the generated equals compares, so equal values hash alike; null
		// counts as 0.
		var result = id.hashCode()
		result = result * 31 + (key?.hashCode() ?: 0)
		result = result * 31 + (name?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "ChannelContextData(id=$id, key=$key, name=$name)"
	}
}
