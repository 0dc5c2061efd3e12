package app.cache2

/** Whether played content is radio (a channel) or on demand (a playlist, a show). */
enum class ContentPurpose { Radio, OnDemand }
