/*
 * Butter Knife binding for the fragment. It attaches debounced click listeners, which drop rapid
 * repeated taps, to two views: the "already have account" button and the privacy text. Each
 * listener calls the matching fragment method. unbind removes the listeners and throws if called
 * twice.
 */
package com.misazo.drivefare.screens.createAccount.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class CreateDriverFragment_ViewBinding<T extends CreateDriverFragment> implements Unbinder
{
    protected T target;

    private View btnAlreadyHaveAccountView;
    private View txtPrivacyStatementView;

    public CreateDriverFragment_ViewBinding(final T target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, and its message names the handler
        // that needed it.
        view = Utils.findRequiredView(source, R.id.btnAlreadyHaveAccount, "method 'onBtnAlreadyHaveAccountClick'");
        btnAlreadyHaveAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onBtnAlreadyHaveAccountClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.txtPrivacyStatement, "method 'onTxtPrivacyStatementClick'");
        txtPrivacyStatementView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onTxtPrivacyStatementClick();
            }
        });
    }

    @Override
    public void unbind()
    {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Removing the listeners drops the anonymous classes that hold the fragment, so the views
        // no longer keep it reachable.
        btnAlreadyHaveAccountView.setOnClickListener(null);
        btnAlreadyHaveAccountView = null;
        txtPrivacyStatementView.setOnClickListener(null);
        txtPrivacyStatementView = null;

        this.target = null;
    }
}
