/*
 * Holds a single QueueLengthUseCase as a public property, with nothing more.
 */
package app.di

class QueueLengthUseCaseHolder(
    val queueLengthUseCase: QueueLengthUseCase
)
