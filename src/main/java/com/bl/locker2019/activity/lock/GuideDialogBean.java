/*
 * Mutable data holder for one record: brand, model, two figure strings, a numeric id and a
 * creation time, all read and written through getters and setters. Strings start as "", and
 * createTime and id start at 0, so an unset field never reads as null unless a setter stores null.
 */
package com.bl.locker2019.activity.lock;

public class GuideDialogBean {
    private String brand = "";
    private long createTime = 0;
    private String figureOne = "";
    private String figureTwo = "";
    private int id;
    private String model = "";

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrand() {
        return brand;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setFigureOne(String figureOne) {
        this.figureOne = figureOne;
    }

    public String getFigureOne() {
        return figureOne;
    }

    public void setFigureTwo(String figureTwo) {
        this.figureTwo = figureTwo;
    }

    public String getFigureTwo() {
        return figureTwo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }
}
