/*
 * Represents a load as Loading, Success holding data, or Failure holding a throwable, usable as
 * any State.
 */
package jalrevia.japantaxi.co.jp.utils

sealed class State<out T> {
    class Success<T>(val data: T) : State<T>() {
        override fun toString() = "Success:" + data
    }

    class Failure(val throwable: Throwable) : State<Nothing>() {
        override fun toString() = "Failure:" + throwable
    }

    object Loading : State<Nothing>()
}
