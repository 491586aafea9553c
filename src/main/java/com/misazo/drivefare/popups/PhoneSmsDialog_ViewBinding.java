/*
 * Fills the contact dialog's four view fields from the inflated layout and attaches debouncing
 * click listeners to the phone and message buttons, which are both fields and click targets.
 * unbind nulls the fields, detaches the listeners and can run only once.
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

public class PhoneSmsDialog_ViewBinding<T extends PhoneSmsDialog> implements Unbinder {
    protected T target;

    /**
     * These references are kept only so that unbind can remove the listeners.
     */
    private View viewBtnMsg;

    private View viewBtnPhone;

    public PhoneSmsDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type.
        target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextView.class);
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", IconView.class);
        // One lookup serves both the field and the listener; castView checks that the view is a
        // Button before it is stored.
        view = Utils.findRequiredView(source, R.id.btnPhone, "field 'btnPhone' and method 'onBtnPhoneClicked'");
        target.btnPhone = Utils.castView(view, R.id.btnPhone, "field 'btnPhone'", Button.class);
        viewBtnPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnPhoneClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMsg, "field 'btnMsg' and method 'onBtnMsgClicked'");
        target.btnMsg = Utils.castView(view, R.id.btnMsg, "field 'btnMsg'", Button.class);
        viewBtnMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnMsgClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because target is nulled at the end of the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // After unbind the dialog's view fields are null, so view code that runs later would find
        // no views.
        target.txtMessage = null;
        target.imgIcon = null;
        target.btnPhone = null;
        target.btnMsg = null;

        // Removing the listeners frees the anonymous classes that capture target.
        viewBtnPhone.setOnClickListener(null);
        viewBtnPhone = null;
        viewBtnMsg.setOnClickListener(null);
        viewBtnMsg = null;


        this.target = null;
    }
}
