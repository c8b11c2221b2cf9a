/*
 * Shows the saved place history as a list and hands the chosen place back to the hosting activity.
 * Injection fills historyStore in onAttach, then onCreateView reads the store once and either
 * binds HistoryListAdapter or shows a not-found message in the shared status layout. The adapter
 * and the click handler both read the list back to front, so the row at position 0 is the list's
 * last element. Picking a row stores its coordinates on the JTXApp application object, adds the
 * item to the store again, sets RESULT_OK and finishes the activity.
 */
package jalrevia.japantaxi.co.jp.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import dagger.android.support.AndroidSupportInjection;

import java.util.List;

import javax.inject.Inject;

import jalrevia.japantaxi.co.jp.R;
import jalrevia.japantaxi.co.jp.application.JTXApp;
import jalrevia.japantaxi.co.jp.data.SearchInfo;
import jalrevia.japantaxi.co.jp.store.HistoryStore;
import jalrevia.japantaxi.co.jp.utils.StringUtils;

public class TabHistoryFragment extends Fragment {
    /**
     * Set during onAttach and read in onCreateView, so injection has to happen first.
     */
    @Inject
    HistoryStore historyStore;

    /**
     * The adapter holds this same list object, and the click handler indexes into it.
     */
    private List<SearchInfo> mHistoryList;
    private ListView mSelectPlaceListView;
    private LinearLayout mLoadLayout;

    @Override
    public void onAttach(Activity activity) {
        // Injection runs before super.onAttach, so historyStore is ready before any later
        // lifecycle step reads it.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_history, container, false);
        mSelectPlaceListView = view.findViewById(R.id.SelectPlaceItem_ListView3);
        mLoadLayout = view.findViewById(R.id.SelectPlaceItem_EmptyLayout3);

        // The store is read once each time the view is created, so the shown list does not change
        // when the store changes afterwards.
        mHistoryList = this.historyStore.fetch();
        // An empty list takes the else branch and shows the not-found panel, and the ListView
        // keeps its layout visibility.
        if (mHistoryList.size() > 0) {
            // Passing false makes the whole status layout GONE, so only the list shows.
            setShowLoadPanel(false, mLoadLayout);

            HistoryListAdapter listAdapter = new HistoryListAdapter(getContext(), R.layout.item_listview_selectplace, mHistoryList);

            mSelectPlaceListView.setVisibility(View.VISIBLE);
            mSelectPlaceListView.setAdapter(listAdapter);
            mSelectPlaceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Uses the same reversal as getView, so the clicked item is the one the row
                    // displayed: with three items, position 0 reads index 2 and position 2 reads
                    // index 0.
                    SearchInfo item = mHistoryList.get(mHistoryList.size() - i - 1);
                    JTXApp app = (JTXApp) getActivity().getApplication();
                    // The coordinates go on the application object, so they are still there after
                    // this activity finishes.
                    app.setCurrentLat(item.getLatitude());
                    app.setCurrentLng(item.getLongitude());
                    //履歴に保存
                    historyStore.add(item);

                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            });

        } else {
            setShowEmptyPanel(mLoadLayout);
        }

        return view;
    }

    /**
     * 履歴が存在しない画面を表示しmLoadLayoutを可視化する
     *
     * @param layout 対象のlayout
     */

    private void setShowEmptyPanel(LinearLayout layout) {
        // Hides the spinner and sets the not-found text in black before showing the layout. A
        // detached fragment is left unchanged.
        if (isDetached()) {
            return;
        }
        ProgressBar prog = layout.findViewById(R.id.SelectPlaceItem_Progressbar);
        prog.setVisibility(View.INVISIBLE);

        TextView title = layout.findViewById(R.id.SelectPlaceItem_TitleText);
        title.setText(getResources().getString(R.string.not_found));
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));

        layout.setVisibility(View.VISIBLE);
    }

    /**
     * 検索ローディング画面を表示しLoadLayoutを可視化させる
     *
     * @param isShow 可視or不可視
     * @param layout 対象のlayout
     */

    private void setShowLoadPanel(boolean isShow, LinearLayout layout) {
        // When isShow is false the child views are still reset, but the layout becomes GONE and
        // hides them all. When it is true, the spinner and the searching text show, and the detail
        // line stays hidden.
        if (isDetached()) {
            return;
        }

        ProgressBar prog = layout.findViewById(R.id.SelectPlaceItem_Progressbar);
        prog.setVisibility(View.VISIBLE);

        TextView title = layout.findViewById(R.id.SelectPlaceItem_TitleText);
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
        TextView detail = layout.findViewById(R.id.SelectPlaceItem_DetailText);
        detail.setVisibility(View.GONE);

        if (isShow) {
            title.setText(getString(R.string.searching));
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * 履歴一覧のリストAdapterクラス
     */
    private class HistoryListAdapter extends ArrayAdapter {
        private LayoutInflater inflater;
        /**
         * This is the same list passed to super, kept here so rows can be indexed in reverse.
         */
        private List<SearchInfo> mHistoryList;
        private Context context;

        public HistoryListAdapter(Context context, int resource, List<SearchInfo> objects) {
            super(context, resource, objects);

            mHistoryList = objects;
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public View getView(final int position, View view, ViewGroup viewGroup) {

            // A recycled row from the ListView is reused, and a new row is inflated only when view
            // is null.
            View v = view;

            if (v == null) {
                v = inflater.inflate(R.layout.item_listview_selectplace, null);
            }
            // Position 0 maps to the last element, so rows run from the list's end back to its
            // start.
            SearchInfo item = mHistoryList.get(mHistoryList.size() - position - 1);

            // A null entry leaves the row's text as inflated or recycled.
            if (item != null) {
                TextView title = v.findViewById(R.id.SelectPlaceItem_TitleText);
                title.setText(item.getTitle());

                TextView detail = v.findViewById(R.id.SelectPlaceItem_DetailText);
                // The detail line is hidden when the text is null or empty, and set back to
                // VISIBLE otherwise, because a recycled row may still be hidden.
                if (StringUtils.isNullOrEmpty(item.getDetail())) {
                    detail.setVisibility(View.GONE);
                } else {
                    detail.setText(item.getDetail());
                    detail.setVisibility(View.VISIBLE);
                }
            }

            return v;
        }
    }


}
