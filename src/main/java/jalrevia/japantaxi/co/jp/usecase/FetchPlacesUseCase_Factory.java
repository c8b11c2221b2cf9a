/*
 * Turns an AutoCompleteRepository provider into FetchPlacesUseCase objects for dependency
 * injection. On every get call it asks the provider for a repository and constructs a fresh use
 * case with it. The static create builds the factory, and the static newInstance lets callers
 * build a use case from a repository they already hold.
 */
package jalrevia.japantaxi.co.jp.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.network.AutoCompleteRepository;

public final class FetchPlacesUseCase_Factory implements Factory<FetchPlacesUseCase> {
  private final Provider<AutoCompleteRepository> autoCompleteRepositoryProvider;

  public FetchPlacesUseCase_Factory(
      Provider<AutoCompleteRepository> autoCompleteRepositoryProvider) {
    this.autoCompleteRepositoryProvider = autoCompleteRepositoryProvider;
  }

  @Override
  public FetchPlacesUseCase get() {
    return newInstance(autoCompleteRepositoryProvider.get());
  }

  public static FetchPlacesUseCase_Factory create(
      Provider<AutoCompleteRepository> autoCompleteRepositoryProvider) {
    return new FetchPlacesUseCase_Factory(autoCompleteRepositoryProvider);
  }

  public static FetchPlacesUseCase newInstance(AutoCompleteRepository autoCompleteRepository) {
    return new FetchPlacesUseCase(autoCompleteRepository);
  }
}
