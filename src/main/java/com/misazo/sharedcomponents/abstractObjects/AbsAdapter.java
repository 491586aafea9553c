/*
 * Base RecyclerView adapter over a caller-supplied list that implements the item operations of
 * IAdapterHandler. Each add or remove notifies the RecyclerView of the exact row and then calls
 * the optional IHeader. That callback is how a child list inside an expandable header tells its
 * header row to refresh. Rows are drawn by AbsViewHolder subclasses, which get this adapter as
 * their handler before each bind.
 */
package com.misazo.sharedcomponents.abstractObjects;

import android.support.v7.widget.RecyclerView;

import com.misazo.sharedcomponents.abstractObjects.expandableAdapter.IHeader;

import java.util.List;

public abstract class AbsAdapter<T> extends RecyclerView.Adapter<AbsViewHolder<T>> implements IAdapterHandler<T> {
    //Region Variables
    private IHeader iHeader;
    /**
     * The list is held by reference, not copied, and getObjects hands out the same list, so
     * changes made to it elsewhere need a matching notify call.
     */
    protected List<T> objects;
    //endregion

    //region Constructor
    public AbsAdapter(List<T> objects) {
        this.objects = objects;
    }
    //endregion

    //region Private Functions
    private void updateHeader(){
        if(iHeader != null){
            iHeader.onUpdate();
        }
    }
    //endregion

    //region Implementation of IAdapterhandler
    @Override
    public void addItem(T obj, int... position) {
        int newPosition = objects.size();
        if (position.length > 0) {
            // Example with 3 items: position 5 appends at index 3 and notifies 3, while position 1
            // inserts at 1. A negative position makes List.add throw.
            if (position[0] > objects.size()) {
                objects.add(obj);
            } else {
                newPosition = position[0];
                objects.add(newPosition, obj);
            }
        } else {
            objects.add(obj);
        }
        notifyItemInserted(newPosition);
        updateHeader();
    }

    @Override
    public T getItem(int position) {
        return objects.get(position);
    }

    @Override
    public void removeItem(T object) {
        // The index is read before removal because the notify call needs the old position. Removal
        // and update go by equality, so they act on the first element equal to the one given.
        int position = objects.indexOf(object);
        objects.remove(object);
        notifyItemRemoved(position);
        updateHeader();
    }

    @Override
    public void removeItem(int position) {
        T itemToRemove = objects.get(position);
        removeItem(itemToRemove);
    }

    @Override
    public void updatedItem(T object) {
        int position = objects.indexOf(object);
        notifyItemChanged(position);
    }

    @Override
    public void updatedItem(int position) {
        T object = objects.get(position);
        updatedItem(object);
    }
    //endregion

    //region Override Functions
    @Override
    public int getItemCount() {
        return (objects == null) ? 0 : objects.size();
    }

    @Override
    public void onBindViewHolder(AbsViewHolder<T> holder, int position) {
        // The handler is set before bind so that bind, and any listeners it installs, can call
        // back into this adapter.
        holder.setiAdapterHandler(this);
        holder.bind(objects.get(position));
    }
    //endregion

    //region Getters & Setters
    public void setiHeader(IHeader iHeader) {
        this.iHeader = iHeader;
    }

    public List<T> getObjects() {
        return objects;
    }

    public void setObjects(List<T> objects) {
        this.objects = objects;
        notifyDataSetChanged();
    }
    //endregion
}
