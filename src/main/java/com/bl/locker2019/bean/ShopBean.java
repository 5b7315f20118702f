/*
 * Describes one shop item with getters only, except favorite, which can also be set. The price is
 * whole cents in an int, so 2500 means 25.00.
 */
package com.bl.locker2019.bean;

/**
 * A commodity of the shop. unitPrice is in cents; favorite is 1 when the user keeps it.
 */
public class ShopBean {

    private int id;
    private String commodityName;
    private String commodityDesc;
    private String commodityIcon;
    private String commodityVideo;
    private String coverUrl;
    /**
     * Divide by 100 for display, for example 2500 is 25.00.
     */
    private int unitPrice;
    private int favorite;

    public int getId() {
        return id;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommodityDesc() {
        return commodityDesc;
    }

    public String getCommodityIcon() {
        return commodityIcon;
    }

    public String getCommodityVideo() {
        return commodityVideo;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public int getFavorite() {
        return favorite;
    }

    /**
     * Changes only this object; nothing in this class sends the new value anywhere.
     */
    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }
}
