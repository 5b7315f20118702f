/*
 * Stand-in for jdaddressselector's Street (com.chingtech.jdaddressselector.model); see AddressSelector.
 */
package com.chingtech.jdaddressselector.model;

public class Street {
    private final String name;

    public Street(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
