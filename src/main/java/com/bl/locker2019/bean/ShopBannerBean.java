package com.bl.locker2019.bean;

/**
 * A banner of shop/bannerList. The screens that receive the list leave it unused, so no field is
 * read.
 */
public class ShopBannerBean {
}
