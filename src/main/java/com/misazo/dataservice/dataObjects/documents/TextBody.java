/*
 * Models a tree of contract sections from JSON and flattens it to one HTML string. getText walks
 * the list depth first, writing each section's title and text before recursing into its
 * sub-sections, so the HTML follows document order. The Parcelable methods write title, text and
 * the sub-section list, which nests the same way through writeTypedList.
 */
package com.misazo.dataservice.dataObjects.documents;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One section of a contract document: an optional title, HTML text, and sub-sections nested to
 * any depth.
 */
public class TextBody implements Parcelable {

    @JsonProperty("Title")
    private String title;
    @JsonProperty("Text")
    private String text;
    @JsonProperty("SubSections")
    private List<TextBody> subSections;

    /**
     * Appends each body as HTML in list order: its title in bold, its text, then its
     * sub-sections.
     */
    public static void getText(StringBuilder builder, List<TextBody> bodies) {
        // bodies must not be null, while a null sub-section list simply ends that branch. For
        // example, a section titled A with text x and one untitled sub-section with text y gives
        // <b>A</b><br/>x<br/><br/>y<br/><br/>.
        for (TextBody body : bodies) {
            if (body.title != null) {
                builder.append("<b>").append(body.title).append("</b><br/>");
            }
            if (body.text != null) {
                builder.append(body.text).append("<br/><br/>");
            }
            if (body.subSections != null) {
                getText(builder, body.subSections);
            }
        }
    }

    public TextBody() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.text);
        // writeTypedList writes a -1 length for a null list, and createTypedArrayList then returns
        // null, so null sub-sections survive a round trip.
        dest.writeTypedList(this.subSections);
    }

    protected TextBody(Parcel in) {
        this.title = in.readString();
        this.text = in.readString();
        this.subSections = in.createTypedArrayList(TextBody.CREATOR);
    }

    public static final Creator<TextBody> CREATOR = new Creator<TextBody>() {
        @Override
        public TextBody createFromParcel(Parcel source) {
            return new TextBody(source);
        }

        @Override
        public TextBody[] newArray(int size) {
            return new TextBody[size];
        }
    };
}
