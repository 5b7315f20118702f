package com.bl.locker2019.bean;

/**
 * An order created by order/placeAnOrder; outTradeNo is what gets paid.
 */
public class GroupBuyBean {

    private String outTradeNo;

    public String getOutTradeNo() {
        return outTradeNo;
    }
}
