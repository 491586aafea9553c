/*
 * Holds a queue membership flag, a position and a zone id as plain mutable fields, which
 * GetQueueStatus fills from stored preferences.
 */
package com.misazo.dataservice.dataObjects.location;

public class QueueStatus {

    boolean isInQueue;
    /**
     * Both strings start empty rather than null, so a new instance reports no position or zone
     * until a setter runs.
     */
    String queuePosition = "";
    String queueZoneId = "";

    public boolean isInQueue() {
        return isInQueue;
    }

    public void setInQueue(boolean inQueue) {
        isInQueue = inQueue;
    }

    public String getQueuePosition() {
        return queuePosition;
    }

    public void setQueuePosition(String queuePosition) {
        this.queuePosition = queuePosition;
    }

    public String getQueueZoneId() {
        return queueZoneId;
    }

    public void setQueueZoneId(String queueZoneId) {
        this.queueZoneId = queueZoneId;
    }

    public void saveStatus(){
    }
}
