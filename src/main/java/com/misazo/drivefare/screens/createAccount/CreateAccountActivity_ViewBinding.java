/*
 * Butter Knife binding for the activity. The constructor finds the toolbar by id and stores it in
 * the activity's field, and unbind clears it. A second unbind throws because the target is already
 * null.
 */
package com.misazo.drivefare.screens.createAccount;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class CreateAccountActivity_ViewBinding<T extends CreateAccountActivity> implements Unbinder
{
    protected T target;

    public CreateAccountActivity_ViewBinding(T target, View source)
    {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind()
    {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;

        this.target = null;
    }
}
