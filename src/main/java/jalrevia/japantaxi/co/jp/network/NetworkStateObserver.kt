/*
 * Publishes whether a network is reachable as LiveData, registering a listener while the bound
 * lifecycle is resumed and removing it on pause. On API 24 and up a default-network callback posts
 * AVAILABLE or UNAVAILABLE; older releases listen for the connectivity broadcast and read the
 * active network info instead. Both paths use postValue, so updates from system threads reach
 * observers on the main thread.
 */
package jalrevia.japantaxi.co.jp.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Build.VERSION.SDK_INT

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import timber.log.Timber

class NetworkStateObserver(private val context: Context) : LifecycleObserver {
  enum class State {
    AVAILABLE, UNAVAILABLE
  }

  private val connectivityManager: ConnectivityManager by lazy {
    context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
  }
  /**
   * Holds no value until the first callback or broadcast arrives.
   */
  private val _state = MutableLiveData<State>()
  val state: LiveData<State>
    get() = _state

  private val callBack = Callback()
  private val receiver = Receiver()

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun start() {
    Timber.d("start")
    if (SDK_INT >= Build.VERSION_CODES.N) {
      connectivityManager.registerDefaultNetworkCallback(callBack)
    } else {
      context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }
  }

  /**
   * Must follow start on the same API branch, because unregistering a callback or receiver that
   * was never registered throws.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun stop() {
    Timber.d("stop")
    if (SDK_INT >= Build.VERSION_CODES.N) {
      connectivityManager.unregisterNetworkCallback(callBack)
    } else {
      context.unregisterReceiver(receiver)
    }
  }

  private inner class Callback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
      Timber.d("onAvailable:$network")
      _state.postValue(State.AVAILABLE)
    }

    override fun onLost(network: Network) {
      Timber.d("onLost")
      _state.postValue(State.UNAVAILABLE)
    }
  }

  private inner class Receiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      Timber.d("onReceive")
      // A null network info counts as UNAVAILABLE. A present but disconnected one posts
      // UNAVAILABLE inside the check's lambda, which returns from onReceive before check can
      // throw.
      connectivityManager.activeNetworkInfo?.let {
        check(it.isConnected) {
          _state.postValue(State.UNAVAILABLE)
          return@onReceive
        }
        _state.postValue(State.AVAILABLE)
      } ?: _state.postValue(State.UNAVAILABLE)
    }
  }
}
