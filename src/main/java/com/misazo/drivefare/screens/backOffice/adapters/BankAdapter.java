/*
 * Lists bank accounts followed by one extra row for adding an account. The constructor appends a
 * blank BankAccount to the backing list, and it occupies the final position. getItemViewType marks
 * that position as type 1, so onCreateViewHolder inflates the add-row layout for it and hands that
 * holder the IFragment host.
 */
package com.misazo.drivefare.screens.backOffice.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misazo.dataservice.dataObjects.overview.BankAccount;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.backOffice.viewHolders.BankAddViewHolder;
import com.misazo.drivefare.screens.backOffice.viewHolders.BankViewHolder;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;
import com.misazo.sharedcomponents.interfaces.IFragment;

import java.util.List;

public class BankAdapter extends AbsAdapter<BankAccount> {
    /**
     * Used only by the add-row holder; account rows are built without it.
     */
    private IFragment fragment;

    public BankAdapter(List<BankAccount> objects, IFragment fragment) {
        super(objects);
        // placeholder item backing the trailing "add account" row
        this.objects.add(new BankAccount());
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: one real account plus the placeholder gives two rows, so position 0 is type 0
        // and position 1 is the add row.
        return (position == getItemCount() - 1 ? 1 : 0);
    }

    @Override
    public AbsViewHolder<BankAccount> onCreateViewHolder(ViewGroup parent, int viewType) {
        AbsViewHolder<BankAccount> vh = null;

        switch (viewType) {
            // default shares case 0's block, so any unexpected view type falls back to a plain
            // account row.
            default:
            case 0: {
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.banking_row_layout, parent, false);
                vh = new BankViewHolder(root);
                break;
            }
            case 1: {
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.banking_add_row_layout, parent, false);
                vh = new BankAddViewHolder(root, fragment);
                break;
            }
        }

        return vh;
    }
}
