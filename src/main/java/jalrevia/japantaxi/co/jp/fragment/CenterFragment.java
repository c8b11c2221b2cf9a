/*
 * Shows a centered pick-up pin with an address label over the map, letting the hosting code toggle
 * the pin and set or clear the address. Both setters check the views first, so they do nothing
 * until onCreateView has run.
 */
package jalrevia.japantaxi.co.jp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import jalrevia.japantaxi.co.jp.R;
import jalrevia.japantaxi.co.jp.constant.Constants;
import jalrevia.japantaxi.co.jp.utils.StringUtils;

public class CenterFragment extends Fragment {

    /**
     * Both stay null until onCreateView; the setters use that as their ready check.
     */
    private ImageView mImagePinPickUp;
    private TextView mTextAddress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_center, container, false);
        mImagePinPickUp = view.findViewById(R.id.pin_pickup);
        mTextAddress = view.findViewById(R.id.text_address);
        return view;
    }

    /**
     * CENTER_IMAGE_NONE hides both the pin and the label, CENTER_IMAGE_PIN shows both, and any
     * other value leaves them unchanged.
     * Calls made before onCreateView are ignored.
     */
    public void setCenterImage(int status){
        if (mImagePinPickUp == null || mTextAddress == null) return;
        switch (status) {
            case Constants.CENTER_IMAGE_NONE:
                mImagePinPickUp.setVisibility(View.INVISIBLE);
                mTextAddress.setVisibility(View.INVISIBLE);
                break;
            case Constants.CENTER_IMAGE_PIN:
                mImagePinPickUp.setVisibility(View.VISIBLE);
                mTextAddress.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * A null or empty address clears the label and hides it, otherwise the text is shown;
     * INVISIBLE rather than GONE keeps the label's space in the layout. Only the label is touched,
     * so the pin stays as setCenterImage last left it.
     */
    public void setAddress(String currentAddress){
        if (mTextAddress == null) return;
        if (StringUtils.isNullOrEmpty(currentAddress)){
            mTextAddress.setText("");
            mTextAddress.setVisibility(View.INVISIBLE);
        } else {
            mTextAddress.setText(currentAddress);
            mTextAddress.setVisibility(View.VISIBLE);
        }

    }
}
