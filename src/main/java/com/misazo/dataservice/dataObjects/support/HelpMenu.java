package com.misazo.dataservice.dataObjects.support;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The driver help menu: its list of top-level help topics.
 */
public class HelpMenu {

    @JsonProperty("HelpItems")
    private List<HelpItem> helpItems;

    public List<HelpItem> getHelpItems() {
        return helpItems;
    }
}
