/*
 * Supplies a SpotInfoRepository. get takes an ApiFactory from apiFactoryProvider, passes it to the
 * module's provideSpotInfoRepository, and checks the result for null.
 */
package jalrevia.japantaxi.co.jp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.network.SpotInfoRepository;
import jalrevia.japantaxi.co.jp.network.core.ApiFactory;

public final class ApiModule_ProvideSpotInfoRepositoryFactory implements Factory<SpotInfoRepository> {
	private final ApiModule module;

	/**
	 * The provider is consulted on each get, so this factory holds no ApiFactory of its own.
	 */
	private final Provider<ApiFactory> apiFactoryProvider;

	public ApiModule_ProvideSpotInfoRepositoryFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
		this.module = module;
		this.apiFactoryProvider = apiFactoryProvider;
	}

	@Override
	public SpotInfoRepository get() {
		// Each call goes back to the module, so repeated get calls build separate repositories
		// unless something else caches them.
		return provideSpotInfoRepository(module, apiFactoryProvider.get());
	}

	public static ApiModule_ProvideSpotInfoRepositoryFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
		return new ApiModule_ProvideSpotInfoRepositoryFactory(module, apiFactoryProvider);
	}

	/**
	 * A null return from the module becomes a NullPointerException carrying the message below.
	 */
	public static SpotInfoRepository provideSpotInfoRepository(ApiModule instance, ApiFactory apiFactory) {
		return Preconditions.checkNotNull(instance.provideSpotInfoRepository(apiFactory), "Cannot return null from a non-@Nullable @Provides method");
	}
}
