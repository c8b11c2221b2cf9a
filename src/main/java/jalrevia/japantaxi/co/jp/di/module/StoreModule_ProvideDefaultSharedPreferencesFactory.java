/*
 * Supplies SharedPreferences for the graph. get fetches the Application through its provider,
 * passes it to the module's provideDefaultSharedPreferences, and rejects a null result. Store
 * factories in the same package take SharedPreferences from a provider, which this binding can
 * back.
 */
package jalrevia.japantaxi.co.jp.di.module;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreModule_ProvideDefaultSharedPreferencesFactory implements Factory<SharedPreferences> {
	private final StoreModule module;

	/**
	 * Looked up at each get, so the Application is read only when preferences are requested.
	 */
	private final Provider<Application> applicationProvider;

	public StoreModule_ProvideDefaultSharedPreferencesFactory(StoreModule module, Provider<Application> applicationProvider) {
		this.module = module;
		this.applicationProvider = applicationProvider;
	}

	@Override
	public SharedPreferences get() {
		return provideDefaultSharedPreferences(module, applicationProvider.get());
	}

	public static StoreModule_ProvideDefaultSharedPreferencesFactory create(StoreModule module, Provider<Application> applicationProvider) {
		return new StoreModule_ProvideDefaultSharedPreferencesFactory(module, applicationProvider);
	}

	/**
	 * Usable directly with an Application in hand; a null return from the module raises
	 * NullPointerException.
	 */
	public static SharedPreferences provideDefaultSharedPreferences(StoreModule instance, Application application) {
		return Preconditions.checkNotNull(instance.provideDefaultSharedPreferences(application), "Cannot return null from a non-@Nullable @Provides method");
	}
}
