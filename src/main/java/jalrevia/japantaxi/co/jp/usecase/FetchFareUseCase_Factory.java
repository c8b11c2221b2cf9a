/*
 * Supplies FetchFareUseCase objects from a FareRepository provider. Every get call fetches a
 * repository from the provider and constructs a new use case. The static create and newInstance
 * give the factory and direct construction respectively.
 */
package jalrevia.japantaxi.co.jp.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.network.FareRepository;

public final class FetchFareUseCase_Factory implements Factory<FetchFareUseCase> {
  private final Provider<FareRepository> repositoryProvider;

  public FetchFareUseCase_Factory(Provider<FareRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchFareUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static FetchFareUseCase_Factory create(Provider<FareRepository> repositoryProvider) {
    return new FetchFareUseCase_Factory(repositoryProvider);
  }

  public static FetchFareUseCase newInstance(FareRepository repository) {
    return new FetchFareUseCase(repository);
  }
}
