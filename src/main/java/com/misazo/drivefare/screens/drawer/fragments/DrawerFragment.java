/*
 * Drawer fragment that owns the menu item list and keeps it across recreation through the saved
 * state bundle. It hands that list to a NavigationPresenter built in onCreateView. Callers select
 * entries by id, scroll the list or show a driver profile, all through that presenter. These calls
 * therefore need onCreateView to have run first.
 */
package com.misazo.drivefare.screens.drawer.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.dataservice.dataObjects.users.DriverProfile;
import com.misazo.drivefare.R;
import com.misazo.drivefare.models.MenuItem;
import com.misazo.drivefare.screens.drawer.presenters.NavigationPresenter;
import com.misazo.sharedcomponents.interfaces.IScroll;

import java.util.ArrayList;

public class DrawerFragment extends Fragment implements IScroll {

    private NavigationPresenter presenter;

    /**
     * Default list, replaced by the saved copy under "menuItemTag" when the fragment is recreated.
     */
    ArrayList<MenuItem> menuItems = MenuItem.getMainMenuItems();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.drawer_fragment_layout, container, false);

        // Restoring before the presenter is built lets the adapter start from the saved selected
        // and enabled flags.
        if(savedInstanceState != null) {
            menuItems = savedInstanceState.getParcelableArrayList("menuItemTag");
        }
        presenter = new NavigationPresenter(view, getActivity(), menuItems, this);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("menuItemTag", menuItems);
    }

    // Selects the item or sub item with the given id; clears the selection when none matches.
    public void selectById(int menuId) {
        boolean found = false;
        // The label lets a sub item match leave both loops at once.
        high:
        for(MenuItem menuItem : menuItems) {
            if(menuItem.getTitle() == menuId) {
                presenter.getMenuAdapter().selectItem(menuItem);
                presenter.getMenuAdapter().refresh();
                found = true;
                break;
            } else {
                if(!menuItem.getSubItems().isEmpty()) {
                    for(MenuItem subItem : menuItem.getSubItems()) {
                        if(subItem.getTitle() == menuId) {
                            presenter.getMenuAdapter().selectItem(subItem);
                            // Must follow selectItem, whose clearSelection resets enabled on every
                            // top-level item; e.g. matching a sub item of the second entry leaves
                            // that sub item selected and the second entry enabled.
                            menuItem.setEnabled(true);
                            presenter.getMenuAdapter().refresh();
                            found = true;
                            break high;
                        }
                    }
                }
            }
        }

        // An id that matches neither a top-level nor a sub item title leaves every item unselected
        // and redraws.
        if(!found) {
            presenter.getMenuAdapter().clearSelection();
            presenter.getMenuAdapter().refresh();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        presenter.scrollToMenuPosition(position);
    }

    public void showDriverProfile(DriverProfile profile) {
        presenter.bindProfile(profile);
    }
}
