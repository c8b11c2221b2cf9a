// Local stand-in for the Maps SDK's SupportMapFragment (com.google.android.m4b.maps), which is not served;
// an androidx Fragment whose view is a plain map area (MapAreaView, no tiles). getMapAsync hands the
// fragment's single GoogleMap to the callback on the main thread once the fragment is added and its view exists.
package com.google.android.m4b.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final GoogleMap map = new GoogleMap();
    private MapAreaView mapView; // kept here: subclasses may override getView()

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapAreaView(inflater.getContext(), map);
        map.setView(mapView);
        main.post(this::deliver);
        return mapView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map.setView(null);
        mapView = null;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        pending.add(callback);
        main.post(this::deliver);
    }

    private void deliver() {
        if (mapView == null || !isAdded()) return; // delivered again once the view is created
        List<OnMapReadyCallback> now = new ArrayList<>(pending);
        pending.clear();
        for (OnMapReadyCallback cb : now) cb.onMapReady(map);
    }
}
