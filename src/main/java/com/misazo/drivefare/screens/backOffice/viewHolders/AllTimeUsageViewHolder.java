/*
 * View holder for one expandable all-time usage row. It shows the count, label and currency total,
 * and marks the count as selected while the row is expanded. The help icon appears only when the
 * header has a definition. Tapping it opens a multi-line Snackbar that stays until its dismiss
 * action runs or dismissSnackbar is called.
 */
package com.misazo.drivefare.screens.backOffice.viewHolders;

import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.backOffice.model.AllTimeUsageHeader;
import com.misazo.sharedcomponents.abstractObjects.expandableAdapter.ExpandableHeader;
import com.misazo.sharedcomponents.abstractObjects.expandableAdapter.ExpandableViewHolder;

public class AllTimeUsageViewHolder extends ExpandableViewHolder {

    @BindView(R.id.txtCount)
    TextView txtCount;
    @BindView(R.id.txtLabel)
    TextView txtLabel;
    @BindView(R.id.txtTotal)
    TextView txtTotal;
    @BindView(R.id.imgHelp)
    ImageView imgHelp;

    /**
     * The field is static, so every row shares one Snackbar reference. Each help tap replaces that
     * reference, so dismissSnackbar closes only the most recent Snackbar.
     */
    private static Snackbar snackbar;

    @Override
    public void bind(ExpandableHeader header) {
        bindUsage((AllTimeUsageHeader) header);
    }

    @Override
    public void bind(Object o) {
        AllTimeUsageHeader header = (AllTimeUsageHeader) o;
        bindUsage(header);
    }

    /**
     * Closes the most recently shown help text. It does nothing if no help text has been shown
     * yet.
     */
    public static void dismissSnackbar() {
        if(snackbar != null) snackbar.dismiss();
    }

    public AllTimeUsageViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindUsage(final AllTimeUsageHeader header) {
        // Runs the ExpandableViewHolder binding for the header before this row's own fields are
        // set.
        super.bind(header);

        txtCount.setSelected(header.isExpanded());
        txtCount.setText(String.valueOf(header.getCount()));
        txtLabel.setText(header.getLabelRes());
        txtTotal.setText(header.getFormattedTotal());

        // Both branches set visibility because holders are recycled. A holder reused for the tips
        // row must hide an icon that was shown for an earlier row.
        if (header.getDefinitionRes() != null) {
            imgHelp.setVisibility(View.VISIBLE);
            imgHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // LENGTH_INDEFINITE keeps the text on screen until it is dismissed.
                    snackbar = Snackbar.make(v, v.getContext().getString(header.getDefinitionRes()), Snackbar.LENGTH_INDEFINITE);
                    ((TextView)snackbar.getView().findViewById(R.id.snackbar_text)).setSingleLine(false);
                    snackbar.setAction(R.string.dismiss, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            snackbar.dismiss();
                        }
                    });
                    snackbar.show();
                }
            });
        } else {
            imgHelp.setVisibility(View.GONE);
        }
    }
}
