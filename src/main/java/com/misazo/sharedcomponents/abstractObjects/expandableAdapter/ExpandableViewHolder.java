/*
 * Binds one expandable header row. It colors the ripple, toggles the header on click, and shows
 * the header's child adapter in a nested RecyclerView that is visible only while expanded. The
 * holder registers itself as the child adapter's IHeader, so child adds and removals come back
 * through onUpdate to the owning IExpandableHandler. The handler must be set before bind and
 * onUpdate are used; ExpandableAdapter does this when it creates the holder.
 */
package com.misazo.sharedcomponents.abstractObjects.expandableAdapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.balysv.materialripple.MaterialRippleLayout;
import com.misazo.sharedcomponents.R;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

public abstract class ExpandableViewHolder<H extends ExpandableHeader> extends AbsViewHolder<H> implements IHeader {
    //Region Variables
    private IExpandableHandler<H> iExpandableHandler;
    /**
     * These fields hold resolved color ints, not resource ids, and setRippleColors refreshes them
     * on each bind.
     */
    private int nonSelectedColor;
    private int selectedColor;
    /**
     * The helper currently attached to the nested list is kept so the next bind can detach it.
     */
    private ItemTouchHelper itemTouchHelper;

    MaterialRippleLayout rippleLayout;
    RecyclerView recyclerView;
    //endregion

    //region Constructor
    public ExpandableViewHolder(View itemView) {
        super(itemView);
        // Both views are found in the shared row layout that ExpandableAdapter inflates.
        rippleLayout = ((MaterialRippleLayout) itemView.findViewById(R.id.rippleLayout));
        recyclerView = ((RecyclerView) itemView.findViewById(R.id.recyclerView));
    }
    //endregion

    //region Private Functions
    private void setHeaderClickListener(final H header) {
        // With no handler, no click listener is installed.
        if (iExpandableHandler != null) {
            rippleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is flipped before the handler call because
                    // ExpandableAdapter.onClick refreshes this row and relies on the new state.
                    header.setExpanded(!header.isExpanded());
                    iExpandableHandler.onClick(header);
                }
            });
        }
    }

    private void setRecyclerView(AbsAdapter childAdapter, boolean isExpanded) {
        recyclerView.setHasFixedSize(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // The holder becomes the child adapter's IHeader, so child changes route to onUpdate. Each
        // bind reassigns this to the holder currently showing the header.
        childAdapter.setiHeader(this);
        recyclerView.setAdapter(childAdapter);
        setRecyclerViewVisibility(isExpanded);
    }

    private void setRecyclerViewVisibility(boolean isExpanded) {
        if (isExpanded) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a collapsed list takes no space in the row.
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void setRippleBackground(boolean isExpanded) {
        if (isExpanded) {
            rippleLayout.setRippleBackground(selectedColor);
        } else {
            rippleLayout.setRippleBackground(nonSelectedColor);
        }
    }

    private void setRippleColors(Integer selectedColor, Integer nonSelectedColor) {
        // The header supplies color resource ids, which ContextCompat.getColor turns into color
        // ints. A null falls back to the green and white resources, and the ripple itself always
        // uses the selected color.
        this.selectedColor = ContextCompat.getColor(recyclerView.getContext(),selectedColor != null? selectedColor : R.color.green);
        this.nonSelectedColor = ContextCompat.getColor(recyclerView.getContext(), nonSelectedColor != null? nonSelectedColor : R.color.white);
        rippleLayout.setRippleColor(this.selectedColor);
    }

    private void setSwipe(ItemTouchHelper.SimpleCallback swipeCallback) {
        // Holders are rebound to different headers, so the previous helper is detached first;
        // otherwise the earlier header's swipe callback would stay attached. A null callback
        // leaves swipe off.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
            itemTouchHelper = null;
        }
        if (swipeCallback != null) {
            itemTouchHelper = new ItemTouchHelper(swipeCallback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        }
    }

    //endregion

    //region Implementation of AbsViewHolder
    @Override
    public void bind(final H item) {
        // Colors are resolved first because setRippleBackground reads them.
        setRippleColors(item.getSelectedColor(), item.getNonSelectedColor());
        setRippleBackground(item.isExpanded());
        setHeaderClickListener(item);
        setRecyclerView(item.getChildAdapter(), item.isExpanded());
        setSwipe(item.getSwipeCallback());
    }
    //endregion

    //region Interface Implementation
    @Override
    public void onUpdate() {
        // getAdapterPosition gives this holder's current row in the outer list, which the handler
        // turns back into a header.
        iExpandableHandler.updateHeader(getAdapterPosition());
    }
    //endregion

    //region Getters & Setters
    public void setIExpandableHandler(IExpandableHandler<H> handler) {
        this.iExpandableHandler = handler;
    }
    //endregion
}
