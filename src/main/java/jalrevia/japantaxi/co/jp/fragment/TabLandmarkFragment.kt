/*
 * Shows landmarks near the app's stored current position and lets the user pick one. Once the view
 * exists, it asks the view model for landmarks and observes the returned state, switching between
 * a shared loading/empty panel and the list view. Results are deduplicated by name into a list
 * held by the fragment, which backs both the adapter and the click handler. Picking a row writes
 * that landmark's coordinate back into the app, records it in the history store, and finishes the
 * host activity with an OK result.
 */
package jalrevia.japantaxi.co.jp.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import jalrevia.japantaxi.co.jp.R
import jalrevia.japantaxi.co.jp.application.JTXApp
import jalrevia.japantaxi.co.jp.data.SearchInfo
import jalrevia.japantaxi.co.jp.model.Coordinate
import jalrevia.japantaxi.co.jp.model.Landmark
import jalrevia.japantaxi.co.jp.store.HistoryStore
import jalrevia.japantaxi.co.jp.utils.State
import jalrevia.japantaxi.co.jp.viewmodel.LandmarkViewModel
import timber.log.Timber

class TabLandmarkFragment : Fragment(R.layout.fragment_tab_landmark) {

    /**
     * The store is resolved with get() only when a row is clicked, so it is not created during
     * injection.
     */
    @Inject
    lateinit var historyStore: dagger.Lazy<HistoryStore>

    private lateinit var selectPlaceListView: ListView
    private lateinit var loadLayout: LinearLayout
    /**
     * The adapter and the click handler both index into this list, so row positions always match
     * its entries.
     */
    private val landmarks: MutableList<Landmark> = mutableListOf()

    /**
     * The factory comes from the application component, so the activity's application must be a
     * JTXApp.
     */
    private val viewModel: LandmarkViewModel by viewModels {
        (requireActivity().application as JTXApp).applicationComponent.viewModelFactory
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so historyStore is set before any later lifecycle
        // callback.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        selectPlaceListView = view.findViewById(R.id.SelectPlaceItem_ListView3)
        loadLayout = view.findViewById(R.id.SelectPlaceItem_EmptyLayout3)
        // Both views are looked up before fetch because the observer touches them as soon as
        // Loading arrives.
        fetch()
    }

    private fun showEmptyPanel() {
        // Skips the update once the fragment is detached, since requireContext would throw.
        if (isDetached) return
        loadLayout.findViewById<View>(R.id.SelectPlaceItem_Progressbar).visibility = View.INVISIBLE
        loadLayout.findViewById<TextView>(R.id.SelectPlaceItem_TitleText).apply {
            text = getString(R.string.not_found)
            setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlack))
        }
        loadLayout.visibility = View.VISIBLE
    }

    /**
     * True shows the panel with the searching text; false hides the whole panel but leaves the
     * progress bar visible for the next time it is shown.
     */
    private fun showLoadPanel(isVisible: Boolean) {
        if (isDetached) return
        loadLayout.findViewById<View>(R.id.SelectPlaceItem_Progressbar).visibility = View.VISIBLE
        loadLayout.findViewById<TextView>(R.id.SelectPlaceItem_TitleText).apply {
            setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlack))
            if (isVisible) text = getString(R.string.searching)
        }
        loadLayout.findViewById<View>(R.id.SelectPlaceItem_DetailText).visibility = View.GONE
        loadLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun fetch() {
        val myApp = requireActivity().application as JTXApp
        // Observing with viewLifecycleOwner stops updates when the view is destroyed.
        viewModel.fetch(Coordinate(myApp.currentLat, myApp.currentLng)).observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is State.Loading -> {
                    showLoadPanel(true)
                    selectPlaceListView.visibility = View.GONE
                }
                is State.Success -> onFetched(state.data)
                is State.Failure -> {
                    // A failure is logged and then treated as an empty result, so the user sees
                    // the not-found panel.
                    Timber.e(state.throwable)
                    onFetched(emptyList())
                }
            }
        })
    }

    private fun onFetched(result: List<Landmark>) {
        if (result.isEmpty()) {
            // The list view stays hidden, as it was set during Loading.
            showEmptyPanel()
            return
        }
        showLoadPanel(false)
        // For results named A, B, A, the list holds A and B, and the first A's coordinate and
        // address are kept.
        landmarks.clear()
        // Keep only the first landmark of each name
        landmarks.addAll(result.distinctBy { it.name })
        val adapter = LandmarkListAdapter(requireActivity(), landmarks)
        selectPlaceListView.apply {
            visibility = View.VISIBLE
            this.adapter = adapter
            onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
                val landmark = landmarks[i]
                // This destructures by position, so it relies on Landmark's first three components
                // being name, coordinate and address.
                val (name, coordinate, address) = landmark
                val myApp = requireActivity().application as JTXApp
                // The picked place becomes the app's current position, which the next fetch also
                // reads.
                myApp.currentLat = coordinate.latitude
                myApp.currentLng = coordinate.longitude
                val searchInfo = SearchInfo(
                    latitude = coordinate.latitude,
                    longitude = coordinate.longitude,
                    title = name,
                    detail = address
                )
                historyStore.get().add(searchInfo)
                requireActivity().run {
                    // No data intent is attached; the choice reaches others only through the app's
                    // position fields and the history store.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }
}
