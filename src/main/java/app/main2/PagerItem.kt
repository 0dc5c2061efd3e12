package app.main2

/** A navigator that stands for one page of a tab host's pager, by that page's destination id. */
interface PagerItem {
    val itemId: Int
}
