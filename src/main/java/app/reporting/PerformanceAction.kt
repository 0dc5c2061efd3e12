package app.reporting

/** What a performance event reports about a track. */
enum class PerformanceAction { Start, End, Skip, Seek, Checkpoint }
