/*
 * Turns a list of AddressPreview items into rows of two kinds and reports every row tap to a
 * callback. The item list is held by AbsAdapter as objects. getItemViewType picks the kind from
 * each item's type string id, and onCreateViewHolder inflates the matching layout and holder.
 * onBindViewHolder runs the base class binding, then attaches a click listener that asks the
 * callback to dismiss.
 */
package com.misazo.drivefare.popups.addressPreview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.drivefare.R;
import com.misazo.drivefare.models.AddressPreview;
import com.misazo.drivefare.popups.addressPreview.callback.AddressPreviewCallback;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.abstractObjects.AbsViewHolder;

import java.util.List;

public class AddressPreviewAdapter extends AbsAdapter<AddressPreview> {
    /**
     * Receives every row tap; it must not be null, because onClick calls it without a check.
     */
    AddressPreviewCallback dialogListener;

    public AddressPreviewAdapter(List<AddressPreview> list, AddressPreviewCallback listener) {
        super(list);
        dialogListener = listener;
    }

    // 0: address change row, 1: regular preview row
    @Override
    public int getItemViewType(int position) {
        // An item whose type id equals R.string.new_drop_off_address becomes view type 0; any
        // other type id becomes 1.
        return objects.get(position).getTypeId() == R.string.new_drop_off_address ? 0 : 1;
    }

    @Override
    public AbsViewHolder<AddressPreview> onCreateViewHolder(ViewGroup parent, int viewType) {
        AbsViewHolder holder;
        // Only type 0 gets the change layout; the default branch covers 1 and any other value, so
        // holder is assigned on every path before the return.
        switch (viewType) {
            default:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_preview_row, parent, false);
                holder = new AddressPreviewHolder(v);
                break;
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_change_layout, parent, false);
                holder = new AddressChangeHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(AbsViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The listener is set again on each bind, replacing the one left from the holder's
        // previous position; whichever row is tapped, the result is the same request to close.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogListener.onDismissRequested();
            }
        });
    }

    class AddressPreviewHolder extends AbsViewHolder<AddressPreview> {
        @BindView(R.id.imgIcon)
        ImageView imgIcon;
        @BindView(R.id.txtType)
        TextView txtType;
        @BindView(R.id.txtAddress)
        TextView txtAddress;

        public AddressPreviewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(AddressPreview o) {
            bindPreview(o);
        }

        /**
         * The item supplies resource ids for the icon drawable, the type string and the row
         * background; only the address is set as plain text.
         */
        public void bindPreview(AddressPreview addressPreview) {
            imgIcon.setImageResource(addressPreview.getIconId());
            txtType.setText(addressPreview.getTypeId());
            txtAddress.setText(addressPreview.getAddress());
            itemView.setBackgroundResource(addressPreview.getColor());
        }
    }

    class AddressChangeHolder extends AbsViewHolder<AddressPreview> {
        @BindView(R.id.txtAddressChange)
        TextView txtAddressChange;

        public AddressChangeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(AddressPreview o) {
            bindPreview(o);
        }

        /**
         * Change rows show just the type string and the background; the item's icon and address
         * are not displayed here.
         */
        public void bindPreview(AddressPreview addressPreview) {
            txtAddressChange.setText(addressPreview.getTypeId());
            itemView.setBackgroundResource(addressPreview.getColor());
        }
    }
}
