/*
 * Lets the user pick a place, either from three tabbed fragment lists or by typing a query that
 * the view model answers with autocomplete results. Each text change hides the tab container,
 * shows the search panel and calls fetchPlaces with the application's current coordinate. Tapping
 * a result calls fetchPlaceDetails, which writes the chosen location back into the application,
 * adds it to historyStore, sets RESULT_OK and finishes. Touching a tab does the reverse: it shows
 * the container again and hides the keyboard. A single load panel, mLoadLayout, is reused for the
 * searching, not-found and failure states.
 */
package jalrevia.japantaxi.co.jp.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTabHost;
import androidx.lifecycle.ViewModelProvider;

import dagger.android.AndroidInjection;

import java.util.List;

import javax.inject.Inject;

import jalrevia.japantaxi.co.jp.R;
import jalrevia.japantaxi.co.jp.application.JTXApp;
import jalrevia.japantaxi.co.jp.data.SearchInfo;
import jalrevia.japantaxi.co.jp.fragment.TabHistoryFragment;
import jalrevia.japantaxi.co.jp.fragment.TabLandmarkFragment;
import jalrevia.japantaxi.co.jp.fragment.TabStationFragment;
import jalrevia.japantaxi.co.jp.model.Coordinate;
import jalrevia.japantaxi.co.jp.model.Place;
import jalrevia.japantaxi.co.jp.model.PlaceDetails;
import jalrevia.japantaxi.co.jp.store.HistoryStore;
import jalrevia.japantaxi.co.jp.utils.State;
import jalrevia.japantaxi.co.jp.utils.StringUtils;
import jalrevia.japantaxi.co.jp.viewmodel.SearchViewModel;
import jalrevia.japantaxi.co.jp.viewmodel.factory.ViewModelFactory;

