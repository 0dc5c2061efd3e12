package app.skip

/** The unit of a skip window (the backend's window_unit), in the order the skip messages name them. */
enum class SectionRenderer { SECONDS, MINUTES, HOURS, DAYS, WEEKS, MONTHS, YEARS }
