/*
 * Supplies an AutoCompleteRepository. get pulls an ApiFactory from its provider and hands it to
 * the module's provideAutoCompleteRepository, failing if the module returns null. The repository
 * is built on whichever ApiFactory binding is wired into apiFactoryProvider.
 */
package jalrevia.japantaxi.co.jp.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.network.AutoCompleteRepository;
import jalrevia.japantaxi.co.jp.network.core.ApiFactory;

public final class ApiModule_ProvideAutoCompleteRepositoryFactory implements Factory<AutoCompleteRepository> {
	private final ApiModule module;

	/**
	 * Resolved on each get, so creating this factory does not yet build an ApiFactory.
	 */
	private final Provider<ApiFactory> apiFactoryProvider;

	public ApiModule_ProvideAutoCompleteRepositoryFactory(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
		this.module = module;
		this.apiFactoryProvider = apiFactoryProvider;
	}

	@Override
	public AutoCompleteRepository get() {
		return provideAutoCompleteRepository(module, apiFactoryProvider.get());
	}

	public static ApiModule_ProvideAutoCompleteRepositoryFactory create(ApiModule module, Provider<ApiFactory> apiFactoryProvider) {
		return new ApiModule_ProvideAutoCompleteRepositoryFactory(module, apiFactoryProvider);
	}

	/**
	 * Used by get and by any direct caller; a null repository raises NullPointerException with the
	 * message below.
	 */
	public static AutoCompleteRepository provideAutoCompleteRepository(ApiModule instance, ApiFactory apiFactory) {
		return Preconditions.checkNotNull(instance.provideAutoCompleteRepository(apiFactory), "Cannot return null from a non-@Nullable @Provides method");
	}
}
