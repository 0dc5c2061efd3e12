package app.search

/** List item for a show result. */
data class ShowResult(
    override val title: String,
    val key: String,
    val tagLine: String,
    val schedule: String?,
    val channelName: String?,
    override val images: Map<ImageType, Image>?
) : ListItemData
