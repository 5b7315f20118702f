/*
 * Builds a request body. The outer class holds the buyer and the delivery address, and the nested
 * OrderListBean pairs one commodity id with a quantity. The list holds one entry for each item in
 * the order. The setters only store values and check nothing, so a null list or a quantity of 0 is
 * passed on as it is.
 */
package com.bl.locker2019.bean;

import java.util.List;

/**
 * Body of order/placeAnOrder: who orders, where it goes, and which items in what quantity.
 */
public class CreateOrderBean {

    private int uid;
    private String username;
    private String userTel;
    private String address;
    /**
     * setOrderList keeps the list it is given, so later changes to the caller's list show up in
     * this body.
     */
    private List<OrderListBean> orderList;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * Static, so an entry can be made without an outer order and added to the list afterwards.
     */
    public static class OrderListBean {

        private int commodityId;
        /**
         * No check here, so 0 or a negative quantity is kept as it is.
         */
        private int quantity;

        public int getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(int commodityId) {
            this.commodityId = commodityId;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
