/*
 * Registers a TabHistoryFragment injector with Dagger's Android support, putting its subcomponent
 * factory into the map of injector factories keyed by class.
 */
package jalrevia.japantaxi.co.jp.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jalrevia.japantaxi.co.jp.fragment.TabHistoryFragment;

@dagger.Module(
	subcomponents = FragmentModule_ContributeTabHistoryFragment.TabHistoryFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeTabHistoryFragment {
	private FragmentModule_ContributeTabHistoryFragment() {}

	/**
	 * The key is TabHistoryFragment.class, so injecting that fragment looks up this factory and
	 * uses it to build an injector for the fragment instance.
	 */
	@Binds
	@ClassKey(TabHistoryFragment.class)
	@IntoMap
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
		TabHistoryFragmentSubcomponent.Factory builder);

	@Subcomponent
	public interface TabHistoryFragmentSubcomponent extends AndroidInjector<TabHistoryFragment> {
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<TabHistoryFragment> {}
	}
}
