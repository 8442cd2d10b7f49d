/*
 * Uses snake_case accessor names, which bean-based JSON mapping turns into the keys. Renaming a
 * getter or setter therefore changes the stored and uploaded shape of an event.
 */
package com.lannevel.stat.boxtracker.model;

import java.util.List;

/**
 * One tracked event as stored (fastjson) in Box_Note and uploaded.
 */
public class Event {
    private String event_name;
    private String act_page;
    private String refer;
    private String session_id;
    private String event_id;
    /**
     * This is a primitive, so an event read without this field holds 0 rather than null.
     */
    private long timestamp;
    /**
     * Extra name/value pairs of the event. The list stays null if it was never set.
     */
    private List<KeyValueBean> parameter;

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getAct_page() {
        return act_page;
    }

    public void setAct_page(String act_page) {
        this.act_page = act_page;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<KeyValueBean> getParameter() {
        return parameter;
    }

    public void setParameter(List<KeyValueBean> parameter) {
        this.parameter = parameter;
    }
}
