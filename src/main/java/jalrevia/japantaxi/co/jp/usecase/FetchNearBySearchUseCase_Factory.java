/*
 * Produces FetchNearBySearchUseCase objects for dependency injection. get asks the
 * NearBySearchRepository provider for a repository on each call and wraps it in a newly
 * constructed use case. create builds the factory around a provider, and newInstance skips the
 * provider when a repository is already available.
 */
package jalrevia.japantaxi.co.jp.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.network.NearBySearchRepository;

public final class FetchNearBySearchUseCase_Factory
    implements Factory<FetchNearBySearchUseCase> {
  private final Provider<NearBySearchRepository> repositoryProvider;

  public FetchNearBySearchUseCase_Factory(Provider<NearBySearchRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchNearBySearchUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static FetchNearBySearchUseCase_Factory create(
      Provider<NearBySearchRepository> repositoryProvider) {
    return new FetchNearBySearchUseCase_Factory(repositoryProvider);
  }

  public static FetchNearBySearchUseCase newInstance(NearBySearchRepository repository) {
    return new FetchNearBySearchUseCase(repository);
  }
}
