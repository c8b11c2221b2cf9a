/*
 * Registers a MapController injector with Dagger's Android support by adding its subcomponent
 * factory to the class-keyed map of injector factories.
 */
package jalrevia.japantaxi.co.jp.di.module;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jalrevia.japantaxi.co.jp.controller.MapController;

@dagger.Module(
	subcomponents = FragmentModule_ContributeMapController.MapControllerSubcomponent.class
)
public abstract class FragmentModule_ContributeMapController {
	private FragmentModule_ContributeMapController() {}

	/**
	 * MapController.class is the map key, and looking it up returns this subcomponent factory,
	 * whose injector fills the controller's injected fields.
	 */
	@Binds
	@ClassKey(MapController.class)
	@IntoMap
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
		MapControllerSubcomponent.Factory builder);

	@Subcomponent
	public interface MapControllerSubcomponent extends AndroidInjector<MapController> {
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<MapController> {}
	}
}
