/*
 * Shows one HelpSection as a row: its title resource goes into txtTitle. A click opens the
 * section's fragment through IFragment.loadFragment, wrapped by DrawerFragmentBuilder with the
 * back stack on, so Back returns to the list. bind accepts any Object and casts it, so anything
 * other than a HelpSection fails with ClassCastException.
 */
package com.misazo.drivefare.screens.help.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screenhandling.DrawerFragmentBuilder;
import com.misazo.drivefare.screens.help.sections.HelpSection;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;
import com.misazo.sharedcomponents.interfaces.IFragment;

public class HelpListViewHolder extends AbsViewHolder {
    @BindView(R.id.txtTitle)
    TextView txtTitle;

    private IFragment fragment;

    @Override
    public void bind(Object item) { bindItem((HelpSection)item); }

    public HelpListViewHolder(View itemView, IFragment fragment) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.fragment = fragment;
    }

    public void bindItem(final HelpSection item) {
        bindTitle(item);
        setItemClickListener(item);
    }

    private void bindTitle(final HelpSection item) {
        txtTitle.setText(item.getTitleRes());
    }

    /**
     * Replaces any earlier listener on the recycled row, so a click always opens the item bound
     * last.
     */
    private void setItemClickListener(final HelpSection item) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.loadFragment(new DrawerFragmentBuilder(item.getFragment()).addToBackStack(true).build());
            }
        });
    }
}
