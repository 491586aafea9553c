/*
 * Fills the bottom sheet's five view fields from the inflated layout and attaches debouncing click
 * listeners for four handlers: driver states, cancel, down arrow and contact. btnDriverStates and
 * btnCancel are both fields and click targets, so a single lookup serves both. unbind nulls the
 * fields on the sheet, detaches every listener and can run only once.
 */
package com.misazo.drivefare.popups;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;
import com.misazo.sharedcomponents.customViews.IconView;

public class NavigationBottomSheet_ViewBinding<T extends NavigationBottomSheet> implements Unbinder {
    protected T target;

    /**
     * These references exist only so that unbind can detach the listeners later.
     */
    private View viewBtnContact;

    private View viewImgDownArrow;

    private View viewBtnDriverStates;

    private View viewBtnCancel;

    public NavigationBottomSheet_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class.
        target.imgPassenger = Utils.findRequiredViewAsType(source, R.id.imgPassenger, "field 'imgPassenger'", IconView.class);
        target.txtPassengerName = Utils.findRequiredViewAsType(source, R.id.txtPassengerName, "field 'txtPassengerName'", TextView.class);
        target.txtPassengerFareID = Utils.findRequiredViewAsType(source, R.id.txtPassengerFareID, "field 'txtPassengerFareID'", TextView.class);
        // The view is found once, and castView then checks that it is a Button before it is stored
        // as a field; the description names both uses for the error.
        view = Utils.findRequiredView(source, R.id.btnDriverStates, "field 'btnDriverStates' and method 'onBtnDriverStatesClicked'");
        target.btnDriverStates = Utils.castView(view, R.id.btnDriverStates, "field 'btnDriverStates'", Button.class);
        viewBtnDriverStates = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnDriverStatesClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onBtnCancelClicked'");
        target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnCancelClicked();
            }
        });
        // The down arrow and contact views get only a listener and are not stored on the sheet.
        view = Utils.findRequiredView(source, R.id.imgDownArrow, "method 'onImgExpandClicked'");
        viewImgDownArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImgExpandClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnContact, "method 'onBtnContactClicked'");
        viewBtnContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnContactClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // After this the sheet's view fields are null, which is why cancelTrip checks btnCancel
        // before using it.
        target.imgPassenger = null;
        target.txtPassengerName = null;
        target.txtPassengerFareID = null;
        target.btnDriverStates = null;
        target.btnCancel = null;

        // Detaching the listeners releases the anonymous classes that capture target.
        viewBtnDriverStates.setOnClickListener(null);
        viewBtnDriverStates = null;
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewImgDownArrow.setOnClickListener(null);
        viewImgDownArrow = null;
        viewBtnContact.setOnClickListener(null);
        viewBtnContact = null;


        this.target = null;
    }
}
