/*
 * Registers a MainActivity injector with Dagger's Android support by adding its subcomponent
 * factory to a map of injector factories keyed by class.
 */
package jalrevia.japantaxi.co.jp.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jalrevia.japantaxi.co.jp.activity.MainActivity;

@dagger.Module(
	subcomponents = ActivityModule_ContributeMainActivity.MainActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeMainActivity {
	private ActivityModule_ContributeMainActivity() {}

	/**
	 * Looking up MainActivity.class in that map yields this factory, which builds a subcomponent
	 * whose inject call fills the activity's injected fields.
	 */
	@Binds
	@ClassKey(MainActivity.class)
	@IntoMap
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
		MainActivitySubcomponent.Factory builder);

	@Subcomponent
	public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<MainActivity> {}
	}
}
