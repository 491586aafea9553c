package com.misazo.dataservice.dataObjects.overview;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Summary of the driver's deposit account: the holder and the last four digits of the number.
 */
public class BankAccount {

    @JsonProperty("AccountHolderName")
    private String accountHolderName;

    @JsonProperty("LastFourAccountNumber")
    private String lastFourAccountNumber;

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getLastFourAccountNumber() {
        return lastFourAccountNumber;
    }
}
