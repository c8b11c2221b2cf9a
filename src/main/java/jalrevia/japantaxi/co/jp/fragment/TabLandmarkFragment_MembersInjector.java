/*
 * Gives TabLandmarkFragment a Lazy wrapper for its historyStore instead of the store itself, so
 * the provider is not called during injection. DoubleCheck.lazy asks the provider on the wrapper's
 * first get() and returns that cached result afterwards. Each injectMembers call builds a fresh
 * wrapper, and injectHistoryStore only assigns the wrapper it is given.
 */
package jalrevia.japantaxi.co.jp.fragment;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.store.HistoryStore;

public final class TabLandmarkFragment_MembersInjector
    implements MembersInjector<TabLandmarkFragment> {
  private final Provider<HistoryStore> historyStoreProvider;

  public TabLandmarkFragment_MembersInjector(Provider<HistoryStore> historyStoreProvider) {
    this.historyStoreProvider = historyStoreProvider;
  }

  public static MembersInjector<TabLandmarkFragment> create(
      Provider<HistoryStore> historyStoreProvider) {
    return new TabLandmarkFragment_MembersInjector(historyStoreProvider);
  }

  @Override
  public void injectMembers(TabLandmarkFragment instance) {
    injectHistoryStore(instance, DoubleCheck.lazy(historyStoreProvider));
  }

  public static void injectHistoryStore(
      TabLandmarkFragment instance, Lazy<HistoryStore> historyStore) {
    instance.historyStore = historyStore;
  }
}
