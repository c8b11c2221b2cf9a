/*
 * Supplies a FareRepository. get resolves an ApiFactory through its provider, gives it to the
 * module's provideFareRepository, and passes the result through a null check that throws on null.
 */
package jalrevia.japantaxi.co.jp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.network.FareRepository;
import jalrevia.japantaxi.co.jp.network.core.ApiFactory;

public final class ApiModule_ProvideFareRepositoryFactory implements Factory<FareRepository> {
	private final ApiModule module;

	/**
	 * Looked up lazily at each get instead of being stored as a value, so the ApiFactory
	 * dependency is not built until a repository is requested.
	 */
	private final Provider<ApiFactory> apiFactoryProvider;

	public ApiModule_ProvideFareRepositoryFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
		this.module = module;
		this.apiFactoryProvider = apiFactoryProvider;
	}

	@Override
	public FareRepository get() {
		return provideFareRepository(module, apiFactoryProvider.get());
	}

	public static ApiModule_ProvideFareRepositoryFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
		return new ApiModule_ProvideFareRepositoryFactory(module, apiFactoryProvider);
	}

	/**
	 * Static entry shared with get; a null from the module surfaces as NullPointerException.
	 */
	public static FareRepository provideFareRepository(ApiModule instance, ApiFactory apiFactory) {
		return Preconditions.checkNotNull(instance.provideFareRepository(apiFactory), "Cannot return null from a non-@Nullable @Provides method");
	}
}
