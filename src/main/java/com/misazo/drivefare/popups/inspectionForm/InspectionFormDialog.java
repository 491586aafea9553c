/*
 * Shows a popup with two actions that both use one string resource. Share sends the text through
 * an ACTION_SEND intent with a subject. View parses the same text as a URI and opens it with
 * ACTION_VIEW. Both actions close the popup right after starting the other activity.
 */
package com.misazo.drivefare.popups.inspectionForm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.drivefare.R;

public class InspectionFormDialog extends DialogFragment {
    public static InspectionFormDialog newInstance() {
        return new InspectionFormDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog has no title and uses the FareDialog theme; setCancelable(true) also lets a
        // back press or an outside touch close it.
        setStyle(STYLE_NO_TITLE, R.style.FareDialog);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vehicle_inspection_form_popup_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btnShare)
    void onBtnShare() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.fare_vehicle_inspection_form));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.vehicle_inspection_form));
        getActivity().startActivity(intent);
        // Unlike dismiss(), dismissAllowingStateLoss does not throw when the host's state has
        // already been saved, so the dialog closes either way.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btnView)
    void onBtnView() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.vehicle_inspection_form)));
        getActivity().startActivity(intent);
        dismissAllowingStateLoss();
    }

}
