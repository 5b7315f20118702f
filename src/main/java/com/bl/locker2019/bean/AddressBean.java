/*
 * Holds one address as plain fields, with getters and setters that store values without any
 * checks. The full constructor fills every field at once. The empty constructor leaves every int
 * and long at 0 and every String null, so the setters can fill the fields one by one.
 */
package com.bl.locker2019.bean;

/**
 * One shipping address of the user. df is 1 for the default address.
 */
public class AddressBean {

    private int id;
    private int uid;
    private String province;
    private String city;
    private String street;
    private String address;
    private String userName;
    private String userTel;
    /**
     * Any value other than 1 counts as not the default, including the 0 of a new empty bean.
     */
    private int df;
    private String area;
    private String country;
    /**
     * Stored as given; this class does no unit conversion on either time.
     */
    private long createAt;
    private long updateAt;

    /**
     * The arguments follow the field order, and many of them are Strings next to one another, so
     * passing city before province, or area in place of street, still compiles and silently swaps
     * the values.
     */
    public AddressBean(int id, int uid, String province, String city, String street, String address, String userName, String userTel, int df, String area, String country, long createAt, long updateAt) {
        this.id = id;
        this.uid = uid;
        this.province = province;
        this.city = city;
        this.street = street;
        this.address = address;
        this.userName = userName;
        this.userTel = userTel;
        this.df = df;
        this.area = area;
        this.country = country;
        this.createAt = createAt;
        this.updateAt = updateAt;
    }

    /**
     * Leaves df at 0, so an address built this way is not the default until setDf(1) is called.
     */
    public AddressBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public int getDf() {
        return df;
    }

    /**
     * Any int is accepted; only 1 has a meaning here.
     */
    public void setDf(int df) {
        this.df = df;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }
}
