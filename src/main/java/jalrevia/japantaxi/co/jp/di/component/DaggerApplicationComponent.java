/*
 * Builds the app's object graph by wiring API factories, repositories, use cases, view models and
 * SharedPreferences-backed stores into providers, then writing them into the app object, two
 * activities, three tab fragments and a map controller. Control starts at
 * factory().create(application), which makes fresh modules and runs initialize once to fill every
 * provider field. The app object receives a dispatching injector keyed by class, which maps each
 * of the six screen classes to a subcomponent factory whose subcomponent writes stores, view model
 * factories and view models into the instance. Providers wrapped in DoubleCheck hand back one
 * memoized instance per component; the others build a new object on each get().
 */
package jalrevia.japantaxi.co.jp.di.component;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import jalrevia.japantaxi.co.jp.activity.MainActivity;
import jalrevia.japantaxi.co.jp.activity.MainActivity_MembersInjector;
import jalrevia.japantaxi.co.jp.activity.SearchActivity;
import jalrevia.japantaxi.co.jp.activity.SearchActivity_MembersInjector;
import jalrevia.japantaxi.co.jp.application.JTXApp;
import jalrevia.japantaxi.co.jp.application.JTXApp_MembersInjector;
import jalrevia.japantaxi.co.jp.controller.MapController;
import jalrevia.japantaxi.co.jp.controller.MapController_MembersInjector;
import jalrevia.japantaxi.co.jp.di.module.ActivityModule_ContributeMainActivity;
import jalrevia.japantaxi.co.jp.di.module.ActivityModule_ContributeSearchActivity;
import jalrevia.japantaxi.co.jp.di.module.ApiFactoryModule;
import jalrevia.japantaxi.co.jp.di.module.ApiFactoryModule_ProvideGoogleApiFactoryFactory;
import jalrevia.japantaxi.co.jp.di.module.ApiFactoryModule_ProvideJapanTaxiApiFactoryFactory;
import jalrevia.japantaxi.co.jp.di.module.ApiModule;
import jalrevia.japantaxi.co.jp.di.module.ApiModule_ProvideAutoCompleteRepositoryFactory;
import jalrevia.japantaxi.co.jp.di.module.ApiModule_ProvideDirectionRepositoryFactory;
import jalrevia.japantaxi.co.jp.di.module.ApiModule_ProvideFareRepositoryFactory;
import jalrevia.japantaxi.co.jp.di.module.ApiModule_ProvideNearBySearchRepositoryFactory;
import jalrevia.japantaxi.co.jp.di.module.ApiModule_ProvidePlaceDetailsRepositoryFactory;
import jalrevia.japantaxi.co.jp.di.module.ApiModule_ProvideSpotInfoRepositoryFactory;
import jalrevia.japantaxi.co.jp.di.module.FragmentModule_ContributeMapController;
import jalrevia.japantaxi.co.jp.di.module.FragmentModule_ContributeTabHistoryFragment;
import jalrevia.japantaxi.co.jp.di.module.FragmentModule_ContributeTabLandmarkFragment;
import jalrevia.japantaxi.co.jp.di.module.FragmentModule_ContributeTabStationFragment;
import jalrevia.japantaxi.co.jp.di.module.StoreModule;
import jalrevia.japantaxi.co.jp.di.module.StoreModule_ProvideDefaultSharedPreferencesFactory;
import jalrevia.japantaxi.co.jp.di.module.StoreModule_ProvideHistoryStoreFactory;
import jalrevia.japantaxi.co.jp.di.module.StoreModule_ProvideLastLocationStoreFactory;
import jalrevia.japantaxi.co.jp.di.module.StoreModule_ProvideOpenAppCountStoreFactory;
import jalrevia.japantaxi.co.jp.fragment.TabHistoryFragment;
import jalrevia.japantaxi.co.jp.fragment.TabHistoryFragment_MembersInjector;
import jalrevia.japantaxi.co.jp.fragment.TabLandmarkFragment;
import jalrevia.japantaxi.co.jp.fragment.TabLandmarkFragment_MembersInjector;
import jalrevia.japantaxi.co.jp.fragment.TabStationFragment;
import jalrevia.japantaxi.co.jp.fragment.TabStationFragment_MembersInjector;
import jalrevia.japantaxi.co.jp.network.AutoCompleteRepository;
import jalrevia.japantaxi.co.jp.network.DirectionRepository;
import jalrevia.japantaxi.co.jp.network.FareRepository;
import jalrevia.japantaxi.co.jp.network.NearBySearchRepository;
import jalrevia.japantaxi.co.jp.network.PlaceDetailsRepository;
import jalrevia.japantaxi.co.jp.network.SpotInfoRepository;
import jalrevia.japantaxi.co.jp.network.core.ApiFactory;
import jalrevia.japantaxi.co.jp.store.HistoryStore;
import jalrevia.japantaxi.co.jp.store.LastLocationStore;
import jalrevia.japantaxi.co.jp.store.OpenAppCountStore;
import jalrevia.japantaxi.co.jp.usecase.FetchDirectionUseCase;
import jalrevia.japantaxi.co.jp.usecase.FetchDirectionUseCase_Factory;
import jalrevia.japantaxi.co.jp.usecase.FetchFareUseCase;
import jalrevia.japantaxi.co.jp.usecase.FetchFareUseCase_Factory;
import jalrevia.japantaxi.co.jp.usecase.FetchNearBySearchUseCase;
import jalrevia.japantaxi.co.jp.usecase.FetchNearBySearchUseCase_Factory;
import jalrevia.japantaxi.co.jp.usecase.FetchPlaceDetailsUseCase;
import jalrevia.japantaxi.co.jp.usecase.FetchPlaceDetailsUseCase_Factory;
import jalrevia.japantaxi.co.jp.usecase.FetchPlacesUseCase;
import jalrevia.japantaxi.co.jp.usecase.FetchPlacesUseCase_Factory;
import jalrevia.japantaxi.co.jp.usecase.FetchSpotInfoUseCase;
import jalrevia.japantaxi.co.jp.usecase.FetchSpotInfoUseCase_Factory;
import jalrevia.japantaxi.co.jp.viewmodel.LandmarkViewModel;
import jalrevia.japantaxi.co.jp.viewmodel.LandmarkViewModel_Factory;
import jalrevia.japantaxi.co.jp.viewmodel.MapViewModel;
import jalrevia.japantaxi.co.jp.viewmodel.MapViewModel_Factory;
import jalrevia.japantaxi.co.jp.viewmodel.SearchViewModel;
import jalrevia.japantaxi.co.jp.viewmodel.SearchViewModel_Factory;
import jalrevia.japantaxi.co.jp.viewmodel.StationViewModel;
import jalrevia.japantaxi.co.jp.viewmodel.StationViewModel_Factory;
import jalrevia.japantaxi.co.jp.viewmodel.factory.ViewModelFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerApplicationComponent implements ApplicationComponent {
  // Always yields the Application passed to create; the first ApiFactory and the default
  // SharedPreferences are both built from it.
  private Provider<Application> applicationProvider;

  // Memoized ApiFactory built from the module and the Application; the near-by-search,
  // autocomplete, place details, spot info and fare repositories all draw on this single instance.
  private Provider<ApiFactory> provideJapanTaxiApiFactoryProvider;

  private Provider<NearBySearchRepository> provideNearBySearchRepositoryProvider;

  // Unscoped, so each get() builds a new use case, though every one wraps the same memoized
  // repository; the station and landmark view model providers share it.
  private Provider<FetchNearBySearchUseCase> fetchNearBySearchUseCaseProvider;

  private Provider<StationViewModel> stationViewModelProvider;

  private Provider<LandmarkViewModel> landmarkViewModelProvider;

  private Provider<AutoCompleteRepository> provideAutoCompleteRepositoryProvider;

  private Provider<FetchPlacesUseCase> fetchPlacesUseCaseProvider;

  private Provider<PlaceDetailsRepository> providePlaceDetailsRepositoryProvider;

  private Provider<FetchPlaceDetailsUseCase> fetchPlaceDetailsUseCaseProvider;

  private Provider<SearchViewModel> searchViewModelProvider;

  private Provider<SpotInfoRepository> provideSpotInfoRepositoryProvider;

  private Provider<FetchSpotInfoUseCase> fetchSpotInfoUseCaseProvider;

  private Provider<FareRepository> provideFareRepositoryProvider;

  private Provider<FetchFareUseCase> fetchFareUseCaseProvider;

  // A second memoized ApiFactory built from the module alone, with no Application; only the
  // direction repository uses it, so directions go through a different factory than the other five
  // repositories.
  private Provider<ApiFactory> provideGoogleApiFactoryProvider;

  private Provider<DirectionRepository> provideDirectionRepositoryProvider;

  private Provider<FetchDirectionUseCase> fetchDirectionUseCaseProvider;

  private Provider<MapViewModel> mapViewModelProvider;

  private Provider<HistoryStore> provideHistoryStoreProvider;

  // Memoized preferences from the Application; the history, last-location and open-app-count
  // stores are all built over this one SharedPreferences object.
  private Provider<SharedPreferences> provideDefaultSharedPreferencesProvider;

  private Provider<LastLocationStore> provideLastLocationStoreProvider;

  private Provider<OpenAppCountStore> provideOpenAppCountStoreProvider;

  // Each get() on this and the five subcomponent factory providers below returns a new factory
  // object; they are reached only through the class-keyed injector map.
  private Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ContributeSearchActivity.SearchActivitySubcomponent.Factory> searchActivitySubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeTabHistoryFragment.TabHistoryFragmentSubcomponent.Factory> tabHistoryFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeMapController.MapControllerSubcomponent.Factory> mapControllerSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeTabStationFragment.TabStationFragmentSubcomponent.Factory> tabStationFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ContributeTabLandmarkFragment.TabLandmarkFragmentSubcomponent.Factory> tabLandmarkFragmentSubcomponentFactoryProvider;

  // All wiring happens in initialize, so every provider field is set before inject or
  // getViewModelFactory can run; the constructor is private, so instances come only through
  // Factory.
  private DaggerApplicationComponent(ApiModule apiModuleParam,
      ApiFactoryModule apiFactoryModuleParam, StoreModule storeModuleParam,
      Application applicationParam) {
    initialize(apiModuleParam, apiFactoryModuleParam, storeModuleParam, applicationParam);
  }

  public static ApplicationComponent.Factory factory() {
    return new Factory();
  }

  // Maps each of the six injectable classes to its subcomponent factory provider; the raw casts
  // widen each typed provider to the map's wildcard value type. A class absent from this map has
  // no entry for the dispatching injector to find.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builder()
        .put(TabLandmarkFragment.class, (Provider) tabLandmarkFragmentSubcomponentFactoryProvider)
        .put(TabStationFragment.class, (Provider) tabStationFragmentSubcomponentFactoryProvider)
        .put(MapController.class, (Provider) mapControllerSubcomponentFactoryProvider)
        .put(TabHistoryFragment.class, (Provider) tabHistoryFragmentSubcomponentFactoryProvider)
        .put(SearchActivity.class, (Provider) searchActivitySubcomponentFactoryProvider)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider)
        .build();
  }

  // A new dispatching injector on each call; the string-keyed map passed second is empty, so
  // lookups rest on the class-keyed map alone.
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  // Four view model classes mapped to unscoped providers, so each get() on an entry builds a new
  // view model with new use cases around the shared repositories.
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
      ) {
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(StationViewModel.class, (Provider) stationViewModelProvider, LandmarkViewModel.class, (Provider) landmarkViewModelProvider, SearchViewModel.class, (Provider) searchViewModelProvider, MapViewModel.class, (Provider) mapViewModelProvider);
  }

  // Called by getViewModelFactory and by the map controller and search activity injections; each
  // call builds a new ViewModelFactory and a new map, though all of them share the same providers.
  private ViewModelFactory getViewModelFactory2() {
    return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
  }

  // A new use case each call, wrapping the memoized spot info repository; the fare and direction
  // helpers below follow the same pattern.
  private FetchSpotInfoUseCase getFetchSpotInfoUseCase() {
    return new FetchSpotInfoUseCase(provideSpotInfoRepositoryProvider.get());
  }

  private FetchFareUseCase getFetchFareUseCase() {
    return new FetchFareUseCase(provideFareRepositoryProvider.get());
  }

  private FetchDirectionUseCase getFetchDirectionUseCase() {
    return new FetchDirectionUseCase(provideDirectionRepositoryProvider.get());
  }

  // Built directly rather than through mapViewModelProvider, so the view model injected into the
  // map controller is a separate object from any MapViewModel obtained from that provider.
  private MapViewModel getMapViewModel() {
    return new MapViewModel(getFetchSpotInfoUseCase(), getFetchFareUseCase(), getFetchDirectionUseCase());
  }

  // Order is required: each provider is created from ones assigned earlier, and reading a field
  // before its assignment would capture null. Example chain: Application, then ApiFactory, then
  // NearBySearchRepository, then FetchNearBySearchUseCase, then the station and landmark view
  // models.
  @SuppressWarnings("unchecked")
  private void initialize(final ApiModule apiModuleParam,
      final ApiFactoryModule apiFactoryModuleParam, final StoreModule storeModuleParam,
      final Application applicationParam) {
    // Anonymous inner providers that return a new factory on each get(); being inner, the
    // factories they build can reach this component's store and view model providers.
    this.tabLandmarkFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeTabLandmarkFragment.TabLandmarkFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeTabLandmarkFragment.TabLandmarkFragmentSubcomponent.Factory get() {
        return new TabLandmarkFragmentSubcomponentFactory();
      }
    };
    this.tabStationFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeTabStationFragment.TabStationFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeTabStationFragment.TabStationFragmentSubcomponent.Factory get() {
        return new TabStationFragmentSubcomponentFactory();
      }
    };
    this.mapControllerSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeMapController.MapControllerSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeMapController.MapControllerSubcomponent.Factory get() {
        return new MapControllerSubcomponentFactory();
      }
    };
    this.tabHistoryFragmentSubcomponentFactoryProvider = new Provider<FragmentModule_ContributeTabHistoryFragment.TabHistoryFragmentSubcomponent.Factory>() {
      @Override
      public FragmentModule_ContributeTabHistoryFragment.TabHistoryFragmentSubcomponent.Factory get(
          ) {
        return new TabHistoryFragmentSubcomponentFactory();
      }
    };
    this.searchActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeSearchActivity.SearchActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributeSearchActivity.SearchActivitySubcomponent.Factory get() {
        return new SearchActivitySubcomponentFactory();
      }
    };
    this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    // Wraps the given instance so it can feed providers that need the Application.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // DoubleCheck memoizes: the first get() builds the ApiFactory through the module, and later
    // calls return that same instance.
    this.provideJapanTaxiApiFactoryProvider = DoubleCheck.provider(ApiFactoryModule_ProvideJapanTaxiApiFactoryFactory.create(apiFactoryModuleParam, applicationProvider));
    this.provideNearBySearchRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideNearBySearchRepositoryFactory.create(apiModuleParam, provideJapanTaxiApiFactoryProvider));
    // Left unwrapped, so each get() yields a new use case instance.
    this.fetchNearBySearchUseCaseProvider = FetchNearBySearchUseCase_Factory.create(provideNearBySearchRepositoryProvider);
    this.stationViewModelProvider = StationViewModel_Factory.create(fetchNearBySearchUseCaseProvider);
    this.landmarkViewModelProvider = LandmarkViewModel_Factory.create(fetchNearBySearchUseCaseProvider);
    this.provideAutoCompleteRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideAutoCompleteRepositoryFactory.create(apiModuleParam, provideJapanTaxiApiFactoryProvider));
    this.fetchPlacesUseCaseProvider = FetchPlacesUseCase_Factory.create(provideAutoCompleteRepositoryProvider);
    this.providePlaceDetailsRepositoryProvider = DoubleCheck.provider(ApiModule_ProvidePlaceDetailsRepositoryFactory.create(apiModuleParam, provideJapanTaxiApiFactoryProvider));
    this.fetchPlaceDetailsUseCaseProvider = FetchPlaceDetailsUseCase_Factory.create(providePlaceDetailsRepositoryProvider);
    // The search view model needs two use cases, one over autocomplete and one over place details,
    // both drawing on the first ApiFactory.
    this.searchViewModelProvider = SearchViewModel_Factory.create(fetchPlacesUseCaseProvider, fetchPlaceDetailsUseCaseProvider);
    this.provideSpotInfoRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideSpotInfoRepositoryFactory.create(apiModuleParam, provideJapanTaxiApiFactoryProvider));
    this.fetchSpotInfoUseCaseProvider = FetchSpotInfoUseCase_Factory.create(provideSpotInfoRepositoryProvider);
    this.provideFareRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideFareRepositoryFactory.create(apiModuleParam, provideJapanTaxiApiFactoryProvider));
    this.fetchFareUseCaseProvider = FetchFareUseCase_Factory.create(provideFareRepositoryProvider);
    // Needs no Application, unlike the first ApiFactory; only the direction repository on the next
    // line is built from it.
    this.provideGoogleApiFactoryProvider = DoubleCheck.provider(ApiFactoryModule_ProvideGoogleApiFactoryFactory.create(apiFactoryModuleParam));
    this.provideDirectionRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideDirectionRepositoryFactory.create(apiModuleParam, provideGoogleApiFactoryProvider));
    this.fetchDirectionUseCaseProvider = FetchDirectionUseCase_Factory.create(provideDirectionRepositoryProvider);
    // Feeds only the view model map; the map controller's injection builds its MapViewModel
    // through getMapViewModel instead.
    this.mapViewModelProvider = MapViewModel_Factory.create(fetchSpotInfoUseCaseProvider, fetchFareUseCaseProvider, fetchDirectionUseCaseProvider);
    // Must precede the three stores below, which all take this provider and so share one
    // SharedPreferences object.
    this.provideDefaultSharedPreferencesProvider = DoubleCheck.provider(StoreModule_ProvideDefaultSharedPreferencesFactory.create(storeModuleParam, applicationProvider));
    this.provideHistoryStoreProvider = DoubleCheck.provider(StoreModule_ProvideHistoryStoreFactory.create(storeModuleParam, provideDefaultSharedPreferencesProvider));
    this.provideLastLocationStoreProvider = DoubleCheck.provider(StoreModule_ProvideLastLocationStoreFactory.create(storeModuleParam, provideDefaultSharedPreferencesProvider));
    this.provideOpenAppCountStoreProvider = DoubleCheck.provider(StoreModule_ProvideOpenAppCountStoreFactory.create(storeModuleParam, provideDefaultSharedPreferencesProvider));
  }

  // Sole entry point for the app object; it receives the dispatching injector that later serves
  // the activities, fragments and map controller.
  @Override
  public void inject(JTXApp application) {
    injectJTXApp(application);
  }

  // Returns a new ViewModelFactory on each call, backed by the same view model providers.
  @Override
  public ViewModelProvider.Factory getViewModelFactory() {
    return getViewModelFactory2();
  }

  // The dispatching injector is built at this point from providers already set in initialize, so
  // this must not run before construction completes.
  private JTXApp injectJTXApp(JTXApp instance) {
    JTXApp_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  // Each create call makes new modules and a new component, so two calls give two independent
  // graphs with separate memoized API factories, repositories and stores.
  private static final class Factory implements ApplicationComponent.Factory {
    @Override
    public ApplicationComponent create(Application application) {
      // A null application fails here with a NullPointerException before any module or provider is
      // built.
      Preconditions.checkNotNull(application);
      return new DaggerApplicationComponent(new ApiModule(), new ApiFactoryModule(), new StoreModule(), application);
    }
  }

  // Rejects a null fragment, then returns a subcomponent that keeps nothing from it; the other
  // five factories below work the same way.
  private final class TabLandmarkFragmentSubcomponentFactory implements FragmentModule_ContributeTabLandmarkFragment.TabLandmarkFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeTabLandmarkFragment.TabLandmarkFragmentSubcomponent create(
        TabLandmarkFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new TabLandmarkFragmentSubcomponentImpl(arg0);
    }
  }

  private final class TabLandmarkFragmentSubcomponentImpl implements FragmentModule_ContributeTabLandmarkFragment.TabLandmarkFragmentSubcomponent {
    /**
     * Stores nothing; injection reads only the outer component's providers.
     */
    private TabLandmarkFragmentSubcomponentImpl(TabLandmarkFragment arg0) {


    }

    @Override
    public void inject(TabLandmarkFragment arg0) {
      injectTabLandmarkFragment(arg0);
    }

    private TabLandmarkFragment injectTabLandmarkFragment(TabLandmarkFragment instance) {
      // Injects a Lazy, so the history store and the preferences behind it are not built until the
      // fragment first asks; being over a memoized provider, it yields the same store the history
      // tab and activities get.
      TabLandmarkFragment_MembersInjector.injectHistoryStore(instance, DoubleCheck.lazy(provideHistoryStoreProvider));
      return instance;
    }
  }

  private final class TabStationFragmentSubcomponentFactory implements FragmentModule_ContributeTabStationFragment.TabStationFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeTabStationFragment.TabStationFragmentSubcomponent create(
        TabStationFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new TabStationFragmentSubcomponentImpl(arg0);
    }
  }

  private final class TabStationFragmentSubcomponentImpl implements FragmentModule_ContributeTabStationFragment.TabStationFragmentSubcomponent {
    private TabStationFragmentSubcomponentImpl(TabStationFragment arg0) {


    }

    @Override
    public void inject(TabStationFragment arg0) {
      injectTabStationFragment(arg0);
    }

    private TabStationFragment injectTabStationFragment(TabStationFragment instance) {
      // Same deferred, shared history store as the landmark tab receives.
      TabStationFragment_MembersInjector.injectHistoryStore(instance, DoubleCheck.lazy(provideHistoryStoreProvider));
      return instance;
    }
  }

  private final class MapControllerSubcomponentFactory implements FragmentModule_ContributeMapController.MapControllerSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeMapController.MapControllerSubcomponent create(
        MapController arg0) {
      Preconditions.checkNotNull(arg0);
      return new MapControllerSubcomponentImpl(arg0);
    }
  }

  private final class MapControllerSubcomponentImpl implements FragmentModule_ContributeMapController.MapControllerSubcomponent {
    private MapControllerSubcomponentImpl(MapController arg0) {


    }

    @Override
    public void inject(MapController arg0) {
      injectMapController(arg0);
    }

    private MapController injectMapController(MapController instance) {
      // The last-location store is the shared memoized one, while the ViewModelFactory and
      // MapViewModel are new per injection, so two injected controllers never share a view model
      // object.
      MapController_MembersInjector.injectLastLocationStore(instance, provideLastLocationStoreProvider.get());
      MapController_MembersInjector.injectViewModelFactory(instance, getViewModelFactory2());
      MapController_MembersInjector.injectViewModel(instance, getMapViewModel());
      return instance;
    }
  }

  private final class TabHistoryFragmentSubcomponentFactory implements FragmentModule_ContributeTabHistoryFragment.TabHistoryFragmentSubcomponent.Factory {
    @Override
    public FragmentModule_ContributeTabHistoryFragment.TabHistoryFragmentSubcomponent create(
        TabHistoryFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new TabHistoryFragmentSubcomponentImpl(arg0);
    }
  }

  private final class TabHistoryFragmentSubcomponentImpl implements FragmentModule_ContributeTabHistoryFragment.TabHistoryFragmentSubcomponent {
    private TabHistoryFragmentSubcomponentImpl(TabHistoryFragment arg0) {


    }

    @Override
    public void inject(TabHistoryFragment arg0) {
      injectTabHistoryFragment(arg0);
    }

    private TabHistoryFragment injectTabHistoryFragment(TabHistoryFragment instance) {
      // Direct get(), so if nothing built it earlier this call builds the SharedPreferences and
      // history store at injection time, unlike the lazy handle the other tabs receive.
      TabHistoryFragment_MembersInjector.injectHistoryStore(instance, provideHistoryStoreProvider.get());
      return instance;
    }
  }

  private final class SearchActivitySubcomponentFactory implements ActivityModule_ContributeSearchActivity.SearchActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ContributeSearchActivity.SearchActivitySubcomponent create(
        SearchActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SearchActivitySubcomponentImpl(arg0);
    }
  }

  private final class SearchActivitySubcomponentImpl implements ActivityModule_ContributeSearchActivity.SearchActivitySubcomponent {
    private SearchActivitySubcomponentImpl(SearchActivity arg0) {


    }

    @Override
    public void inject(SearchActivity arg0) {
      injectSearchActivity(arg0);
    }

    private SearchActivity injectSearchActivity(SearchActivity instance) {
      // The shared history store plus a new ViewModelFactory, whose map includes the search view
      // model provider.
      SearchActivity_MembersInjector.injectHistoryStore(instance, provideHistoryStoreProvider.get());
      SearchActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory2());
      return instance;
    }
  }

  private final class MainActivitySubcomponentFactory implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ContributeMainActivity.MainActivitySubcomponent create(MainActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new MainActivitySubcomponentImpl(arg0);
    }
  }

  private final class MainActivitySubcomponentImpl implements ActivityModule_ContributeMainActivity.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivity arg0) {


    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // All three stores are memoized and share one SharedPreferences object, so the main activity
      // sees the same store instances as the fragments, search activity and map controller.
      MainActivity_MembersInjector.injectHistoryStore(instance, provideHistoryStoreProvider.get());
      MainActivity_MembersInjector.injectOpenAppCountStore(instance, provideOpenAppCountStoreProvider.get());
      MainActivity_MembersInjector.injectLastLocationStore(instance, provideLastLocationStoreProvider.get());
      return instance;
    }
  }
}
