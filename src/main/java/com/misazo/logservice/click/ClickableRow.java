/*
 * Describes one clickable row: its title, layout resource and click listener.
 */
package com.misazo.logservice.click;

import android.view.View;

public interface ClickableRow {
    String getTitle();
    int getLayoutId();
    View.OnClickListener getClickListener();
}
