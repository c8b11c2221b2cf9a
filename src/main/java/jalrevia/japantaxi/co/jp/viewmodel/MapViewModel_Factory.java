/*
 * Hands out MapViewModel instances for Dagger from three providers, one each for spot info, fare
 * and directions. create and the constructor only store the providers. get() asks each provider
 * for a use case and passes all three to newInstance, which calls the MapViewModel constructor
 * directly.
 */
package jalrevia.japantaxi.co.jp.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.usecase.FetchDirectionUseCase;
import jalrevia.japantaxi.co.jp.usecase.FetchFareUseCase;
import jalrevia.japantaxi.co.jp.usecase.FetchSpotInfoUseCase;

/**
 * Creates a new MapViewModel on every get(), with use cases fresh from their providers.
 */
public final class MapViewModel_Factory implements Factory<MapViewModel> {
  private final Provider<FetchSpotInfoUseCase> fetchSpotInfoUseCaseProvider;

  private final Provider<FetchFareUseCase> fetchFareUseCaseProvider;

  private final Provider<FetchDirectionUseCase> fetchDirectionUseCaseProvider;

  public MapViewModel_Factory(Provider<FetchSpotInfoUseCase> fetchSpotInfoUseCaseProvider,
      Provider<FetchFareUseCase> fetchFareUseCaseProvider,
      Provider<FetchDirectionUseCase> fetchDirectionUseCaseProvider) {
    this.fetchSpotInfoUseCaseProvider = fetchSpotInfoUseCaseProvider;
    this.fetchFareUseCaseProvider = fetchFareUseCaseProvider;
    this.fetchDirectionUseCaseProvider = fetchDirectionUseCaseProvider;
  }

  @Override
  public MapViewModel get() {
    // The providers are called in the order spot info, fare, direction, which is the order
    // newInstance and the MapViewModel constructor take. If the constructor's parameter order
    // changes, this call and newInstance must change with it, or arguments of the wrong type would
    // not compile.
    return newInstance(fetchSpotInfoUseCaseProvider.get(), fetchFareUseCaseProvider.get(),
        fetchDirectionUseCaseProvider.get());
  }

  public static MapViewModel_Factory create(
      Provider<FetchSpotInfoUseCase> fetchSpotInfoUseCaseProvider,
      Provider<FetchFareUseCase> fetchFareUseCaseProvider,
      Provider<FetchDirectionUseCase> fetchDirectionUseCaseProvider) {
    return new MapViewModel_Factory(fetchSpotInfoUseCaseProvider, fetchFareUseCaseProvider,
        fetchDirectionUseCaseProvider);
  }

  /**
   * Builds a view model from use cases the caller already holds, with no providers involved.
   */
  public static MapViewModel newInstance(FetchSpotInfoUseCase fetchSpotInfoUseCase,
      FetchFareUseCase fetchFareUseCase, FetchDirectionUseCase fetchDirectionUseCase) {
    return new MapViewModel(fetchSpotInfoUseCase, fetchFareUseCase, fetchDirectionUseCase);
  }
}
