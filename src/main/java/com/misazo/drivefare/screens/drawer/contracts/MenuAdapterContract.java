/*
 * Callbacks a menu row uses to change the selection, report a choice, redraw and find an item's
 * parent.
 */
package com.misazo.drivefare.screens.drawer.contracts;

import com.misazo.drivefare.models.MenuItem;

public interface MenuAdapterContract {
    void clearSelection();
    void onItemSelected(MenuItem item);
    void refresh();
    MenuItem findParentItem(MenuItem item);
}
