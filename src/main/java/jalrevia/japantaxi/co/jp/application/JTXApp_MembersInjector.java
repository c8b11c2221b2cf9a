/*
 * Sets JTXApp's dispatchingAndroidInjector field. The create factory wraps a provider, and
 * injectMembers takes a value from that provider and passes it to the static setter. The setter
 * writes the package-private field directly, which works only because both classes share the same
 * package.
 */
package jalrevia.japantaxi.co.jp.application;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JTXApp_MembersInjector implements MembersInjector<JTXApp> {
  private final Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider;

  public JTXApp_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
  }

  public static MembersInjector<JTXApp> create(
      Provider<DispatchingAndroidInjector<Object>> dispatchingAndroidInjectorProvider) {
    return new JTXApp_MembersInjector(dispatchingAndroidInjectorProvider);
  }

  @Override
  public void injectMembers(JTXApp instance) {
    // The provider is queried on each call, so injecting twice assigns whatever the provider
    // supplies at that moment.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
  }

  public static void injectDispatchingAndroidInjector(JTXApp instance,
      DispatchingAndroidInjector<Object> dispatchingAndroidInjector) {
    // Direct field assignment; this injector performs no null check.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
