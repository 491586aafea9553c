// Stand-in for com.google.android.gms.maps.SupportMapFragment (Google Maps Android API), on the support
// library's Fragment. Its view is a plain View; getMapAsync hands the GoogleMap stand-in to the callback once
// the view exists (at once if it already does), on the calling (main) thread.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = new View(inflater.getContext());
        map = new GoogleMap(mapView);
        return mapView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<OnMapReadyCallback> ready = new ArrayList<>(pending);
        pending.clear();
        for (OnMapReadyCallback callback : ready) callback.onMapReady(map);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null && pending.isEmpty()) {
            callback.onMapReady(map);
        } else {
            pending.add(callback);
        }
    }
}
