/*
 * Binds three views of a DrawerActivity layout into the target's fields by id, and clears them
 * again on unbind; the constructor fills the fields from the given source view.
 */
package com.misazo.drivefare.activities;

import android.support.annotation.CallSuper;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class DrawerActivity_ViewBinding<T extends DrawerActivity> implements Unbinder
{
    protected T target;

    public DrawerActivity_ViewBinding(T target, View source)
    {
        this.target = target;
        // A required lookup: a missing view or one of the wrong type throws rather than leaving
        // the field null; the quoted field name is used in that error.
        target.btnFloatingAction = Utils.findRequiredViewAsType(source, R.id.btnFloatingAction, "field 'btnFloatingAction'", FloatingActionButton.class);
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at its end.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.btnFloatingAction = null;
        target.drawer = null;
        target.toolbar = null;

        this.target = null;
    }
}
