/*
 * Supplies a LastLocationStore. get asks sharedPreferencesProvider for SharedPreferences, passes
 * them to the module's provideLastLocationStore, and rejects a null result. Like the other store
 * factories here, it ties the store to whatever preferences the provider returns at call time.
 */
package jalrevia.japantaxi.co.jp.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.store.LastLocationStore;

public final class StoreModule_ProvideLastLocationStoreFactory implements Factory<LastLocationStore> {
	private final StoreModule module;

	/**
	 * Not resolved in the constructor, so creating this factory touches no preferences until get
	 * runs.
	 */
	private final Provider<SharedPreferences> sharedPreferencesProvider;

	public StoreModule_ProvideLastLocationStoreFactory(StoreModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
		this.module = module;
		this.sharedPreferencesProvider = sharedPreferencesProvider;
	}

	@Override
	public LastLocationStore get() {
		// Each get calls the module again, so a single shared store exists only if this factory is
		// wrapped for reuse.
		return provideLastLocationStore(module, sharedPreferencesProvider.get());
	}

	public static StoreModule_ProvideLastLocationStoreFactory create(StoreModule module,
			Provider<SharedPreferences> sharedPreferencesProvider) {
		return new StoreModule_ProvideLastLocationStoreFactory(module, sharedPreferencesProvider);
	}

	/**
	 * A null return from the module surfaces as NullPointerException rather than being passed on.
	 */
	public static LastLocationStore provideLastLocationStore(StoreModule instance,
			SharedPreferences sharedPreferences) {
		return Preconditions.checkNotNull(instance.provideLastLocationStore(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
	}
}
