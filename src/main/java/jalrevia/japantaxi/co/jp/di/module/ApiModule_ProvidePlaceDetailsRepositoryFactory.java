/*
 * Supplies a PlaceDetailsRepository by resolving an ApiFactory through its provider at get time
 * and passing it to the module's providePlaceDetailsRepository, with a null result rejected. The
 * create method and the constructor are equivalent ways to build this factory.
 */
package jalrevia.japantaxi.co.jp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.network.PlaceDetailsRepository;
import jalrevia.japantaxi.co.jp.network.core.ApiFactory;

public final class ApiModule_ProvidePlaceDetailsRepositoryFactory implements Factory<PlaceDetailsRepository> {
	private final ApiModule module;

	/**
	 * Not resolved in the constructor, so the ApiFactory is built only when get is first called.
	 */
	private final Provider<ApiFactory> apiFactoryProvider;

	public ApiModule_ProvidePlaceDetailsRepositoryFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
		this.module = module;
		this.apiFactoryProvider = apiFactoryProvider;
	}

	@Override
	public PlaceDetailsRepository get() {
		return providePlaceDetailsRepository(module, apiFactoryProvider.get());
	}

	public static ApiModule_ProvidePlaceDetailsRepositoryFactory create(ApiModule module,
			Provider<ApiFactory> apiFactoryProvider) {
		return new ApiModule_ProvidePlaceDetailsRepositoryFactory(module, apiFactoryProvider);
	}

	/**
	 * Shared by get and by direct callers; a module that returns null causes NullPointerException
	 * here rather than a null repository leaking out.
	 */
	public static PlaceDetailsRepository providePlaceDetailsRepository(ApiModule instance,
			ApiFactory apiFactory) {
		return Preconditions.checkNotNull(instance.providePlaceDetailsRepository(apiFactory), "Cannot return null from a non-@Nullable @Provides method");
	}
}
