/*
 * Dagger members injector for MainActivity. It keeps one provider for each injected store;
 * injectMembers takes a value from each provider and writes it straight into the activity's
 * fields.
 */
package jalrevia.japantaxi.co.jp.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.store.HistoryStore;
import jalrevia.japantaxi.co.jp.store.LastLocationStore;
import jalrevia.japantaxi.co.jp.store.OpenAppCountStore;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<HistoryStore> historyStoreProvider;

  private final Provider<OpenAppCountStore> openAppCountStoreProvider;

  private final Provider<LastLocationStore> lastLocationStoreProvider;

  /**
   * The providers are stored as given and are not called until injectMembers runs.
   */
  public MainActivity_MembersInjector(
      Provider<HistoryStore> historyStoreProvider,
      Provider<OpenAppCountStore> openAppCountStoreProvider,
      Provider<LastLocationStore> lastLocationStoreProvider) {
    this.historyStoreProvider = historyStoreProvider;
    this.openAppCountStoreProvider = openAppCountStoreProvider;
    this.lastLocationStoreProvider = lastLocationStoreProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<HistoryStore> historyStoreProvider,
      Provider<OpenAppCountStore> openAppCountStoreProvider,
      Provider<LastLocationStore> lastLocationStoreProvider) {
    return new MainActivity_MembersInjector(
        historyStoreProvider, openAppCountStoreProvider, lastLocationStoreProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Calls get() once per provider on each call; whether the same store comes back each time
    // depends on each provider's scope.
    injectHistoryStore(instance, historyStoreProvider.get());
    injectOpenAppCountStore(instance, openAppCountStoreProvider.get());
    injectLastLocationStore(instance, lastLocationStoreProvider.get());
  }

  /**
   * These static setters assign the fields directly, which works only while the fields in
   * MainActivity stay non-private and in this package.
   */
  public static void injectHistoryStore(
      MainActivity instance, HistoryStore historyStore) {
    instance.historyStore = historyStore;
  }

  public static void injectOpenAppCountStore(
      MainActivity instance, OpenAppCountStore openAppCountStore) {
    instance.openAppCountStore = openAppCountStore;
  }

  public static void injectLastLocationStore(
      MainActivity instance, LastLocationStore lastLocationStore) {
    instance.lastLocationStore = lastLocationStore;
  }
}
