/*
 * Fills TabHistoryFragment's historyStore by calling the provider at injection time, so the
 * fragment gets the store object itself rather than a deferred handle. create wraps a provider in
 * a new injector, and the static injectHistoryStore lets a caller assign a store directly without
 * an injector.
 */
package jalrevia.japantaxi.co.jp.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.store.HistoryStore;

public final class TabHistoryFragment_MembersInjector
    implements MembersInjector<TabHistoryFragment> {
  private final Provider<HistoryStore> historyStoreProvider;

  public TabHistoryFragment_MembersInjector(Provider<HistoryStore> historyStoreProvider) {
    this.historyStoreProvider = historyStoreProvider;
  }

  public static MembersInjector<TabHistoryFragment> create(
      Provider<HistoryStore> historyStoreProvider) {
    return new TabHistoryFragment_MembersInjector(historyStoreProvider);
  }

  @Override
  public void injectMembers(TabHistoryFragment instance) {
    injectHistoryStore(instance, historyStoreProvider.get());
  }

  public static void injectHistoryStore(TabHistoryFragment instance, HistoryStore historyStore) {
    instance.historyStore = historyStore;
  }
}
