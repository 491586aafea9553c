/*
 * Base adapter for a list of expandable header rows, each owning a child adapter shown inside its
 * row. onCreateViewHolder wraps the subclass's header layout in a shared row layout and gives the
 * holder this adapter as its IExpandableHandler. The holder then reports clicks and child-list
 * changes back here. Clicking a header collapses any other expanded header. A header whose child
 * list becomes empty is removed unless removeOnZero is overridden to return false. The optional
 * IScroll scrolls the list to the clicked header.
 */
package com.misazo.sharedcomponents.abstractObjects.expandableAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.balysv.materialripple.MaterialRippleLayout;
import com.misazo.sharedcomponents.R;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.interfaces.IScroll;

import java.util.List;

/////////////////////////////////////////
//How to use
/////////////////////////////////////////
//1. Make sure your header object implements the ExpandableHeader interface
//2. Create a class that extends this class
//3. Make sure you fill out the functions: getHeaderResourceID();  and  getNewViewHolder();
@SuppressWarnings("unused")
public abstract class ExpandableAdapter<H extends ExpandableHeader> extends AbsAdapter<H> implements IExpandableHandler<H> {
    //Region Interface
    private IScroll iScroll;
    //endregion

    //region Constructor
    public ExpandableAdapter(List<H> objects) {
        super(objects);
    }

    /**
     * iScroll may still be null through the other constructor, so onClick checks it before
     * scrolling.
     */
    public ExpandableAdapter(List<H> objects, IScroll iScroll) {
        super(objects);
        this.iScroll = iScroll;
    }
    //endregion

    //region Abstract Functions
    protected abstract int getHeaderResourceID();

    protected abstract ExpandableViewHolder<H> getNewViewHolder(View itemView);

    //endregion

    //region Protected Functions
    protected boolean removeOnZero() {
        // Subclasses return false here to keep headers whose child list is empty.
        return true;
    }
    //endregion

    //region Private Functions
    private void animateRemovalOfHeader(H header) {
        // The index is read before removal for notifyItemRemoved. This bypasses
        // AbsAdapter.removeItem, so no IHeader callback fires.
        int position = objects.indexOf(header);
        objects.remove(header);
        notifyItemRemoved(position);
    }

    private boolean checkToRemove(int size) {
        return (size == 0 && removeOnZero());
    }

    private void collapseAll(H headerToIgnore) {
        // Headers are compared with equals, and only rows whose state actually changes are
        // notified.
        for (ExpandableHeader header : objects) {
            if (!header.equals(headerToIgnore) && header.isExpanded()) {
                header.setExpanded(false);
                int position = objects.indexOf(header);
                notifyItemChanged(position);
            }
        }
    }
    //endregion

    //region Implementation of IExpandableHandler
    @Override
    public void addHeader(H header) {
        int position = objects.size();
        objects.add(header);
        notifyItemInserted(position);
    }

    @Override
    public void onClick(H header) {
        // The holder has already flipped the header's expanded flag, so refreshing its row rebinds
        // it in the new state. Example: header 0 is expanded and header 2 is clicked. Row 2 is
        // refreshed, header 0 is collapsed and refreshed, and the list scrolls to 2.
        int position = objects.indexOf(header);
        notifyItemChanged(position);
        collapseAll(header);
        if(iScroll != null) {
            iScroll.scrollToPosition(position);
        }
    }

    @Override
    public void updateHeader(int position) {
        H header = objects.get(position);
        updateHeader(header);
    }

    @Override
    public void updateHeader(H header) {
        // This is reached through ExpandableViewHolder.onUpdate when the child adapter adds or
        // removes items. Example: when the last child is removed, the size is 0, so with the
        // default removeOnZero the header row is removed.
        int size = header.getChildAdapter().getObjects().size();
        if (checkToRemove(size)) {
            removeHeader(header);
        } else {
            int position = objects.indexOf(header);
            notifyItemChanged(position);
        }
    }

    @Override
    public void removeHeader(H objectToRemove) {
        // The header is removed only if an equal one is in the list; otherwise nothing happens.
        for (ExpandableHeader header : objects) {
            if (header.equals(objectToRemove)) {
                animateRemovalOfHeader(objectToRemove);
                return;
            }
        }
    }

    @Override
    public void removeChild(Object object) {
        // Headers are searched in order, and only the first whose child list contains the object
        // is changed. The object is removed directly from that list rather than through the child
        // adapter's removeItem, so no IHeader callback fires. This method notifies the child
        // adapter and the header row itself.
        for (ExpandableHeader header : objects) {
            List childObjects = header.getChildAdapter().getObjects();
            if (childObjects.contains(object)) {
                int position = childObjects.indexOf(object);
                childObjects.remove(object);
                if (checkToRemove(childObjects.size())) {
                    animateRemovalOfHeader((H) header);
                } else {
                    header.getChildAdapter().notifyItemRemoved(position);
                    int indexOfHeader = objects.indexOf(header);
                    notifyItemChanged(indexOfHeader);
                }
                return;
            }
        }
    }
    //endregion

    //region Implementation of RecyclerViewAdapter
    @Override
    public ExpandableViewHolder<H> onCreateViewHolder(ViewGroup parent, int viewType) {

        // Get parent layout
        View parentLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_lists_row_layout, parent, false);

        // Get header layout
        View headerLayout = LayoutInflater.from(parent.getContext()).inflate(getHeaderResourceID(), parent, false);

        // Set header into parent layout
        MaterialRippleLayout rippleLayout = ((MaterialRippleLayout) parentLayout.findViewById(R.id.rippleLayout));
        // The header layout goes inside the ripple so the whole header responds to clicks.
        // ExpandableViewHolder later finds rippleLayout and recyclerView in this parent layout.
        rippleLayout.addView(headerLayout);

        ExpandableViewHolder<H> holder = getNewViewHolder(parentLayout);
        // The handler is set at creation, before any bind, because the holder's click listener and
        // onUpdate depend on it.
        holder.setIExpandableHandler(this);
        return holder;
    }


    //endregion

}
