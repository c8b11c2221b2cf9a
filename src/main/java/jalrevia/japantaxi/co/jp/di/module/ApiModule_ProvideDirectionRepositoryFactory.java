/*
 * Supplies a DirectionRepository from an ApiFactory. get asks apiFactoryProvider for a factory,
 * passes it to the module's provideDirectionRepository, and throws if the result is null.
 */
package jalrevia.japantaxi.co.jp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.network.DirectionRepository;
import jalrevia.japantaxi.co.jp.network.core.ApiFactory;

public final class ApiModule_ProvideDirectionRepositoryFactory implements Factory<DirectionRepository> {
	private final ApiModule module;

	/**
	 * The repository is built on whatever this provider returns at each call, whether a fresh
	 * ApiFactory or a shared one.
	 */
	private final Provider<ApiFactory> apiFactoryProvider;

	public ApiModule_ProvideDirectionRepositoryFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
		this.module = module;
		this.apiFactoryProvider = apiFactoryProvider;
	}

	@Override
	public DirectionRepository get() {
		// Two get calls mean two module calls; one repository is reused only if this factory is
		// wrapped for that.
		return provideDirectionRepository(module, apiFactoryProvider.get());
	}

	public static ApiModule_ProvideDirectionRepositoryFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
		return new ApiModule_ProvideDirectionRepositoryFactory(module, apiFactoryProvider);
	}

	public static DirectionRepository provideDirectionRepository(ApiModule instance, ApiFactory apiFactory) {
		return Preconditions.checkNotNull(instance.provideDirectionRepository(apiFactory), "Cannot return null from a non-@Nullable @Provides method");
	}
}
