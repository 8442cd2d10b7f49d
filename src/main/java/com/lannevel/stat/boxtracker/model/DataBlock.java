package com.lannevel.stat.boxtracker.model;

import java.util.List;

/**
 * One upload: the parsed events and the ids of the rows they were read from.
 */
public class DataBlock {
    private List<String> eventIds;
    private List<Event> event;

    public List<String> getEventIds() {
        return eventIds;
    }

    public void setEventIds(List<String> eventIds) {
        this.eventIds = eventIds;
    }

    public List<Event> getEvent() {
        return event;
    }

    public void setEvent(List<Event> event) {
        this.event = event;
    }
}
