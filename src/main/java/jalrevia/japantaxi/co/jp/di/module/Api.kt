/*
 * Names the two backends whose ApiFactory instances the ApiType qualifier tells apart.
 */
package jalrevia.japantaxi.co.jp.di.module

enum class Api { JAPANTAXI, GOOGLE }
