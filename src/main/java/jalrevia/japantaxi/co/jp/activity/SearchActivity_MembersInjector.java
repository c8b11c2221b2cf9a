/*
 * Fills SearchActivity's two package-visible injected fields from providers. injectMembers calls
 * get on each provider once per activity instance and assigns the results through the static
 * setters, which can also set one field on its own. create wraps the two providers in a new
 * injector.
 */
package jalrevia.japantaxi.co.jp.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.store.HistoryStore;
import jalrevia.japantaxi.co.jp.viewmodel.factory.ViewModelFactory;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<HistoryStore> historyStoreProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SearchActivity_MembersInjector(Provider<HistoryStore> historyStoreProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.historyStoreProvider = historyStoreProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<HistoryStore> historyStoreProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SearchActivity_MembersInjector(historyStoreProvider, viewModelFactoryProvider);
  }

  /**
   * Assigns historyStore first, then viewModelFactory; SearchActivity.onCreate needs both set
   * before it builds its view model.
   */
  @Override
  public void injectMembers(SearchActivity instance) {
    injectHistoryStore(instance, historyStoreProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectHistoryStore(SearchActivity instance, HistoryStore historyStore) {
    instance.historyStore = historyStore;
  }

  public static void injectViewModelFactory(SearchActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
