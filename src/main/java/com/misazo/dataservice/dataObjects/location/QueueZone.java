package com.misazo.dataservice.dataObjects.location;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A driver queue zone: its id, name and the polygon of its outline.
 */
public class QueueZone {

    @JsonProperty("ZoneId")
    private int zoneId;
    @JsonProperty("ZoneName")
    private String zoneName;
    @JsonProperty("ZoneGeography")
    private List<QueueZonePoint> zoneGeography;

    public int getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public List<QueueZonePoint> getZoneGeography() {
        return zoneGeography;
    }
}
