/*
 * Binds a list of landmarks to rows of a list view, showing each landmark's name as the title and
 * its address as the detail text, and reuses a recycled row when one is passed in.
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

internal class LandmarkListAdapter(
    context: Context,
    landmarks: List<Landmark>
) : ArrayAdapter<Landmark>(context, 0, landmarks) {
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(R.layout.item_listview_selectplace, null)
        // When the item is null, the reused row keeps whatever text it last showed.
        getItem(position)?.run {
            view.findViewById<TextView>(R.id.SelectPlaceItem_TitleText).text = name
            view.findViewById<TextView>(R.id.SelectPlaceItem_DetailText).text = address
        }
        return view
    }
}
