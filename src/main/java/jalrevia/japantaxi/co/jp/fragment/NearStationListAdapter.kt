/*
 * Binds landmarks to the same row layout as the landmark list, but shows only each name and hides
 * the detail text, so every row is a single title line.
 */
package jalrevia.japantaxi.co.jp.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import jalrevia.japantaxi.co.jp.R
import jalrevia.japantaxi.co.jp.model.Landmark

internal class NearStationListAdapter(
    context: Context,
    landmarks: List<Landmark>
) : ArrayAdapter<Landmark>(context, 0, landmarks) {
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(R.layout.item_listview_selectplace, null)
        getItem(position)?.run {
            view.findViewById<TextView>(R.id.SelectPlaceItem_TitleText).text = name
            // The detail view is hidden on every bind and never shown again, so a landmark's
            // address is never displayed here.
            view.findViewById<TextView>(R.id.SelectPlaceItem_DetailText).visibility = View.GONE
        }
        return view
    }
}
