/*
 * Describes one order line from the server as read-only fields with getters only. The money fields
 * are whole cents in ints, so 1999 means 19.99. id names this line, while outTradeNo groups the
 * lines that were paid together. Nothing here computes one money field from another.
 */
package com.bl.locker2019.bean;

/**
 * One line of an order from order/myOrder. Money is in cents; times are in milliseconds.
 * Lines of one purchase share outTradeNo, and allMoney is what that purchase costs in all.
 */
public class OrderBean {

    /**
     * Unique to the line; outTradeNo is the value shared with the other lines of the same
     * purchase.
     */
    private int id;
    private String outTradeNo;
    private int commodityId;
    private String name;
    private String title;
    private String body;
    private String details;
    private String iconUrl;
    private int quantity;
    /**
     * Cents, for example unitPrice 1999 is 19.99.
     */
    private int unitPrice;
    private int totalFee;
    /**
     * The same on every line of one outTradeNo, so adding it once per line counts the purchase
     * several times.
     */
    private int allMoney;
    private int status;
    private int logistic;
    private long startTime;
    private long createAt;

    public int getId() {
        return id;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getDetails() {
        return details;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public int getTotalFee() {
        return totalFee;
    }

    public int getAllMoney() {
        return allMoney;
    }

    public int getStatus() {
        return status;
    }

    public int getLogistic() {
        return logistic;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getCreateAt() {
        return createAt;
    }
}
