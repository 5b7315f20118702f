/*
 * Describes one cart row whose setters store values without checks. Neither the row id nor
 * unitPrice has a setter, so both keep whatever the bean was filled with. Prices are whole cents,
 * so 1500 means 15.00.
 */
package com.bl.locker2019.bean;

/**
 * A row of the cart: id is the row, commodityId the item. unitPrice is in cents. colors and
 * functions are the options picked for it.
 */
public class ShopCarBean {

    /**
     * Identifies the cart row, not the item; two rows can share a commodityId when different
     * options were picked.
     */
    private int id;
    private int commodityId;
    private String commodityName;
    private String commodityDesc;
    private String commodityIcon;
    /**
     * In cents, for example 1500 is 15.00; there is no setter, so it only changes when the row is
     * filled again.
     */
    private int unitPrice;
    private int quantity;
    private String colors;
    private String functions;

    public int getId() {
        return id;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setCommodityDesc(String commodityDesc) {
        this.commodityDesc = commodityDesc;
    }

    public String getCommodityIcon() {
        return commodityIcon;
    }

    public void setCommodityIcon(String commodityIcon) {
        this.commodityIcon = commodityIcon;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * No bounds check; 0 or a negative number is stored as it is.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getColors() {
        return colors;
    }

    /**
     * Free text, stored as given, like functions below.
     */
    public void setColors(String colors) {
        this.colors = colors;
    }

    public String getFunctions() {
        return functions;
    }

    public void setFunctions(String functions) {
        this.functions = functions;
    }
}
