/*
 * Supplies an ApiFactory built from the Application. get takes the Application from its provider
 * at call time, passes it to the module's provideJapanTaxiApiFactory, and rejects a null result.
 */
package jalrevia.japantaxi.co.jp.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.network.core.ApiFactory;

public final class ApiFactoryModule_ProvideJapanTaxiApiFactoryFactory implements Factory<ApiFactory> {
	private final ApiFactoryModule module;

	/**
	 * Held as a provider rather than a value, so the Application is resolved only when get runs,
	 * not when the factory is created.
	 */
	private final Provider<Application> applicationProvider;

	public ApiFactoryModule_ProvideJapanTaxiApiFactoryFactory(ApiFactoryModule module, Provider<Application> applicationProvider) {
		this.module = module;
		this.applicationProvider = applicationProvider;
	}

	@Override
	public ApiFactory get() {
		// Each get fetches the Application and calls the module method again; no result is kept
		// between calls.
		return provideJapanTaxiApiFactory(module, applicationProvider.get());
	}

	public static ApiFactoryModule_ProvideJapanTaxiApiFactoryFactory create(ApiFactoryModule module, Provider<Application> applicationProvider) {
		return new ApiFactoryModule_ProvideJapanTaxiApiFactoryFactory(module, applicationProvider);
	}

	/**
	 * Lets a caller that already holds an Application skip the provider; a null from the module
	 * raises NullPointerException with the message shown.
	 */
	public static ApiFactory provideJapanTaxiApiFactory(ApiFactoryModule instance, Application application) {
		return Preconditions.checkNotNull(instance.provideJapanTaxiApiFactory(application), "Cannot return null from a non-@Nullable @Provides method");
	}
}
