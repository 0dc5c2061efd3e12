package app.billing2

/** Whether the store's purchase flow could be launched (not whether anything was paid). */
enum class PurchaseResult { SUCCESS, FAILED }
