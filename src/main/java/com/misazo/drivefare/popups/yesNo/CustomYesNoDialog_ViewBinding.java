/*
 * Connects a CustomYesNoDialog to its layout by finding the message text view and the Yes and No
 * buttons by id and storing them in the dialog's fields. Each lookup throws if the id is missing
 * or the view has another type. unbind nulls the three fields and the target, and a repeated
 * unbind throws because the target is already null.
 */
package com.misazo.drivefare.popups.yesNo;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class CustomYesNoDialog_ViewBinding<T extends CustomYesNoDialog> implements Unbinder {

    protected T target;

    public CustomYesNoDialog_ViewBinding(T target, View view) {
        this.target = target;
        target.txtMessage = Utils.findRequiredViewAsType(view, R.id.txtMessage, "field 'txtMessage'", TextView.class);
        target.btnYes = Utils.findRequiredViewAsType(view, R.id.btnYes, "field 'btnYes'", Button.class);
        target.btnNo = Utils.findRequiredViewAsType(view, R.id.btnNo, "field 'btnNo'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.txtMessage = null;
        target.btnYes = null;
        target.btnNo = null;

        this.target = null;
    }

}
