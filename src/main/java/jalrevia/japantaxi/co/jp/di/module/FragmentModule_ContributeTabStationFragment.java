/*
 * Registers a TabStationFragment injector with Dagger's Android support, placing its subcomponent
 * factory into the class-keyed map of injector factories.
 */
package jalrevia.japantaxi.co.jp.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jalrevia.japantaxi.co.jp.fragment.TabStationFragment;

@dagger.Module(
	subcomponents = FragmentModule_ContributeTabStationFragment.TabStationFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeTabStationFragment {
	private FragmentModule_ContributeTabStationFragment() {}

	/**
	 * The key is TabStationFragment.class, and the factory bound here builds the subcomponent that
	 * injects that fragment's fields.
	 */
	@Binds
	@ClassKey(TabStationFragment.class)
	@IntoMap
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
		TabStationFragmentSubcomponent.Factory builder);

	@Subcomponent
	public interface TabStationFragmentSubcomponent extends AndroidInjector<TabStationFragment> {
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<TabStationFragment> {}
	}
}
