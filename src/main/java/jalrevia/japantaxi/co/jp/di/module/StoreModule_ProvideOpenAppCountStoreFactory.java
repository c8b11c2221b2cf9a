/*
 * Supplies an OpenAppCountStore. get takes SharedPreferences from its provider, passes them to the
 * module's provideOpenAppCountStore, and rejects a null store. The store builds on whatever
 * SharedPreferences the provider returns at each call.
 */
package jalrevia.japantaxi.co.jp.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.store.OpenAppCountStore;

public final class StoreModule_ProvideOpenAppCountStoreFactory implements Factory<OpenAppCountStore> {
	private final StoreModule module;

	/**
	 * Looked up lazily on each get, so no SharedPreferences are requested until a store is needed.
	 */
	private final Provider<SharedPreferences> sharedPreferencesProvider;

	public StoreModule_ProvideOpenAppCountStoreFactory(StoreModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
		this.module = module;
		this.sharedPreferencesProvider = sharedPreferencesProvider;
	}

	@Override
	public OpenAppCountStore get() {
		// Repeated get calls run the module method each time and return separate results unless
		// caching is added around this factory.
		return provideOpenAppCountStore(module, sharedPreferencesProvider.get());
	}

	public static StoreModule_ProvideOpenAppCountStoreFactory create(StoreModule module,
			Provider<SharedPreferences> sharedPreferencesProvider) {
		return new StoreModule_ProvideOpenAppCountStoreFactory(module, sharedPreferencesProvider);
	}

	/**
	 * Static form for callers that already hold SharedPreferences; a null store from the module
	 * raises NullPointerException.
	 */
	public static OpenAppCountStore provideOpenAppCountStore(StoreModule instance,
			SharedPreferences sharedPreferences) {
		return Preconditions.checkNotNull(instance.provideOpenAppCountStore(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
	}
}
