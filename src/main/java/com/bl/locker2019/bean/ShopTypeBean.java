package com.bl.locker2019.bean;

/**
 * A shop category: its id and its name.
 */
public class ShopTypeBean {

    private int id;
    private String commodityType;

    public int getId() {
        return id;
    }

    public String getCommodityType() {
        return commodityType;
    }
}
