/*
 * Drives one row of the navigation drawer, where a row is either a leaf item or a parent that
 * expands into a nested list of its sub items. populate() picks the click behaviour from whether
 * the item has sub items, then styles the row and shows or hides the nested list. Both click
 * handlers change selection and expansion flags on the MenuItem models through the shared
 * MenuAdapterContract and then call refresh(), so the next populate() redraws from those flags.
 * The nested list gets a new MenuAdapter over the sub items, which receives the same navigation
 * and adapter contract.
 */
package com.misazo.drivefare.screens.drawer.viewHolders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.recyclerview.divider.DividerItemDecoration;
import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.models.MenuItem;
import com.misazo.drivefare.screens.drawer.adapters.MenuAdapter;
import com.misazo.drivefare.screens.drawer.contracts.MenuAdapterContract;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;
import com.misazo.sharedcomponents.interfaces.IScroll;

public class MenuViewHolder extends AbsViewHolder {
    @BindView(R.id.layoutRow)
    RelativeLayout layoutRow;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.recyclerSubMenu)
    RecyclerView recyclerSubMenu;


    /**
     * Set once the sub menu divider is attached, so a recycled holder does not stack more dividers
     * on later binds.
     */
    private boolean decorationAdded = false;
    protected ToolbarController navigation;
    protected IScroll scroll;

    protected MenuAdapterContract adapter;

    @Override
    public void bind(Object item) {
        // Throws ClassCastException if the adapter passes anything other than a MenuItem.
        populate((MenuItem) item);
    }

    public MenuViewHolder(View itemView, MenuAdapterContract iMenuAdapter, ToolbarController iNavigation, IScroll iScroll) {
        super(itemView);
        // Must run before the nested RecyclerView is touched below, because the view fields stay
        // null until they are bound.
        ButterKnife.bind(this, itemView);
        adapter = iMenuAdapter;
        navigation = iNavigation;
        scroll = iScroll;

        recyclerSubMenu.setHasFixedSize(true);
        recyclerSubMenu.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
    }

    /**
     * A leaf row (no sub items) and an expandable row get different listeners, and the listener is
     * set again on every bind, so a recycled holder never keeps the previous item's click action.
     */
    public void populate(final MenuItem menuItem) {
        if (menuItem.getSubItems().size() == 0) {
            bindLeafClick(menuItem);
        } else {
            bindExpandClick(menuItem);
        }

        applyStyling(menuItem);

        showSubMenu(menuItem);

        imgIcon.setImageResource(menuItem.getImage());
        txtTitle.setText(menuItem.getTitle());

        layoutRow.setSelected(menuItem.isSelected());
    }

    private void applyStyling(MenuItem menuItem) {
        // A background is applied only to leaf rows with a non-zero resource, so parent rows keep
        // the layout's default.
        if (menuItem.getBackground() != 0 && menuItem.getSubItems().isEmpty()) {
            layoutRow.setBackgroundResource(menuItem.getBackground());
        }

        // the sub menu divider is added only once per holder
        if (menuItem.getColor() != 0 && !decorationAdded) {
            decorationAdded = true;
            recyclerSubMenu.addItemDecoration(
                    new DividerItemDecoration.Builder(recyclerSubMenu.getContext())
                            .color(menuItem.getColor())
                            .build());
        }
    }

    private void bindLeafClick(final MenuItem menuItem) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent's enabled flag is read before the adapter calls and written back
                // after, so the parent stays expanded or collapsed as it was at the click whatever
                // those calls do to it. Top-level items have no parent, so nothing is restored for
                // them.
                MenuItem parent = adapter.findParentItem(menuItem);
                boolean wasEnabled = parent != null && parent.isEnabled();
                adapter.clearSelection();
                adapter.onItemSelected(menuItem);
                if (parent != null) {
                    parent.setEnabled(wasEnabled);
                }
                adapter.refresh();
            }
        });
    }

    private void bindExpandClick(final MenuItem menuItem) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected child is looked up before clearSelection, so it is still known
                // after that call.
                MenuItem selectedChild = findSelectedChild(menuItem);
                // Toggles expansion: enable is true when the row is about to open.
                boolean enable = !menuItem.isEnabled();
                scroll.scrollToPosition(getAdapterPosition());
                adapter.clearSelection();

                // Example: open parent with a selected child collapses with enable false, so both
                // the child and the parent end up selected and the collapsed row shows the
                // selection. Closed parent with a selected child opens with only the child
                // selected. With no selected child the parent is selected either way.
                if (selectedChild != null) {
                    selectedChild.setSelected(true);
                    menuItem.setSelected(!enable);
                } else {
                    menuItem.setSelected(true);
                }
                menuItem.setEnabled(enable);
                adapter.refresh();
            }
        });
    }

    private MenuItem findSelectedChild(MenuItem menuItem) {
        // Returns the first selected sub item in list order, or null when none is selected or the
        // list is empty.
        for (MenuItem subMenuItem : menuItem.getSubItems()) {
            if (subMenuItem.isSelected()) {
                return subMenuItem;
            }
        }
        return null;
    }

    private void showSubMenu(MenuItem menuItem) {
        // The enabled flag means expanded. A fresh adapter is built on every bind while open, and
        // the adapter is detached when closed.
        if (menuItem.isEnabled()) {
            recyclerSubMenu.setVisibility(View.VISIBLE);
            recyclerSubMenu.setAdapter(new MenuAdapter(menuItem.getSubItems(), navigation, adapter));
        } else {
            recyclerSubMenu.setVisibility(View.GONE);
            recyclerSubMenu.setAdapter(null);
        }
    }
}
