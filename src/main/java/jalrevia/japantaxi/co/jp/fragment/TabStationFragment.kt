/*
 * Lists stations near the app's current position and, when one is tapped, makes it the new current
 * position, saves it to history and closes the host activity with RESULT_OK. Once the view exists,
 * the fragment asks StationViewModel for landmarks near the app-wide latitude and longitude. It
 * observes the returned state for as long as the view lives. The landmarks list is shared by the
 * adapter and the click handler, so a tapped position points at the same entry the list shows.
 */
package jalrevia.japantaxi.co.jp.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import dagger.Lazy
import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import jalrevia.japantaxi.co.jp.R
import jalrevia.japantaxi.co.jp.application.JTXApp
import jalrevia.japantaxi.co.jp.data.SearchInfo
import jalrevia.japantaxi.co.jp.model.Coordinate
import jalrevia.japantaxi.co.jp.model.Landmark
import jalrevia.japantaxi.co.jp.store.HistoryStore
import jalrevia.japantaxi.co.jp.utils.State
import jalrevia.japantaxi.co.jp.viewmodel.StationViewModel

import timber.log.Timber

class TabStationFragment : Fragment(R.layout.fragment_tab_station) {

    /**
     * The view model belongs to this fragment but is built by the factory held in the application
     * component.
     */
    private val viewModel: StationViewModel by viewModels { 
        (requireActivity().application as JTXApp).applicationComponent.viewModelFactory 
    }

    /**
     * Wrapped in Lazy, so the store is only obtained when get() is first called on item tap.
     */
    @Inject lateinit var historyStore: Lazy<HistoryStore>

    private val landmarks = mutableListOf<Landmark>()

    private lateinit var selectPlaceListView: ListView
    private lateinit var loadLayout: LinearLayout

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so historyStore is set before any later lifecycle
        // code can use it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        selectPlaceListView = view.findViewById(R.id.SelectPlaceItem_ListView3)
        loadLayout = view.findViewById(R.id.SelectPlaceItem_EmptyLayout3)
        // The fetch starts only after both views are found, because the observer uses them and
        // needs viewLifecycleOwner, which exists only after the view is created.
        fetchNearStation()
    }

    private fun showEmptyPanel() {
        if (isDetached) return
        val progress = loadLayout.findViewById<View>(R.id.SelectPlaceItem_Progressbar)
        progress.visibility = View.INVISIBLE

        val textView = loadLayout.findViewById<TextView>(R.id.SelectPlaceItem_TitleText)
        textView.text = getString(R.string.not_found)
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlack))
        loadLayout.visibility = View.VISIBLE
    }

    /**
     * With true, it shows the spinner and the searching text; with false, it hides the whole
     * panel, so the spinner it just made visible is not seen.
     */
    private fun showLoadPanel(isVisible: Boolean) {
        if (isDetached) return
        val progress = loadLayout.findViewById<View>(R.id.SelectPlaceItem_Progressbar)
        progress.visibility = View.VISIBLE

        val textView = loadLayout.findViewById<TextView>(R.id.SelectPlaceItem_TitleText)
        textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlack))

        if (isVisible) {
            textView.text = getString(R.string.searching)
        }

        loadLayout.findViewById<View>(R.id.SelectPlaceItem_DetailText).visibility = View.GONE

        loadLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun fetchNearStation() {
        val app = requireActivity().application as JTXApp
        viewModel.fetch(Coordinate(app.currentLat, app.currentLng))
            .observe(viewLifecycleOwner) { state ->
                when (state) {
                    is State.Loading -> {
                        showLoadPanel(true)
                        selectPlaceListView.visibility = View.GONE
                    }
                    is State.Success -> {
                        onFetchedNearStation(state.data)
                    }
                    is State.Failure -> {
                        Timber.e(state.throwable)
                        // A failure is logged and then treated like an empty result, so the user
                        // sees the not_found panel.
                        onFetchedNearStation(emptyList())
                    }
                }
            }
    }

    private fun onFetchedNearStation(result: List<Landmark>) {
        if (result.isEmpty()) {
            showEmptyPanel()
        } else {
            showLoadPanel(false)

            // Clearing first means a later Success replaces the rows instead of adding to them.
            landmarks.clear()
            // keep only the first landmark for each name
            landmarks.addAll(result.distinctBy { it.name })

            val listAdapter = NearStationListAdapter(requireActivity(), landmarks)

            selectPlaceListView.visibility = View.VISIBLE
            selectPlaceListView.adapter = listAdapter
            // i indexes landmarks directly, because the adapter was given this same list.
            selectPlaceListView.setOnItemClickListener { _, _, i, _ ->
                val landmark = landmarks[i]
                val (name, coordinate) = landmark

                val app = requireActivity().application as JTXApp
                // Writing the chosen point back to the application means the next fetchNearStation
                // searches around this station.
                app.currentLat = coordinate.latitude
                app.currentLng = coordinate.longitude

                val info = SearchInfo(coordinate.latitude, coordinate.longitude, name)
                historyStore.get().add(info)

                // The result is set before finish so the calling activity receives RESULT_OK.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
    }
}
