/*
 * Hands out SearchViewModel instances for Dagger from two providers, one for the places use case
 * and one for the place-details use case. get() asks each provider for a use case and passes both
 * to newInstance, so whether use cases are shared between view models depends only on how the
 * providers are bound.
 */
package jalrevia.japantaxi.co.jp.viewmodel;

import dagger.internal.Factory;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.usecase.FetchPlaceDetailsUseCase;
import jalrevia.japantaxi.co.jp.usecase.FetchPlacesUseCase;

/**
 * Creates a new SearchViewModel on every get(), with use cases fresh from their providers.
 */
public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<FetchPlacesUseCase> fetchPlacesUseCaseProvider;

  private final Provider<FetchPlaceDetailsUseCase> fetchPlaceDetailsUseCaseProvider;

  public SearchViewModel_Factory(Provider<FetchPlacesUseCase> fetchPlacesUseCaseProvider,
      Provider<FetchPlaceDetailsUseCase> fetchPlaceDetailsUseCaseProvider) {
    this.fetchPlacesUseCaseProvider = fetchPlacesUseCaseProvider;
    this.fetchPlaceDetailsUseCaseProvider = fetchPlaceDetailsUseCaseProvider;
  }

  @Override
  public SearchViewModel get() {
    // The places use case comes first and the details use case second, the same order as in
    // newInstance and the SearchViewModel constructor.
    return newInstance(fetchPlacesUseCaseProvider.get(), fetchPlaceDetailsUseCaseProvider.get());
  }

  public static SearchViewModel_Factory create(
      Provider<FetchPlacesUseCase> fetchPlacesUseCaseProvider,
      Provider<FetchPlaceDetailsUseCase> fetchPlaceDetailsUseCaseProvider) {
    return new SearchViewModel_Factory(fetchPlacesUseCaseProvider,
        fetchPlaceDetailsUseCaseProvider);
  }

  public static SearchViewModel newInstance(FetchPlacesUseCase fetchPlacesUseCase,
      FetchPlaceDetailsUseCase fetchPlaceDetailsUseCase) {
    return new SearchViewModel(fetchPlacesUseCase, fetchPlaceDetailsUseCase);
  }
}
