/*
 * Supplies a NearBySearchRepository. get fetches an ApiFactory from apiFactoryProvider, calls the
 * module's provideNearBySearchRepository with it, and rejects a null return. The module and
 * provider given to create or the constructor are kept for the factory's whole life.
 */
package jalrevia.japantaxi.co.jp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.network.NearBySearchRepository;
import jalrevia.japantaxi.co.jp.network.core.ApiFactory;

public final class ApiModule_ProvideNearBySearchRepositoryFactory implements Factory<NearBySearchRepository> {
	private final ApiModule module;

	/**
	 * Queried on every get, so each repository receives whatever ApiFactory the provider hands out
	 * at that moment.
	 */
	private final Provider<ApiFactory> apiFactoryProvider;

	public ApiModule_ProvideNearBySearchRepositoryFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
		this.module = module;
		this.apiFactoryProvider = apiFactoryProvider;
	}

	@Override
	public NearBySearchRepository get() {
		return provideNearBySearchRepository(module, apiFactoryProvider.get());
	}

	public static ApiModule_ProvideNearBySearchRepositoryFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
		return new ApiModule_ProvideNearBySearchRepositoryFactory(module, apiFactoryProvider);
	}

	/**
	 * Can be called directly with an existing ApiFactory; a null result throws
	 * NullPointerException.
	 */
	public static NearBySearchRepository provideNearBySearchRepository(ApiModule instance, ApiFactory apiFactory) {
		return Preconditions.checkNotNull(instance.provideNearBySearchRepository(apiFactory), "Cannot return null from a non-@Nullable @Provides method");
	}
}
