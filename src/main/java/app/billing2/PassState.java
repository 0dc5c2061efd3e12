package app.billing2;

import app.usecase.AddTracksToPlayerUseCase;

/**
 * Implementers must report a day count; nothing here bounds its range.
 */
public interface PassState extends AddTracksToPlayerUseCase {
    int getDurationDays();
}
