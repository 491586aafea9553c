/*
 * Displays a single slide image whose drawable resource id is passed in through the fragment
 * arguments.
 */
package com.misazo.drivefare.screens.help.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.drivefare.R;

public class AppPreviewFragment extends Fragment {

    @BindView(R.id.imgView)
    ImageView imgView;

    /**
     * Instances should come from here, because onCreateView reads the drawable id back from these
     * arguments under the same key.
     */
    public static AppPreviewFragment newInstance(int drawableRes) {
        Bundle args = new Bundle();
        args.putInt("drawableTag", drawableRes);
        AppPreviewFragment slidesFragment = new AppPreviewFragment();
        slidesFragment.setArguments(args);
        return slidesFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.app_preview_layout, container, false);
        ButterKnife.bind(this, root);

        // The id is read on every view creation, so a recreated page shows the same image.
        int drawable = getArguments().getInt("drawableTag");
        imgView.setImageResource(drawable);

        return root;
    }

}
