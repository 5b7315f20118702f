/*
 * Holds the timing and mode values of a lock operation: rotate time, constraint rotate time and
 * standstill time, plus model, unit and three generic parameters. Four overloaded constructors
 * fill progressively fewer fields; a field a constructor skips stays at the int default of 0, and
 * every field has a getter and a setter.
 */
package com.ixlatix.locksdk.command;

public class LockParameter {
    /**
     * Time to open/close the lock
     */
    private int rotateTime;

    /**
     * Opens/closes the limit time for locking
     */
    private int constraintRotateTime;

    /**
     * stop the time
     */
    private int standstillTime;

    /**
     * Stored and returned unchanged; nothing in this class gives them a range or a meaning.
     */
    private int model;
    private int unit;
    private int parameter1;
    private int parameter2;
    private int parameter3;


    /**
     * No argument is validated, so zero or negative times are stored exactly as passed.
     */
    public LockParameter(int rotateTime, int constraintRotateTime, int standstillTime, int model, int unit,
                         int parameter1, int parameter2, int parameter3) {
        this.rotateTime = rotateTime;
        this.constraintRotateTime = constraintRotateTime;
        this.standstillTime = standstillTime;
        this.model = model;
        this.unit = unit;
        this.parameter1 = parameter1;
        this.parameter2 = parameter2;
        this.parameter3 = parameter3;
    }

    /**
     * Leaves parameter1 to parameter3 at 0.
     */
    public LockParameter(int rotateTime, int constraintRotateTime, int standstillTime, int model, int unit) {
        this.rotateTime = rotateTime;
        this.constraintRotateTime = constraintRotateTime;
        this.standstillTime = standstillTime;
        this.model = model;
        this.unit = unit;
    }

    /**
     * Leaves unit and the three parameters at 0.
     */
    public LockParameter(int rotateTime, int constraintRotateTime, int standstillTime, int model) {
        this.rotateTime = rotateTime;
        this.constraintRotateTime = constraintRotateTime;
        this.standstillTime = standstillTime;
        this.model = model;
    }

    /**
     * Sets only the three times; model, unit and the three parameters stay 0 until their setters
     * are called.
     */
    public LockParameter(int rotateTime, int constraintRotateTime, int standstillTime) {
        this.rotateTime = rotateTime;
        this.constraintRotateTime = constraintRotateTime;
        this.standstillTime = standstillTime;
    }

    public void setRotateTime(int rotateTime) {
        this.rotateTime = rotateTime;
    }

    public int getRotateTime() {
        return rotateTime;
    }

    public void setConstraintRotateTime(int constraintRotateTime) {
        this.constraintRotateTime = constraintRotateTime;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getParameter1() {
        return parameter1;
    }

    public void setParameter1(int parameter1) {
        this.parameter1 = parameter1;
    }

    public int getParameter2() {
        return parameter2;
    }

    public void setParameter2(int parameter2) {
        this.parameter2 = parameter2;
    }

    public int getParameter3() {
        return parameter3;
    }

    public void setParameter3(int parameter3) {
        this.parameter3 = parameter3;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getConstraintRotateTime() {

        return constraintRotateTime;
    }

    public void setStandstillTime(int standstillTime) {
        this.standstillTime = standstillTime;
    }

    public int getStandstillTime() {
        return standstillTime;
    }
}
