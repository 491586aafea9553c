/*
 * Connects the invite-code dialog's two buttons to its click handlers when ButterKnife.bind runs,
 * and disconnects them in unbind. Each button gets a DebouncingOnClickListener, which filters
 * rapid repeat taps before calling the handler. The view references are kept only so that unbind
 * can detach the listeners again.
 */
package com.misazo.drivefare.popups;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class FareInviteCodeDialog_ViewBinding<T extends FareInviteCodeDialog> implements Unbinder {
    protected T target;

    private View viewBtnContinue;

    private View viewBtnGoBack;

    public FareInviteCodeDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the inflated layout has no view with this id; the description
        // string names the bound method in that error.
        view = Utils.findRequiredView(source, R.id.btnContinue, "method 'onBtnContinue'");
        viewBtnContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnContinue();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnGoBack, "method 'onBtnGoBack'");
        viewBtnGoBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnGoBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works only once, because a second call finds target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer hold the dialog.
        viewBtnContinue.setOnClickListener(null);
        viewBtnContinue = null;
        viewBtnGoBack.setOnClickListener(null);
        viewBtnGoBack = null;


        this.target = null;
    }
}
