/*
 * Builds FetchDirectionUseCase objects for dependency injection from a DirectionRepository
 * provider. get asks the provider for a repository and constructs a new use case on each call.
 * create wraps a provider in a factory, and newInstance builds a use case from a repository
 * already in hand.
 */
package jalrevia.japantaxi.co.jp.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.network.DirectionRepository;

public final class FetchDirectionUseCase_Factory
    implements Factory<FetchDirectionUseCase> {
  private final Provider<DirectionRepository> repositoryProvider;

  public FetchDirectionUseCase_Factory(Provider<DirectionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchDirectionUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static FetchDirectionUseCase_Factory create(
      Provider<DirectionRepository> repositoryProvider) {
    return new FetchDirectionUseCase_Factory(repositoryProvider);
  }

  public static FetchDirectionUseCase newInstance(DirectionRepository repository) {
    return new FetchDirectionUseCase(repository);
  }
}
