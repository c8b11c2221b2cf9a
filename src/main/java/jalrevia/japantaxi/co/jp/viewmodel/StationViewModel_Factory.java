/*
 * Hands out StationViewModel instances for Dagger. The constructor, or create, stores a provider
 * of FetchNearBySearchUseCase, and each get() asks that provider for a use case and passes it to
 * newInstance. Whether that use case is shared or new each time depends on how the provider is
 * bound, not on this class.
 */
package jalrevia.japantaxi.co.jp.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.usecase.FetchNearBySearchUseCase;

/**
 * Creates a new StationViewModel on every get(); a ViewModelStore, not this factory, keeps one.
 */
public final class StationViewModel_Factory implements Factory<StationViewModel> {
  private final Provider<FetchNearBySearchUseCase> fetchNearBySearchUseCaseProvider;

  public StationViewModel_Factory(
      Provider<FetchNearBySearchUseCase> fetchNearBySearchUseCaseProvider) {
    this.fetchNearBySearchUseCaseProvider = fetchNearBySearchUseCaseProvider;
  }

  @Override
  public StationViewModel get() {
    return newInstance(fetchNearBySearchUseCaseProvider.get());
  }

  public static StationViewModel_Factory create(
      Provider<FetchNearBySearchUseCase> fetchNearBySearchUseCaseProvider) {
    return new StationViewModel_Factory(fetchNearBySearchUseCaseProvider);
  }

  public static StationViewModel newInstance(FetchNearBySearchUseCase fetchNearBySearchUseCase) {
    return new StationViewModel(fetchNearBySearchUseCase);
  }
}
