/*
 * Stand-in for jdaddressselector's County (com.chingtech.jdaddressselector.model); see AddressSelector.
 */
package com.chingtech.jdaddressselector.model;

public class County {
    private final String name;

    public County(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
