/*
 * Holds one name/value pair of an event. It has a no-argument constructor with setters, as
 * bean-style deserialisers need, and a two-argument constructor for building a pair in code.
 */
package com.lannevel.stat.boxtracker.model;

/**
 * One event parameter.
 */
public class KeyValueBean {
    private String name;
    private String value;

    public KeyValueBean() {
    }

    public KeyValueBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
