/*
 * Creates FetchPlaceDetailsUseCase objects backed by a PlaceDetailsRepository provider. No use
 * case is cached: each get call fetches a repository and builds a new use case from it. create
 * wraps the provider in a factory, and newInstance constructs directly from a given repository.
 */
package jalrevia.japantaxi.co.jp.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.network.PlaceDetailsRepository;

public final class FetchPlaceDetailsUseCase_Factory
    implements Factory<FetchPlaceDetailsUseCase> {
  private final Provider<PlaceDetailsRepository> repositoryProvider;

  public FetchPlaceDetailsUseCase_Factory(Provider<PlaceDetailsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchPlaceDetailsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static FetchPlaceDetailsUseCase_Factory create(
      Provider<PlaceDetailsRepository> repositoryProvider) {
    return new FetchPlaceDetailsUseCase_Factory(repositoryProvider);
  }

  public static FetchPlaceDetailsUseCase newInstance(PlaceDetailsRepository repository) {
    return new FetchPlaceDetailsUseCase(repository);
  }
}
