/*
 * Shows one maneuver as a tappable panel with an optional icon, an optional distance and HTML
 * action text, and hides the panel when there is nothing to show. Calls that arrive before
 * onCreateView has inflated the layout are held instead: the latest non-null maneuver goes in
 * pendingManeuver and the listener in clickListener. onCreateView applies both right after binding
 * the views, and rootView tells the other methods whether the views exist.
 */
package com.misazo.drivefare.screens.map.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.drivefare.R;
import com.misazo.drivefare.models.Maneuver;
import com.misazo.drivefare.screens.map.contract.ManeuverView;

public class ManeuverFragment extends Fragment implements ManeuverView {

    @BindView(R.id.layoutIcon)
    View layoutIcon;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.txtDistance)
    TextView txtDistance;
    @BindView(R.id.txtAction)
    TextView txtAction;

    /**
     * Listener set before the view existed; onCreateView attaches it to the root.
     */
    private View.OnClickListener clickListener;
    // Maneuver received before the view was created; shown once it exists
    private Maneuver pendingManeuver;

    public static ManeuverFragment newInstance() {
        return new ManeuverFragment();
    }

    /**
     * Non-null only between onCreateView and onDestroyView; showManeuver uses it to decide whether
     * to draw the maneuver or hold it.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.maneuver_temp_layout, container, false);
        ButterKnife.bind(this, rootView);
        // Starts hidden, so an empty panel never shows; showManeuver makes it visible when there
        // is action text.
        rootView.setVisibility(View.GONE);

        if (clickListener != null)
            rootView.setOnClickListener(clickListener);
        // Replays the held maneuver once the views are bound, then clears it so a later view
        // recreation does not show it again.
        if (pendingManeuver != null) {
            showManeuver(pendingManeuver);
            pendingManeuver = null;
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void showManeuver(Maneuver maneuver) {
        if (rootView == null) {
            if (maneuver != null) {
                pendingManeuver = maneuver;
            }
        } else {
            rootView.setVisibility(View.VISIBLE);

            // A maneuver without action text hides the whole panel, even if it has an icon.
            if (maneuver != null && maneuver.getAction() != null) {

                // An icon resource wins over a bitmap; the distance is set only in this branch, so
                // with neither it stays as it was, inside the hidden layoutIcon.
                if (maneuver.getIcon() != null || maneuver.getBitmap() != null) {
                    layoutIcon.setVisibility(View.VISIBLE);
                    if (maneuver.getIcon() != null) {
                        imgIcon.setImageResource(maneuver.getIcon());
                        // Only the place marker is tinted green; any other image has its tint
                        // cleared, because the same ImageView is reused for each maneuver.
                        if (maneuver.getIcon() == R.drawable.ic_place_black_18dp)
                            imgIcon.setColorFilter(ContextCompat.getColor(imgIcon.getContext(), R.color.green));
                        else
                            imgIcon.setColorFilter(null);
                    } else {
                        imgIcon.setImageBitmap(maneuver.getBitmap());
                        imgIcon.setColorFilter(null);
                    }

                    if (maneuver.getDistance() != null) {
                        txtDistance.setVisibility(View.VISIBLE);
                        txtDistance.setText(maneuver.getDistance());
                    } else
                        txtDistance.setVisibility(View.GONE);

                } else layoutIcon.setVisibility(View.GONE);

                txtAction.setText(Html.fromHtml(maneuver.getAction()));
            } else rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        // Attaches at once if the view exists, otherwise keeps the listener for onCreateView.
        if (getView() != null)
            getView().setOnClickListener(listener);
        else clickListener = listener;
    }
}
