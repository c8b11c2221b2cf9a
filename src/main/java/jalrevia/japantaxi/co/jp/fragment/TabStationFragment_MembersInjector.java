/*
 * Gives TabStationFragment a Lazy handle for historyStore, so no store is fetched at injection
 * time. The DoubleCheck.lazy wrapper calls the provider on its first get() and then keeps
 * returning that result. A new wrapper is made on every injectMembers call, and the static
 * injectHistoryStore just stores whatever Lazy it receives.
 */
package jalrevia.japantaxi.co.jp.fragment;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.store.HistoryStore;

public final class TabStationFragment_MembersInjector implements MembersInjector<TabStationFragment> {
  private final Provider<HistoryStore> historyStoreProvider;

  public TabStationFragment_MembersInjector(Provider<HistoryStore> historyStoreProvider) {
    this.historyStoreProvider = historyStoreProvider;
  }

  public static MembersInjector<TabStationFragment> create(
      Provider<HistoryStore> historyStoreProvider) {
    return new TabStationFragment_MembersInjector(historyStoreProvider);
  }

  @Override
  public void injectMembers(TabStationFragment instance) {
    injectHistoryStore(instance, DoubleCheck.lazy(historyStoreProvider));
  }

  public static void injectHistoryStore(
      TabStationFragment instance, Lazy<HistoryStore> historyStore) {
    instance.historyStore = historyStore;
  }
}
