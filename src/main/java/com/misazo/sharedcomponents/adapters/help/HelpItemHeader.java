/*
 * Wraps a HelpItem as an expandable list header. getNewHelpItems turns plain help items into
 * headers, and each header lazily builds a SubHelpAdapter over its sub-topics for the list to show
 * beneath it. Parcel round-trips go through HelpItem's own parcel code only.
 */
package com.misazo.sharedcomponents.adapters.help;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.misazo.dataservice.dataObjects.support.HelpItem;
import com.misazo.sharedcomponents.abstractObjects.AbsAdapter;
import com.misazo.sharedcomponents.abstractObjects.expandableAdapter.ExpandableHeader;

import java.util.ArrayList;
import java.util.List;

public class HelpItemHeader extends HelpItem implements ExpandableHeader {

    /**
     * Rebuilds headers through the protected constructor, so only HelpItem state comes back and
     * the cached child adapter does not.
     */
    public static final Parcelable.Creator<HelpItemHeader> CREATOR = new Parcelable.Creator<HelpItemHeader>() {
        @Override
        public HelpItemHeader createFromParcel(Parcel source) {
            return new HelpItemHeader(source);
        }

        @Override
        public HelpItemHeader[] newArray(int size) {
            return new HelpItemHeader[size];
        }
    };

    private SubHelpAdapter SubHelpAdapter;

    public HelpItemHeader(){ }

    protected HelpItemHeader(Parcel in) {
        super(in);
    }

    /**
     * Copies the expanded state, info, title and sub-topics one field at a time; an empty input
     * gives an empty list.
     */
    public static List<HelpItemHeader> getNewHelpItems(List<HelpItem> helpItems){
        List<HelpItemHeader> newItems = new ArrayList<>();

        for (HelpItem helpItem : helpItems) {
            HelpItemHeader helpItemHeader = new HelpItemHeader();
            helpItemHeader.setExpanded(helpItem.isExpanded());
            helpItemHeader.setInfo(helpItem.getInfo());
            helpItemHeader.setTitle(helpItem.getTitle());
            helpItemHeader.setSubTopics(helpItem.getSubTopics());
            newItems.add(helpItemHeader);
        }

        return newItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null here and in the two methods below means help headers get no highlight colors and no
     * swipe handling.
     */
    @Override
    public Integer getNonSelectedColor() {
        return null;
    }

    @Override
    public Integer getSelectedColor() {
        return null;
    }

    @Override
    public ItemTouchHelper.SimpleCallback getSwipeCallback() {
        return null;
    }

    @Override
    public AbsAdapter getChildAdapter() {
        if(SubHelpAdapter == null){
            SubHelpAdapter = new SubHelpAdapter(subTopics != null ? subTopics : new ArrayList<HelpItem>());
        }

        return SubHelpAdapter;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
