/*
 * Declares the app-wide singleton dependency graph, assembled from the listed modules, with the
 * Application supplied when the graph is created. It exposes the ViewModelProvider.Factory bound
 * in ViewModelModule and injects JTXApp. @Singleton providers in the modules live as long as this
 * component.
 */
package jalrevia.japantaxi.co.jp.di.component

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton
import jalrevia.japantaxi.co.jp.application.JTXApp
import jalrevia.japantaxi.co.jp.di.module.ActivityModule
import jalrevia.japantaxi.co.jp.di.module.ApiFactoryModule
import jalrevia.japantaxi.co.jp.di.module.ApiModule
import jalrevia.japantaxi.co.jp.di.module.FragmentModule
import jalrevia.japantaxi.co.jp.di.module.StoreModule
import jalrevia.japantaxi.co.jp.di.module.ViewModelModule

@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        ApiModule::class,
        ApiFactoryModule::class,
        FragmentModule::class,
        ActivityModule::class,
        StoreModule::class,
        ViewModelModule::class
    ]
)
interface ApplicationComponent {

    val viewModelFactory: ViewModelProvider.Factory

    @Component.Factory
    interface Factory {
        /**
         * BindsInstance makes the passed Application available to providers that need it, such as
         * the preferences and the JapanTaxi header lambdas.
         */
        fun create(@BindsInstance application: Application): ApplicationComponent
    }

    fun inject(application: JTXApp)
}
