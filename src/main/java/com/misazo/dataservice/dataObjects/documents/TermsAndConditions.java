package com.misazo.dataservice.dataObjects.documents;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Terms and conditions document; the text is HTML.
 */
public class TermsAndConditions {

    @JsonProperty("Text")
    private String text;

    public String getText() {
        return text;
    }
}
