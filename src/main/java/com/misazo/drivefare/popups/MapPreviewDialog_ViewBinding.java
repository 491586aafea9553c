/*
 * Connects the map preview's cancel image to onImgCancelClicked through a debouncing click
 * listener when ButterKnife.bind runs, and detaches it on unbind.
 */
package com.misazo.drivefare.popups;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class MapPreviewDialog_ViewBinding<T extends MapPreviewDialog> implements Unbinder {
    protected T target;

    private View viewImgCancel;

    public MapPreviewDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // This throws if the layout lacks R.id.imgCancel; the string names the bound method in the
        // error.
        view = Utils.findRequiredView(source, R.id.imgCancel, "method 'onImgCancelClicked'");
        viewImgCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImgCancelClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Detaching the listener releases the anonymous class that captures target.
        viewImgCancel.setOnClickListener(null);
        viewImgCancel = null;


        this.target = null;
    }
}
