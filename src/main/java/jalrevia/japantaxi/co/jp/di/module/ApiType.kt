/*
 * Qualifier whose Api value tells Dagger which ApiFactory binding to inject.
 */
package jalrevia.japantaxi.co.jp.di.module

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiType(val value: Api)
