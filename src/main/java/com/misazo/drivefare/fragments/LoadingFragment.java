package com.misazo.drivefare.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.misazo.drivefare.callbacks.ToolbarController;

public class LoadingFragment extends Fragment
{
    ToolbarController listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement ToolbarController, or this cast throws.
        this.listener = (ToolbarController) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With each new view, also one rebuilt from the back stack without a new onCreate.
        listener.setDrawerEnabled(true);
    }

    @Override
    public void onDestroyView() {
        // Undoes the enable made in onActivityCreated when the view goes away.
        listener.setDrawerEnabled(false);
        super.onDestroyView();
    }
}
