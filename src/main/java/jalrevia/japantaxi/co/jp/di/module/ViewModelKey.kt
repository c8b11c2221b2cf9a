/*
 * Map key annotation: the ViewModel class given here becomes the key under which an IntoMap
 * binding is stored.
 */
package jalrevia.japantaxi.co.jp.di.module

import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.reflect.KClass

@MapKey
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class ViewModelKey(val value: KClass<out ViewModel>)
