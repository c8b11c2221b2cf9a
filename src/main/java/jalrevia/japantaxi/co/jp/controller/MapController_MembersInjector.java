/*
 * Fills three package-private fields on a MapController: lastLocationStore, viewModelFactory and
 * viewModel. One provider is kept for each field, and injectMembers calls each provider's get()
 * once per injection, always in that fixed order. The static inject methods write a single field
 * and can be called on their own without a provider. The viewModel arrives from its own provider,
 * independent of the injected viewModelFactory.
 */
package jalrevia.japantaxi.co.jp.controller;

import dagger.MembersInjector;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.store.LastLocationStore;
import jalrevia.japantaxi.co.jp.viewmodel.MapViewModel;
import jalrevia.japantaxi.co.jp.viewmodel.factory.ViewModelFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MapController_MembersInjector implements MembersInjector<MapController> {
  private final Provider<LastLocationStore> lastLocationStoreProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<MapViewModel> viewModelProvider;

  // Only stores the providers; no provider is queried until injectMembers runs.
  public MapController_MembersInjector(Provider<LastLocationStore> lastLocationStoreProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<MapViewModel> viewModelProvider) {
    this.lastLocationStoreProvider = lastLocationStoreProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MapController> create(
      Provider<LastLocationStore> lastLocationStoreProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<MapViewModel> viewModelProvider) {
    return new MapController_MembersInjector(lastLocationStoreProvider, viewModelFactoryProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(MapController instance) {
    // Fields are assigned in declaration order, so a provider that fails part-way leaves the later
    // fields unset.
    injectLastLocationStore(instance, lastLocationStoreProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectLastLocationStore(MapController instance,
      LastLocationStore lastLocationStore) {
    instance.lastLocationStore = lastLocationStore;
  }

  public static void injectViewModelFactory(MapController instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  // The viewModel comes directly from its provider and not from the injected factory, so the two
  // may supply separate instances.
  public static void injectViewModel(MapController instance, MapViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
