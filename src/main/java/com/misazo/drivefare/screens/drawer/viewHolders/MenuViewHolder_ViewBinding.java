/*
 * Links the four row views to the fields of a MenuViewHolder and clears those links again. The
 * constructor finds each view by id in source and assigns it to the target's package-private
 * field. Utils.findRequiredViewAsType fails if a view is missing or of the wrong type. unbind()
 * nulls every field and the target itself, so a second unbind() throws.
 */
package com.misazo.drivefare.screens.drawer.viewHolders;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.misazo.drivefare.R;

public class MenuViewHolder_ViewBinding<T extends MenuViewHolder> implements Unbinder {
    protected T target;

    public MenuViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.layoutRow = Utils.findRequiredViewAsType(source, R.id.layoutRow, "field 'layoutRow'", RelativeLayout.class);
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.recyclerSubMenu = Utils.findRequiredViewAsType(source, R.id.recyclerSubMenu, "field 'recyclerSubMenu'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.layoutRow = null;
        target.imgIcon = null;
        target.txtTitle = null;
        target.recyclerSubMenu = null;

        this.target = null;
    }
}
