/*
 * Shows the title bar with pick-up and drop address fields, buttons that open SearchActivity, and
 * an overflow menu for the app version and the privacy policy. Addresses come from JTXApp when the
 * view is built and from setPickUpText and setDropText later. They revert to their placeholder
 * strings when MAP_CLEAR_ADDRESS_PICK_UP or MAP_CLEAR_ADDRESS_DROP arrives over the Otto bus,
 * which the fragment listens on between onStart and onStop.
 */
package jalrevia.japantaxi.co.jp.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;

import jalrevia.japantaxi.co.jp.R;
import jalrevia.japantaxi.co.jp.activity.SearchActivity;
import jalrevia.japantaxi.co.jp.application.JTXApp;
import jalrevia.japantaxi.co.jp.constant.Constants;
import jalrevia.japantaxi.co.jp.dialog.AppVersionDialog;
import jalrevia.japantaxi.co.jp.event.BusHolder;
import jalrevia.japantaxi.co.jp.event.MapEvent;
import jalrevia.japantaxi.co.jp.utils.StringUtils;

public class SearchFragment extends Fragment implements View.OnClickListener {

    /**
     * These are set in onCreateView and stay null before it, which the setters check.
     */
    TextView mTextPickUp;
    TextView mTextDrop;
    ImageView mImagePickUp;
    ImageView mImageDrop;

    /**
     * Fragment manager tag for the version dialog.
     */
    private static final String DIALOG_APP_VERSION = "app_version";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // The title bar is given this listener, whose switch ignores its id, so taps on the bar
        // are consumed without action.
        RelativeLayout layout = view.findViewById(R.id.layout_title);
        layout.setOnClickListener(this);
        mTextPickUp = view.findViewById(R.id.search_from);
        mTextDrop = view.findViewById(R.id.search_to);
        mImagePickUp = view.findViewById(R.id.image_search_pick_up);
        mImagePickUp.setOnClickListener(this);
        mImageDrop = view.findViewById(R.id.image_search_drop);
        mImageDrop.setOnClickListener(this);


        ImageView dots = view.findViewById(R.id.dots_icon);
        dots.setOnClickListener(this);

        JTXApp application = (JTXApp) getActivity().getApplication();
        // Stored addresses replace the layout's default text and turn black; a null or empty one
        // leaves the field as inflated.
        if (!StringUtils.isNullOrEmpty(application.getPickUpAddress())){
            mTextPickUp.setText(application.getPickUpAddress());
            mTextPickUp.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
        }
        if (!StringUtils.isNullOrEmpty(application.getDropAddress())){
            mTextDrop.setText(application.getDropAddress());
            mTextDrop.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
        }



        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so OnMapChange never runs for a stopped fragment.
        BusHolder.get().register(this);
    }

    @Override
    public void onStop() {
        BusHolder.get().unregister(this);
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        final Context context = getContext();
        Intent intent;
        switch (v.getId()) {
            // Pick-up and drop both start SearchActivity with the same request code.
            case R.id.image_search_pick_up:
                intent = new Intent(context, SearchActivity.class);
                startActivityForResult(intent, Constants.REQUEST_MAP);
                break;
            case R.id.image_search_drop:
                intent = new Intent(context, SearchActivity.class);
                startActivityForResult(intent, Constants.REQUEST_MAP);
                break;
            case R.id.dots_icon:
                // The popup is rebuilt from R.menu.menu_item on each tap of the dots icon.
                PopupMenu menu = new PopupMenu(getContext(), v);
                MenuInflater inflater = menu.getMenuInflater();
                inflater.inflate(R.menu.menu_item, menu.getMenu());
                menu.show();
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Each known item is reported as handled even when its action fails,
                        // because failures are sent to Crashlytics instead of crashing the app.
                        switch (menuItem.getItemId()){
                            case R.id.app_version:
                                try {
                                    AppVersionDialog dlg = new AppVersionDialog();
                                    // Shown through the fragment manager under DIALOG_APP_VERSION,
                                    // so it can be looked up by that tag.
                                    dlg.show(getFragmentManager(),DIALOG_APP_VERSION);
                                }catch(Exception exception){
                                    FirebaseCrashlytics.getInstance().recordException(exception);
                                }
                                return true;
                            case R.id.privacy_policy:
                                try {
                                    // The privacy policy address comes from a string resource and
                                    // opens in whatever app handles ACTION_VIEW; with none
                                    // available, startActivity throws and the exception is
                                    // recorded.
                                    String url = getString(R.string.privacy_policy_url);
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    startActivity(i);
                                }catch(Exception exception){
                                    FirebaseCrashlytics.getInstance().recordException(exception);
                                }
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing before onCreateView; otherwise shows the text in black, whatever it is,
     * including the placeholder set by OnMapChange.
     */
    public void setPickUpText(String address) {
        if (mTextPickUp == null) return;
        mTextPickUp.setText(address);
        mTextPickUp.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
    }

    /**
     * Same as setPickUpText for the drop field, with the same ready check.
     */
    public void setDropText(String address){
        if (mTextDrop == null) return;
        mTextDrop.setText(address);
        mTextDrop.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
    }

    @Subscribe
    public void OnMapChange(MapEvent mapEvent){
        switch (mapEvent.kind) {
            case MapEvent.MAP_CLEAR_ADDRESS_PICK_UP:
                setPickUpText(getString(R.string.search_from));
                break;
            case MapEvent.MAP_CLEAR_ADDRESS_DROP:
                setDropText(getString(R.string.search_to));
                break;
            default:
                break;
        }
    }
}
