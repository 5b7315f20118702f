/*
 * Stand-in for jdaddressselector's Province (com.chingtech.jdaddressselector.model); see AddressSelector.
 */
package com.chingtech.jdaddressselector.model;

public class Province {
    private final String name;

    public Province(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
