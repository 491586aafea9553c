/*
 * Connects a VehicleAcceptanceTypeDialog to its layout: it finds the recycler by id and stores it
 * in the dialog's field, then routes clicks on the Save button to onBtnSaveClicked. The button is
 * kept in a field so unbind can remove its click listener. After the fields and target are
 * cleared, a second unbind throws.
 */
package com.misazo.drivefare.popups.vehicleAcceptanceType;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class VehicleAcceptanceTypeDialog_ViewBinding<T extends VehicleAcceptanceTypeDialog> implements Unbinder {

    protected T target;

    private View btnSaveView;
    public VehicleAcceptanceTypeDialog_ViewBinding(T target, View view) {
        this.target = target;
        target.recyclerTypes = Utils.findRequiredViewAsType(view, R.id.recyclerTypes, "field 'recyclerTypes'", RecyclerView.class);
        btnSaveView = Utils.findRequiredView(view, R.id.btnSave, "method 'onBtnSaveClicked'");
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first, so a fast double tap does not run the save twice.
        btnSaveView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnSaveClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.recyclerTypes = null;

        btnSaveView.setOnClickListener(null);
        btnSaveView = null;


        this.target = null;
    }

}
