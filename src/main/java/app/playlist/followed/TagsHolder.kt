/*
 * Wraps a tags list as a TagsItem, printed as Tags(...).
 */
package app.playlist.followed

data class TagsHolder(val tags: List<Any?>) : TagsItem {
    override fun toString(): String = "Tags(tags=$tags)"
}
