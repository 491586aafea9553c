package com.misazo.sharedcomponents.abstractObjects;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder that binds one item. The adapter sets the handler on each bind, so it is null until the
 * first bind.
 */
public abstract class AbsViewHolder<T> extends RecyclerView.ViewHolder {
    //region Variables
    protected IAdapterHandler<T> iAdapterHandler;
    //endregion

    //region Constructor
    public AbsViewHolder(View itemView) {
        super(itemView);
    }
    //endregion

    //region Abstract Functions

    public abstract void bind(T object);

    //endregion

    //region Getters & Setters
    public void setiAdapterHandler(IAdapterHandler<T> handler) {
        this.iAdapterHandler = handler;
    }
    //endregion
}
