/*
 * Binds one day header row: it shows a day label with the formatted date and the number of
 * children, and marks the header layout and count as selected while the header is expanded.
 */
package com.misazo.sharedcomponents.adapters.date;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misazo.sharedcomponents.R;
import com.misazo.sharedcomponents.abstractObjects.expandableAdapter.ExpandableViewHolder;
import com.misazo.sharedcomponents.utilities.FareCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateExpandableViewHolder<H extends DateExpandableHeader> extends ExpandableViewHolder<H> {

    RelativeLayout layoutHeader;
    TextView txtDate;
    TextView txtCount;

    public DateExpandableViewHolder(View itemView) {
        super(itemView);
        layoutHeader = (RelativeLayout) itemView.findViewById(R.id.layoutHeader);
        txtDate = (TextView) itemView.findViewById(R.id.txtDate);
        txtCount = (TextView) itemView.findViewById(R.id.txtCount);
    }

    /**
     * Builds "Today" or the weekday name in full, then " - ", then the abbreviated month, day and
     * year in the default locale.
     */
    private String getDateString(Date date) {
        StringBuilder builder = new StringBuilder();
        Calendar cal = FareCalendar.getInstance();
        cal.setTime(date);
        int travelDay = cal.get(Calendar.DAY_OF_YEAR);
        int travelYear = cal.get(Calendar.YEAR);
        cal.setTime(new Date());
        int today = cal.get(Calendar.DAY_OF_YEAR);
        // Matches both day-of-year and year against the current time, so the same day in another
        // year is not labelled as today.
        if (travelDay == today && travelYear == cal.get(Calendar.YEAR)) {
            builder.append(itemView.getContext().getString(R.string.today));
        } else {
            builder.append(new SimpleDateFormat("EEEE", Locale.getDefault()).format(date));
        }
        builder.append(" - ");
        builder.append(new SimpleDateFormat("MMM d, y", Locale.getDefault()).format(date));
        return builder.toString();
    }

    private void setTxtDate(Date date) {
        txtDate.setText(getDateString(date));
    }

    @Override
    public void bind(H firstList) {
        super.bind(firstList);
        // Selected state mirrors isExpanded at bind time, so the row must be bound again for it to
        // follow a change in expansion.
        layoutHeader.setSelected(firstList.isExpanded());
        txtCount.setSelected(firstList.isExpanded());
        setTxtDate(firstList.getDate());
        // The count is the size of the header's children list at bind time.
        txtCount.setText(String.valueOf(firstList.getChildren().size()));
    }
}
