package app.domain

/** A use case that works through one [repository] (the caller knows its type). */
class UseCaseHolder(val repository: Any)
