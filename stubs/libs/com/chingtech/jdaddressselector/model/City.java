/*
 * Stand-in for jdaddressselector's City (com.chingtech.jdaddressselector.model); see AddressSelector.
 */
package com.chingtech.jdaddressselector.model;

public class City {
    private final String name;

    public City(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
