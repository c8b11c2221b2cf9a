/*
 * Registers a SearchActivity injector with Dagger's Android support by placing its subcomponent
 * factory in the class-keyed map of injector factories.
 */
package jalrevia.japantaxi.co.jp.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jalrevia.japantaxi.co.jp.activity.SearchActivity;

@dagger.Module(
	subcomponents = ActivityModule_ContributeSearchActivity.SearchActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeSearchActivity {
	private ActivityModule_ContributeSearchActivity() {}

	@Binds
	@ClassKey(SearchActivity.class)
	@IntoMap
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
		SearchActivitySubcomponent.Factory builder);

	@Subcomponent
	public interface SearchActivitySubcomponent extends AndroidInjector<SearchActivity> {
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<SearchActivity> {}
	}
}
