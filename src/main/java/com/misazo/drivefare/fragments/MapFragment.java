/*
 * A map fragment that wraps the map's view in a DragFrameLayout so a touch listener can see every
 * touch on the map. The listener may be set before or after the view exists; it is kept in a field
 * and applied to the wrapper whenever both are present.
 */
package com.misazo.drivefare.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.drivefare.CustomView.DragFrameLayout;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

public class MapFragment extends SupportMapFragment
{
    private View view;
    private DragFrameLayout dragLayout;
    private DragFrameLayout.TouchListener dragListener;

    public static MapFragment newInstance()
    {
        return new MapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = super.onCreateView(inflater, container, savedInstanceState);
        dragLayout = new DragFrameLayout(getActivity());
        dragLayout.addView(view);
        // Applies a listener that was set before the view was created.
        if (dragListener != null) dragLayout.setOnDragListener(dragListener);
        return dragLayout;
    }

    // Returns the map's own view rather than the wrapping layout.
    @Override
    public View getView() {
        return view;
    }

    public void setDragListener(DragFrameLayout.TouchListener listener) {
        dragListener = listener;
        // dragLayout stays null until onCreateView runs, which then applies the stored listener
        // itself.
        if (dragLayout != null) dragLayout.setOnDragListener(dragListener);
    }

    public void registerMapCallback(OnMapReadyCallback callback) {
        getMapAsync(callback);
    }
}
