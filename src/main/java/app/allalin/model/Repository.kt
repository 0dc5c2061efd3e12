package app.allalin.model

/**
 * A vote repository, as the vote manager holds it.
 */
interface Repository
