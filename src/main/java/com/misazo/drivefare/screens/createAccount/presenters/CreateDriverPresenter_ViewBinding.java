/*
 * Butter Knife binding for the presenter. From the fragment's root view it fills nine view fields
 * and attaches debounced click listeners that call onBtnContinueClick and onImgInviteBubbleClick.
 * unbind nulls the fields, removes the listeners and throws if called a second time.
 */
package com.misazo.drivefare.screens.createAccount.presenters;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class CreateDriverPresenter_ViewBinding<T extends CreateDriverPresenter> implements Unbinder
{
    protected T target;

    private View btnContinueView;
    private View imgInviteBubbleView;

    public CreateDriverPresenter_ViewBinding(final T target, View source)
    {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, and its
        // message names the field. The layout must therefore contain every view listed here.
        target.editFirstName = Utils.findRequiredViewAsType(source, R.id.editFirstName, "field 'editFirstName'", EditText.class);
        target.editLastName = Utils.findRequiredViewAsType(source, R.id.editLastName, "field 'editLastName'", EditText.class);
        target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", EditText.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
        target.editPassword = Utils.findRequiredViewAsType(source, R.id.editPassword, "field 'editPassword'", EditText.class);
        target.editConfirmPassword = Utils.findRequiredViewAsType(source, R.id.editConfirmPassword, "field 'editConfirmPassword'", EditText.class);
        target.editReferrerID = Utils.findRequiredViewAsType(source, R.id.editReferrerID, "field 'editReferrerID'", EditText.class);
        target.checkCommerciallyInsured = Utils.findRequiredViewAsType(source, R.id.checkCommerciallyInsured, "field 'checkCommerciallyInsured'", CheckBox.class);

        View view;
        // The continue button is both a field and a click target, so it is found once, stored
        // after a checked cast, and also kept for unbinding.
        view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'onBtnContinueClick'");
        target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", Button.class);
        btnContinueView = view;
        // The debounce stops two quick taps from running onBtnContinueClick twice, which could
        // otherwise start createAccount twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onBtnContinueClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgInviteBubble, "method 'onImgInviteBubbleClick'");
        imgInviteBubbleView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onImgInviteBubbleClick();
            }
        });
    }

    @Override
    public void unbind()
    {
        T target = this.target;
        // target is set to null at the end of unbind, so calling it again fails here instead of
        // clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.editFirstName = null;
        target.editLastName = null;
        target.editEmail = null;
        target.editPhone = null;
        target.editPassword = null;
        target.editConfirmPassword = null;
        target.editReferrerID = null;
        target.checkCommerciallyInsured = null;
        target.btnContinue = null;

        // Removing the listeners frees the anonymous classes that hold the presenter, so the views
        // no longer keep it reachable.
        btnContinueView.setOnClickListener(null);
        btnContinueView = null;
        imgInviteBubbleView.setOnClickListener(null);
        imgInviteBubbleView = null;

        this.target = null;
    }
}
