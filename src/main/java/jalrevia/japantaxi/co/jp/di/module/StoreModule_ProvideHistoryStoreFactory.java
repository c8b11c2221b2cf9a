/*
 * Supplies a HistoryStore. get fetches SharedPreferences from its provider, hands them to the
 * module's provideHistoryStore, and rejects a null store. The store therefore reads and writes
 * through whichever SharedPreferences binding backs sharedPreferencesProvider.
 */
package jalrevia.japantaxi.co.jp.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.store.HistoryStore;

public final class StoreModule_ProvideHistoryStoreFactory implements Factory<HistoryStore> {
	private final StoreModule module;

	/**
	 * Resolved on every get, so the preferences are obtained only when a store is built, not when
	 * the factory is created.
	 */
	private final Provider<SharedPreferences> sharedPreferencesProvider;

	public StoreModule_ProvideHistoryStoreFactory(StoreModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
		this.module = module;
		this.sharedPreferencesProvider = sharedPreferencesProvider;
	}

	@Override
	public HistoryStore get() {
		return provideHistoryStore(module, sharedPreferencesProvider.get());
	}

	public static StoreModule_ProvideHistoryStoreFactory create(StoreModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
		return new StoreModule_ProvideHistoryStoreFactory(module, sharedPreferencesProvider);
	}

	/**
	 * Shared by get and direct callers; a null store from the module raises NullPointerException
	 * with the message below.
	 */
	public static HistoryStore provideHistoryStore(StoreModule instance,
			SharedPreferences sharedPreferences) {
		return Preconditions.checkNotNull(instance.provideHistoryStore(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
	}
}
