/*
 * Carries a driver's bank deposit and tax details. Jackson turns it into JSON with the named keys,
 * and Android passes it between components as a Parcelable. Instances are normally made through
 * the nested Builder, whose taxID method strips spaces and dashes before the private constructor
 * copies values in through the setters. The setter and Jackson paths store values unchanged.
 * Parcel writing and reading follow the same field order.
 */
package com.misazo.dataservice.dataObjects.registration.driver;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CreateBankAccount implements Parcelable {

    @JsonProperty("BankName")
    private String bankName;

    @JsonProperty("RoutingNumber")
    private String routingNumber;

    @JsonProperty("AccountNumber")
    private String accountNumber;

    @JsonProperty("AccountHolderName")
    private String accountHolderName;

    @JsonProperty("TaxId")
    private String taxID;

    /**
     * Sent as "IsTaxIdEin". It is stored separately from the taxID string, so callers must set
     * both.
     */
    @JsonProperty("IsTaxIdEin")
    private boolean taxIDEin;

    /**
     * Copies the builder's values through the setters. The taxID arrives already stripped by
     * Builder.taxID and is stored as is.
     */
    private CreateBankAccount(Builder builder) {
        setBankName(builder.bankName);
        setRoutingNumber(builder.routingNumber);
        setAccountNumber(builder.accountNumber);
        setAccountHolderName(builder.accountHolderName);
        setTaxID(builder.taxID);
        setTaxIDEin(builder.taxIDEin);
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public void setRoutingNumber(String routingNumber) {
        this.routingNumber = routingNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public String getTaxID() {
        return taxID;
    }

    /**
     * Stores the value unchanged, unlike Builder.taxID. Values set here or filled in by Jackson
     * keep any spaces or dashes.
     */
    public void setTaxID(String taxID) {
        this.taxID = taxID;
    }

    public boolean isTaxIDEin() {
        return taxIDEin;
    }

    public void setTaxIDEin(boolean taxIDEin) {
        this.taxIDEin = taxIDEin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly. A change to one side needs the
     * same change on the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bankName);
        dest.writeString(this.routingNumber);
        dest.writeString(this.accountNumber);
        dest.writeString(this.accountHolderName);
        dest.writeString(this.taxID);
        // The boolean is written as one byte, 1 or 0. It reads back as true for any nonzero byte.
        dest.writeByte((byte) (this.taxIDEin ? 1 : 0));
    }

    public CreateBankAccount() {
    }

    protected CreateBankAccount(Parcel in) {
        this.bankName = in.readString();
        this.routingNumber = in.readString();
        this.accountNumber = in.readString();
        this.accountHolderName = in.readString();
        this.taxID = in.readString();
        this.taxIDEin = in.readByte() != 0;
    }

    public static final Creator<CreateBankAccount> CREATOR = new Creator<CreateBankAccount>() {
        @Override
        public CreateBankAccount createFromParcel(Parcel source) {
            return new CreateBankAccount(source);
        }

        @Override
        public CreateBankAccount[] newArray(int size) {
            return new CreateBankAccount[size];
        }
    };

    /**
     * Builder fields start as null strings and false. Methods return this so calls can be chained.
     */
    public static final class Builder {
        private String bankName;
        private String routingNumber;
        private String accountNumber;
        private String accountHolderName;
        private String taxID;
        private boolean taxIDEin;

        public Builder bankName(String val) {
            bankName = val;
            return this;
        }

        public Builder routingNumber(String val) {
            routingNumber = val;
            return this;
        }

        public Builder accountNumber(String val) {
            accountNumber = val;
            return this;
        }

        public Builder accountHolderName(String val) {
            accountHolderName = val;
            return this;
        }

        /**
         * val must not be null, because replace is called on it directly. Every space is removed,
         * then every dash: "12-3456 789" becomes "123456789". The two passes are independent, so
         * their order does not change the result.
         */
        public Builder taxID(String val) {
            taxID = val;
            taxID = taxID.replace(" ", ""); //remove all spaces
            taxID = taxID.replace("-", ""); //remove all dashes
            return this;
        }

        public Builder taxIDEin(boolean val) {
            taxIDEin = val;
            return this;
        }

        /**
         * Each call returns a new instance built from the builder's current values.
         */
        public CreateBankAccount build() {
            return new CreateBankAccount(this);
        }
    }
}
