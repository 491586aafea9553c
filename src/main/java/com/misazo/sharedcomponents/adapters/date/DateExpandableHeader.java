/*
 * Header for a list grouped by calendar day, with a Builder that turns a flat list of dated items
 * into one header per day. Each header builds a year-month-day key from its date, and equality
 * compares keys, so headers for different times on the same day are equal. The Builder sorts the
 * items, creates a header for each item by reflection, keeps the first header for each key and
 * appends every item to that header's children. The subclass creates the child adapter on first
 * request.
 */
package com.misazo.sharedcomponents.adapters.date;

import com.misazo.dataservice.interfaces.IDate;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.abstractObjects.expandableAdapter.ExpandableHeader;
import com.misazo.sharedcomponents.utilities.FareCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public abstract class DateExpandableHeader<T extends IDate> implements ExpandableHeader {

    private Date date;
    private boolean isExpanded;
    private String key;
    protected List<T> children = new ArrayList<>();
    private AbsAdapter childAdapter;

    protected abstract AbsAdapter setChildAdapter();

    public DateExpandableHeader(Date date) {
        this.date = date;
        Calendar cal = FareCalendar.getInstance();
        cal.setTime(date);
        // Calendar.MONTH is zero-based and nothing is padded, so the fifth day of the third month
        // gives a key ending in "-2-5".
        key = cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.MONTH) + "-" + cal.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public boolean isExpanded() {
        return isExpanded;
    }

    public Date getDate() {
        return date;
    }

    public List<T> getChildren() {
        return children;
    }

    @Override
    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public String getKey() {
        return key;
    }

    /**
     * A String is matched against the key without regard to case. Any other object falls back to
     * identity. The Builder's contains and indexOf calls rely on this key comparison.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof DateExpandableHeader) {
            return key.equalsIgnoreCase(((DateExpandableHeader) o).getKey());
        } else if(o instanceof String) {
            return key.equalsIgnoreCase((String) o);
        }
        return super.equals(o);
    }

    @Override
    public AbsAdapter getChildAdapter() {
        // Created on the first call and cached, so setChildAdapter runs at most once per header.
        if(childAdapter == null) {
            childAdapter = setChildAdapter();
        }
        return childAdapter;
    }

    public static final class Builder<H extends DateExpandableHeader, T extends IDate> {
        private Class<H> clazz;
        private List<T> objects;


        public Builder (Class<H> clazz, List<T> objects) {
            this.clazz = clazz;
            this.objects = objects;
            // Sorts the caller's list in place in ascending order, so the caller sees it
            // reordered. Calling sortListDsc afterwards reverses that order.
            sortListAsc();
        }

        // Groups the objects under one header per calendar day
        private List<H> getListSortedByDates() {
            List<H> list = new ArrayList<>();
            for(T o : objects) {
                H dateExpandableHeader;
                try {
                    // Subclasses need a public constructor that takes a Date. If reflection fails,
                    // the stack trace is printed and the item is skipped.
                    dateExpandableHeader = clazz.getConstructor(Date.class).newInstance(o.getDate());
                } catch(Exception e) {
                    e.printStackTrace();
                    dateExpandableHeader = null;
                }
                if(dateExpandableHeader != null) {
                    // Because equality is key-based, an item joins the existing header for its
                    // day. Headers come out in the order their days first appear in the sorted
                    // list.
                    if (!list.contains(dateExpandableHeader)) {
                        list.add(dateExpandableHeader);
                    }
                    list.get(list.indexOf(dateExpandableHeader)).getChildren().add(o);
                }
            }
            return list;
        }

        public List<H> build() {
            return getListSortedByDates();
        }

        public Builder<H, T> sortListAsc() {
            Collections.sort(objects, new Comparator<T>() {
                @Override
                public int compare(T lhs, T rhs) {
                    // Equal dates give 0, an earlier left date gives -1, otherwise 1.
                    // Collections.sort is stable, so items with the same time keep their order.
                    return lhs.getDate().equals(rhs.getDate()) ? 0 : lhs.getDate().before(rhs.getDate()) ? -1 : 1;
                }
            });
            return this;
        }

        public Builder<H, T> sortListDsc() {
            Collections.sort(objects, new Comparator<T>() {
                @Override
                public int compare(T lhs, T rhs) {
                    // The same comparison with the operands swapped, which puts later dates first.
                    return rhs.getDate().equals(lhs.getDate()) ? 0 : rhs.getDate().before(lhs.getDate()) ? -1 : 1;
                }
            });
            return this;
        }
    }
}
