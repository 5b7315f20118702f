/*
 * Holds five plain int parameters with getters and setters. There is no validation, so every field
 * stays 0 until set, and each setter accepts any int value.
 */
package com.bl.locker2019.activity.lock;

/**
 *
 * 描述: 参数设置
 **/
public class UpdateParametersBean {

    private int forceTime;
    private int motorTime;
    private int stopDelayTime;
    private int timeUnit;
    private int workModal;

    public void setForceTime(int forceTime) {
        this.forceTime = forceTime;
    }

    public int getForceTime() {
        return forceTime;
    }

    public void setMotorTime(int motorTime) {
        this.motorTime = motorTime;
    }

    public int getMotorTime() {
        return motorTime;
    }

    public void setStopDelayTime(int stopDelayTime) {
        this.stopDelayTime = stopDelayTime;
    }

    public int getStopDelayTime() {
        return stopDelayTime;
    }

    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public void setWorkModal(int workModal) {
        this.workModal = workModal;
    }

    public int getWorkModal() {
        return workModal;
    }
}
