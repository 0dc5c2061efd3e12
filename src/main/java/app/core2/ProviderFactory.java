/*
 * Contract that builds a ShouldLoadMoreTracksUseCase from one int argument.
 */
package app.core2;

public interface ProviderFactory {
    ShouldLoadMoreTracksUseCase create(int i);
}
