/*
 * Holds the sections of a contract document, each a TextBody, bound from JSON by Jackson through
 * the @JsonProperty names and passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the five sections in the same order (contract, the three
 * arbitration parts, fin), because a Parcel is read back sequentially. Adding a field means adding
 * it at matching positions in both.
 */
package com.misazo.dataservice.dataObjects.documents;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Contract implements Parcelable {

    @JsonProperty("Contract")
    TextBody contract;
    @JsonProperty("Arbitration1")
    TextBody arbitration1;
    @JsonProperty("Arbitration2")
    TextBody arbitration2;
    @JsonProperty("Arbitration3")
    TextBody arbitration3;
    @JsonProperty("Fin")
    TextBody fin;

    public TextBody getContract() {
        return contract;
    }

    public void setContract(TextBody contract) {
        this.contract = contract;
    }

    public TextBody getArbitration1() {
        return arbitration1;
    }

    public void setArbitration1(TextBody arbitration1) {
        this.arbitration1 = arbitration1;
    }

    public TextBody getArbitration2() {
        return arbitration2;
    }

    public void setArbitration2(TextBody arbitration2) {
        this.arbitration2 = arbitration2;
    }

    public TextBody getArbitration3() {
        return arbitration3;
    }

    public void setArbitration3(TextBody arbitration3) {
        this.arbitration3 = arbitration3;
    }

    public TextBody getFin() {
        return fin;
    }

    public void setFin(TextBody fin) {
        this.fin = fin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each section's class along with its data; a null section is also
        // accepted and reads back as null.
        dest.writeParcelable(this.contract, flags);
        dest.writeParcelable(this.arbitration1, flags);
        dest.writeParcelable(this.arbitration2, flags);
        dest.writeParcelable(this.arbitration3, flags);
        dest.writeParcelable(this.fin, flags);
    }

    /**
     * No-argument constructor that lets Jackson create an instance before filling the annotated
     * fields.
     */
    public Contract() {
    }

    /**
     * Each section is read with TextBody's class loader so the Parcel can instantiate the class it
     * recorded.
     */
    protected Contract(Parcel in) {
        this.contract = in.readParcelable(TextBody.class.getClassLoader());
        this.arbitration1 = in.readParcelable(TextBody.class.getClassLoader());
        this.arbitration2 = in.readParcelable(TextBody.class.getClassLoader());
        this.arbitration3 = in.readParcelable(TextBody.class.getClassLoader());
        this.fin = in.readParcelable(TextBody.class.getClassLoader());
    }

    public static final Creator<Contract> CREATOR = new Creator<Contract>() {
        @Override
        public Contract createFromParcel(Parcel source) {
            return new Contract(source);
        }

        @Override
        public Contract[] newArray(int size) {
            return new Contract[size];
        }
    };
}
