/*
 * Memberless marker; every DrariViaEvent is also an AddTracksToPlayerUseCase.
 */
package app.billing2;

import app.usecase.AddTracksToPlayerUseCase;

public interface DrariViaEvent extends AddTracksToPlayerUseCase {
}