public class SearchActivity extends AppCompatActivity
        implements View.OnClickListener, TabHost.OnTabChangeListener {

    private static final String TAG = SearchActivity.class.getName();

    /**
     * Tab identifiers passed to newTabSpec; the tab touch listener compares getCurrentTabTag
     * against them to decide which indicator view to mark selected.
     */
    private static final String TAG_HISTORY = "history";
    private static final String TAG_STATION = "station";
    private static final String TAG_LANDMARK = "landmark";

    /**
     * Receives one SearchInfo for each place the user confirms in fetchPlaceDetails.
     */
    @Inject
    HistoryStore historyStore;

    /**
     * Read by onCreate to build viewModel, so it must be injected before that line runs.
     */
    @Inject
    ViewModelFactory viewModelFactory;

    private SearchViewModel viewModel;
    private EditText mEditText;
    private RelativeLayout mLayoutClear;
    private FragmentTabHost mFragmentTabHost;
    private LinearLayout mLayoutSearch;
    /**
     * Replaced by a new adapter on every successful non-empty result; the item click listener
     * reads this field, so a tap resolves against the latest list.
     */
    private AutoCompleteListAdapter mAutoCompleteAdapter;
    private ListView mSearchListView;
    /**
     * Shared panel that shows a progress bar with searching text while loading, or the not-found
     * text when there is no result or a request fails.
     */
    private LinearLayout mLoadLayout;
    /**
     * Indicator views are kept so the text watcher can clear their selected state and the tab
     * touch listener can restore it.
     */
    private View mViewHistory, mViewStation, mViewLandmark;
    private FrameLayout mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first because the ViewModelProvider call on the next line reads
        // viewModelFactory, which only this injection sets.
        AndroidInjection.inject(this);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SearchViewModel.class);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        mLayoutSearch = findViewById(R.id.SelectPlaceItem_ListLayout3);
        mEditText = findViewById(R.id.edit_text);

        RelativeLayout layoutClose = findViewById(R.id.layout_close);
        layoutClose.setOnClickListener(this);


        mFragmentTabHost = findViewById(android.R.id.tabhost);
        // setup must run before any addTab; each tab's fragment is placed into R.id.container, the
        // view that mContainer shows and hides.
        mFragmentTabHost.setup(this, getSupportFragmentManager(), R.id.container);
        mContainer = findViewById(R.id.container);

        // Each indicator is a separate inflation of custom_tab with its own title and selector
        // drawable; with a null parent, the layout params of the XML root are not applied.
        mViewHistory = getLayoutInflater().inflate(R.layout.custom_tab, null);
        TextView tvHistoryTitle =  mViewHistory.findViewById(R.id.text_custom_tab);
        tvHistoryTitle.setText(R.string.tab_title_history);
        ImageView ivHistoryImage =  mViewHistory.findViewById(R.id.image_custom_tab);
        ivHistoryImage.setImageResource(R.drawable.selector_history);
        TabHost.TabSpec tab1 = mFragmentTabHost.newTabSpec(TAG_HISTORY);
        tab1.setIndicator(mViewHistory);
        mFragmentTabHost.addTab(tab1, TabHistoryFragment.class, null);

        mViewStation = getLayoutInflater().inflate(R.layout.custom_tab, null);
        TextView tvTitleStation = mViewStation.findViewById(R.id.text_custom_tab);
        tvTitleStation.setText(R.string.tab_title_station);
        ImageView ivImageStation = mViewStation.findViewById(R.id.image_custom_tab);
        ivImageStation.setImageResource(R.drawable.selector_station);

        TabHost.TabSpec tab2 = mFragmentTabHost.newTabSpec(TAG_STATION);
        tab2.setIndicator(mViewStation);
        mFragmentTabHost.addTab(tab2, TabStationFragment.class, null);

        mEditText.setHint(R.string.text_hint);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Losing focus hides the keyboard, for example when a tab touch moves focus to
        // mLayoutClear.
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard();
                }
            }
        });

        // Enter only hides the keyboard; returning false leaves the key to the EditText's normal
        // handling.
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideKeyboard();
                }
                return false;
            }
        });

        mEditText.addTextChangedListener(new TextWatcherCustom());

        mViewLandmark = getLayoutInflater().inflate(R.layout.custom_tab, null);
        TextView tvLandmarkTitle = mViewLandmark.findViewById(R.id.text_custom_tab);
        tvLandmarkTitle.setText(R.string.tab_title_landmark);
        ImageView ivLandmarkImage = mViewLandmark.findViewById(R.id.image_custom_tab);
        ivLandmarkImage.setImageResource(R.drawable.selector_landmark);

        // Only the landmark indicator hides its divider view.
        TextView tvUnderTabLandmark = mViewLandmark.findViewById(R.id.tab_divider);
        tvUnderTabLandmark.setVisibility(View.GONE);

        TabHost.TabSpec tab3 = mFragmentTabHost.newTabSpec(TAG_LANDMARK);
        tab3.setIndicator(mViewLandmark);
        mFragmentTabHost.addTab(tab3, TabLandmarkFragment.class, null);

        mLayoutClear = findViewById(R.id.layout_clear);
        mLayoutClear.setOnClickListener(this);
        mSearchListView = findViewById(R.id.SelectPlaceItem_ListView3);

        mLoadLayout = findViewById(R.id.SelectPlaceItem_EmptyLayout3);
        // The listener fires on ACTION_DOWN, before the click that switches tabs, so
        // getCurrentTabTag still names the tab shown before the touch. It re-selects that
        // indicator, which the text watcher had cleared, and swaps the search panel for the tab
        // container. Moving focus to mLayoutClear takes focus off the EditText, and returning
        // false lets TabHost still handle the touch.
        int tabWidgetCount = mFragmentTabHost.getTabWidget().getChildCount();
        for (int i = 0; i < tabWidgetCount; i++) {
            View tabLayoutElement = mFragmentTabHost.getTabWidget().getChildAt(i);
            tabLayoutElement.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (mFragmentTabHost == null) {
                                return false;
                            }
                            String tag_current = mFragmentTabHost.getCurrentTabTag();
                            if (tag_current.equals(TAG_HISTORY)) {
                                mViewHistory.setSelected(true);
                            } else if (tag_current.equals(TAG_STATION)) {
                                mViewStation.setSelected(true);
                            } else if (tag_current.equals(TAG_LANDMARK)){
                                mViewLandmark.setSelected(true);
                            }
                            mLayoutSearch.setVisibility(View.GONE);
                            mContainer.setVisibility(View.VISIBLE);
                            if (mLayoutClear != null) {
                                mLayoutClear.requestFocus();
                            }
                            hideKeyboard();
                            break;

                    }
                    return false;
                }
            });
        }

        // The keyboard is requested up front, and focus is put on the EditText so typing can start
        // at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mEditText.requestFocus();
    }

    @Override
    public void onTabChanged(String tabId) {
    }

    /**
     * Uses the focused view's window token; when nothing has focus, the keyboard is left as it is.
     */
    private void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMM = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
            inputMM.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Clearing the text fires the watcher, so a non-empty query becomes fetchPlaces(""). Close
     * finishes without setResult, so the caller gets the default RESULT_CANCELED.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_clear:
                mEditText.setText("");
                break;

            case R.id.layout_close:
                this.finish();
                break;

            default:
                break;
        }
    }

    private class TextWatcherCustom implements TextWatcher {

        /**
         * Starts empty, so a callback carrying "" is ignored until other text has been seen;
         * typing "a" and then clearing sends "a" and then "" to fetchPlaces. Callbacks that repeat
         * the same text are skipped.
         */
        String lastText = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!lastText.equals(s.toString())) {
                lastText = s.toString();
                // Clearing every indicator's selected state here is undone by the tab touch
                // listener, which re-selects the current tab.
                mViewHistory.setSelected(false);
                mViewStation.setSelected(false);
                mViewLandmark.setSelected(false);
                mContainer.setVisibility(View.GONE);
                mLayoutSearch.setVisibility(View.VISIBLE);
                fetchPlaces(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * The application's current latitude and longitude go with the query. Each call observes the
     * LiveData returned for that query, bound to this activity's lifecycle.
     */
    private void fetchPlaces(String searchString) {
        JTXApp app = (JTXApp) getApplication();
        viewModel.fetchPlaces(
                new Coordinate(app.getCurrentLat(), app.getCurrentLng()),
                searchString)
                .observe(this, state -> {
                    // Loading shows the searching panel and hides the list. An empty success, or a
                    // failure, shows not-found. A non-empty success hides the panel and fills the
                    // list with a fresh adapter.
                    if (state instanceof State.Loading) {
                        setShowLoadPanel(true, mLoadLayout);
                        mSearchListView.setVisibility(View.GONE);
                    } else if (state instanceof State.Success) {
                        List<Place> response = ((State.Success<List<Place>>) state).getData();
                        if (response.isEmpty()) {
                            setShowEmptyPanel(mLoadLayout);
                        } else {
                            setShowLoadPanel(false, mLoadLayout);
                            mAutoCompleteAdapter = new AutoCompleteListAdapter(this, R.layout.item_listview_selectplace, response);
                            if (mSearchListView != null && mAutoCompleteAdapter != null) {
                                mSearchListView.setVisibility(View.VISIBLE);
                                mSearchListView.setAdapter(mAutoCompleteAdapter);
                                mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The row position maps straight to the adapter's list,
                                        // and the selected Place's id drives the details request.
                                        Place item = mAutoCompleteAdapter.getItem(position);
                                        fetchPlaceDetails(item.getId());
                                    }
                                });
                            } else {
                                setShowEmptyPanel(mLoadLayout);
                            }
                        }
                    } else if (state instanceof State.Failure) {
                        setShowEmptyPanel(mLoadLayout);
                    }
                });
    }


    /**
     * On success, the application's current coordinate is overwritten with the chosen place, so
     * the next search request from fetchPlaces is sent with that coordinate. The place is stored
     * as SearchInfo (latitude, longitude, name, address), and the activity finishes with
     * RESULT_OK. Loading states are ignored. A failure shows not-found and keeps the activity
     * open.
     */
    private void fetchPlaceDetails(String id) {
        viewModel.fetchPlaceDetails(id)
                .observe(this, state -> {
                    if (state instanceof State.Success) {
                        PlaceDetails response = ((State.Success<PlaceDetails>) state).getData();
                        JTXApp app = (JTXApp) getApplication();
                        app.setCurrentLat(response.getLocation().getLatitude());
                        app.setCurrentLng(response.getLocation().getLongitude());
                        SearchInfo searchInfo = new SearchInfo(response.getLocation().getLatitude(), response.getLocation().getLongitude(), response.getName(), response.getAddress());
                        historyStore.add(searchInfo);
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else if (state instanceof State.Failure) {
                        setShowEmptyPanel(mLoadLayout);
                    }
                });
    }

    /**
     * Renders Places as title and address rows; getView and getItem read the list reference passed
     * to the constructor.
     */
    private class AutoCompleteListAdapter extends ArrayAdapter<Place> {

        private LayoutInflater mInflater;
        private List<Place> mList;

        public AutoCompleteListAdapter(Context context, int textViewResourceId, List<Place> objects) {
            super(context, textViewResourceId, objects);
            mList = objects;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; new rows are inflated with a null parent.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_listview_selectplace, null);
            }

            Place item = mList.get(position);
            // A null item leaves a recycled row showing its previous contents.
            if (item != null) {
                TextView titleText = convertView.findViewById(R.id.SelectPlaceItem_TitleText);
                titleText.setText(item.getName());

                TextView detailText = convertView.findViewById(R.id.SelectPlaceItem_DetailText);
                if (!StringUtils.isNullOrEmpty(item.getAddress())) {
                    detailText.setText(item.getAddress());
                    // recycled rows may have the detail hidden
                    detailText.setVisibility(View.VISIBLE);
                } else {
                    // With no address, the detail line is removed from the row layout.
                    detailText.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        @Override
        public Place getItem(int position) {
            return mList.get(position);
        }
    }

    /**
     * Makes the progress bar INVISIBLE, which keeps its space in the layout, and shows the
     * not-found text in black. The list's visibility is left as the Loading state set it.
     */
    private void setShowEmptyPanel(LinearLayout loadLayout) {
        ProgressBar progress = loadLayout.findViewById(R.id.SelectPlaceItem_Progressbar);
        progress.setVisibility(View.INVISIBLE);

        TextView titleText = loadLayout.findViewById(R.id.SelectPlaceItem_TitleText);
        titleText.setText(getResources().getString(R.string.not_found));
        titleText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));

        loadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The progress bar is made visible and the detail text hidden even when isShow is false; in
     * that case the whole panel is GONE. The searching text is set only when the panel is shown.
     */
    private void setShowLoadPanel(boolean isShow, LinearLayout loadLayout) {
        ProgressBar progress = loadLayout.findViewById(R.id.SelectPlaceItem_Progressbar);
        progress.setVisibility(View.VISIBLE);

        TextView titleText = loadLayout.findViewById(R.id.SelectPlaceItem_TitleText);
        titleText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));

        TextView detailText = loadLayout.findViewById(R.id.SelectPlaceItem_DetailText);
        detailText.setVisibility(View.GONE);

        if (isShow) {
            titleText.setText(getResources().getString(R.string.searching));
            loadLayout.setVisibility(View.VISIBLE);
        } else {
            loadLayout.setVisibility(View.GONE);
        }
    }
}
