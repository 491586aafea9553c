/*
 * Holds one help topic read from JSON: a title, description text and a nested list of sub-topics
 * of the same type, so one object can carry a whole help tree. The expanded flag has no JSON name
 * and travels only through the Parcel form. writeToParcel and the Parcel constructor must keep the
 * same field order: two strings, the list, then one byte. Nested items are rebuilt recursively
 * through CREATOR.
 */
package com.misazo.dataservice.dataObjects.support;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class HelpItem implements Parcelable {

    @JsonProperty("Topic")
    protected String title;

    @JsonProperty("Description")
    protected String info;

    @JsonProperty("SubTopics")
    protected List<HelpItem> subTopics;

    private boolean expanded;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<HelpItem> getSubTopics() {
        return subTopics;
    }

    public void setSubTopics(List<HelpItem> subTopics) {
        this.subTopics = subTopics;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public HelpItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.info);
        // writeTypedList writes each child through its own writeToParcel, so deep trees recurse. A
        // null list is encoded so that createTypedArrayList returns null when it is read back.
        dest.writeTypedList(this.subTopics);
        dest.writeByte(this.expanded ? (byte) 1 : (byte) 0);
    }

    protected HelpItem(Parcel in) {
        this.title = in.readString();
        this.info = in.readString();
        this.subTopics = in.createTypedArrayList(HelpItem.CREATOR);
        this.expanded = in.readByte() != 0;
    }

    public static final Parcelable.Creator<HelpItem> CREATOR = new Parcelable.Creator<HelpItem>() {
        @Override
        public HelpItem createFromParcel(Parcel source) {
            return new HelpItem(source);
        }

        @Override
        public HelpItem[] newArray(int size) {
            return new HelpItem[size];
        }
    };

}
