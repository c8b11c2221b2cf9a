/*
 * Registers a TabLandmarkFragment injector with Dagger's Android support, adding its subcomponent
 * factory to the map of injector factories keyed by class.
 */
package jalrevia.japantaxi.co.jp.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jalrevia.japantaxi.co.jp.fragment.TabLandmarkFragment;

@dagger.Module(
	subcomponents = FragmentModule_ContributeTabLandmarkFragment.TabLandmarkFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeTabLandmarkFragment {
	private FragmentModule_ContributeTabLandmarkFragment() {}

	/**
	 * The key is TabLandmarkFragment.class, and a fragment of that class is injected through the
	 * subcomponent this factory creates.
	 */
	@Binds
	@ClassKey(TabLandmarkFragment.class)
	@IntoMap
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
		TabLandmarkFragmentSubcomponent.Factory builder);

	@Subcomponent
	public interface TabLandmarkFragmentSubcomponent extends AndroidInjector<TabLandmarkFragment> {
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<TabLandmarkFragment> {}
	}
}
