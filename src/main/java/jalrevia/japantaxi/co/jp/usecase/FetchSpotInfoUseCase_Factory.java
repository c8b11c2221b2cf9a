/*
 * Builds FetchSpotInfoUseCase objects from a SpotInfoRepository provider. Each get call requests a
 * repository and constructs a new use case, so nothing is reused between calls here. create makes
 * the factory from a provider, and newInstance constructs directly from a repository.
 */
package jalrevia.japantaxi.co.jp.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.network.SpotInfoRepository;

public final class FetchSpotInfoUseCase_Factory implements Factory<FetchSpotInfoUseCase> {
  private final Provider<SpotInfoRepository> repositoryProvider;

  public FetchSpotInfoUseCase_Factory(Provider<SpotInfoRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchSpotInfoUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static FetchSpotInfoUseCase_Factory create(
      Provider<SpotInfoRepository> repositoryProvider) {
    return new FetchSpotInfoUseCase_Factory(repositoryProvider);
  }

  public static FetchSpotInfoUseCase newInstance(SpotInfoRepository repository) {
    return new FetchSpotInfoUseCase(repository);
  }
}
