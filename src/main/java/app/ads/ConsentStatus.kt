package app.ads

/** Outcome of the ads consent request, as the consent listeners map UMP's status. */
enum class ConsentStatus { OBTAINED, NOT_REQUIRED, UNOBTAINED }
