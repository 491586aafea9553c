/*
 * Holds the title and info views of a sub-help row and shows the info text only while the item is
 * expanded.
 */
package com.misazo.sharedcomponents.adapters.help;

import android.view.View;
import android.widget.TextView;

import com.misazo.dataservice.dataObjects.support.HelpItem;
import com.misazo.sharedcomponents.R;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

public class SubHelpViewHolder extends AbsViewHolder<HelpItem> {

    private TextView txtTitle, txtInfo;

    public SubHelpViewHolder(View itemView) {
        super(itemView);

        // The views are looked up once per holder and reused on each bind.
        txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
        txtInfo = (TextView) itemView.findViewById(R.id.txtInfo);
    }

    @Override
    public void bind(HelpItem object) {
        txtTitle.setText(object.getTitle());
        txtInfo.setText(object.getInfo());

        if(object.isExpanded()){
            txtInfo.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a collapsed row keeps no space for the info text.
            txtInfo.setVisibility(View.GONE);
        }
    }
}
