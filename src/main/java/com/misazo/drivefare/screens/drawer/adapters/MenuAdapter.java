/*
 * Supplies drawer menu rows to a RecyclerView and tracks which MenuItem is selected, across the
 * top-level items and their sub items. Each MenuViewHolder gets a MenuAdapterContract, the
 * ToolbarController and the scroll callback. The contract is the external one when supplied,
 * otherwise this adapter. Rows call back through that contract to clear the selection, look up a
 * parent, report a choice and refresh. Selection methods change only item flags, so callers must
 * call refresh to redraw.
 */
package com.misazo.drivefare.screens.drawer.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.drivefare.R;
import com.misazo.drivefare.callbacks.ToolbarController;
import com.misazo.drivefare.models.MenuItem;
import com.misazo.drivefare.screens.drawer.contracts.MenuAdapterContract;
import com.misazo.drivefare.screens.drawer.viewHolders.MenuViewHolder;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.interfaces.IScroll;

import java.util.List;

public class MenuAdapter extends AbsAdapter<MenuItem> implements MenuAdapterContract{

    ToolbarController controller;
    IScroll scroll;

    MenuAdapterContract contract;

    /**
     * The activity must implement ToolbarController or this cast throws; contract stays null here,
     * so the holders use this adapter as their contract.
     */
    public MenuAdapter(List<MenuItem> objects, Activity activity, IScroll scroll) {
        super(objects);
        this.controller = (ToolbarController) activity;
        this.scroll = scroll;
    }

    /**
     * The scroll field is not set by this constructor, so holders built from it receive a null
     * scroll callback.
     */
    public MenuAdapter(List<MenuItem> objects, ToolbarController navigator,
                       MenuAdapterContract adapterContract) {
        super(objects);
        this.contract = adapterContract;
        this.controller = navigator;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public MenuViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_row, parent, false);
        // An external contract takes precedence; otherwise row events come back to this adapter's
        // own methods.
        if(contract != null) {
            return new MenuViewHolder(view, contract, controller, scroll);
        } else {
            return new MenuViewHolder(view, this, controller, scroll);
        }
    }

    @Override
    public void clearSelection() {
        // Resets selected on every top-level item and on its sub items, but resets enabled only on
        // top-level items.
        for (MenuItem item : objects) {
            item.setSelected(false);
            item.setEnabled(false);
            if(!item.getSubItems().isEmpty()) {
                for(MenuItem subItem : item.getSubItems()) {
                    subItem.setSelected(false);
                }
            }
        }
    }

    @Override
    public void onItemSelected(MenuItem item) {
        controller.showMenuItem(item);
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public MenuItem findParentItem(MenuItem item) {
        // Linear scan that returns the first top-level item whose sub list contains item, or null
        // when item is itself top level or not in the list.
        for(MenuItem menuItem : objects) {
            if(menuItem.getSubItems().contains(item)) {
                return menuItem;
            }
        }

        return null;
    }

    /**
     * Clearing first leaves menuItem as the only selected entry among top-level and sub items; no
     * redraw happens here.
     */
    public void selectItem(MenuItem menuItem) {
        clearSelection();
        menuItem.setSelected(true);
    }
}
