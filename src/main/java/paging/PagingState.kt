package paging

/** A paged list as loaded so far: the loaded items with their positions, and the total count. */
class PagingState(val items: List<IndexedValue<Any?>>, val count: Int)
