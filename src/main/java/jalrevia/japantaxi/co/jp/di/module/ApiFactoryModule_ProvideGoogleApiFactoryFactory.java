/*
 * Supplies an ApiFactory by calling the module's provideGoogleApiFactory and rejecting a null
 * result, so get, create and the static helper all lead to that one call.
 */
package jalrevia.japantaxi.co.jp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jalrevia.japantaxi.co.jp.network.core.ApiFactory;

public final class ApiFactoryModule_ProvideGoogleApiFactoryFactory implements Factory<ApiFactory> {
	/**
	 * The module is held so each get asks it again; nothing is cached here, so any reuse depends
	 * on how this factory is wrapped.
	 */
	private final ApiFactoryModule module;

	public ApiFactoryModule_ProvideGoogleApiFactoryFactory(ApiFactoryModule module) {
		this.module = module;
	}

	@Override
	public ApiFactory get() {
		return provideGoogleApiFactory(module);
	}

	public static ApiFactoryModule_ProvideGoogleApiFactoryFactory create(ApiFactoryModule module) {
		return new ApiFactoryModule_ProvideGoogleApiFactoryFactory(module);
	}

	/**
	 * checkNotNull throws NullPointerException with this message when the module returns null.
	 */
	public static ApiFactory provideGoogleApiFactory(ApiFactoryModule instance) {
		return Preconditions.checkNotNull(instance.provideGoogleApiFactory(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
