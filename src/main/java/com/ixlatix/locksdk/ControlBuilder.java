/*
 * Immutable description of one lock request. A Builder collects an operation code, authorization
 * codes, a LockParameter, an encryption type, string data and firmware chunk data, and build
 * copies these values into public final fields. The numeric constants are the operation codes
 * meant for Builder.type; controlType keeps whichever code was set, or 0 if none was.
 */
package com.ixlatix.locksdk;

import com.ixlatix.locksdk.command.LockParameter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ControlBuilder {
    /**
     * Operation codes. This class only stores the chosen code in controlType and never checks it
     * against this list.
     */
    public static final int OPEN = 1100;
    public static final int CLOSE = 1110;
    public static final int RESET = 1111;
    public static final int READ_STATUS = 1130;
    public static final int SET_PARAMETER = 1120;
    public static final int READ_PARAMETER = 1140;
    public static final int SET_NEW_KEY = 1150;
    public static final int REFRESH_SCREEN = 1200;
    @Retention(RetentionPolicy.SOURCE)
    public @interface ControlType {
    }

    public static final int AUTHORIZATION = 1160;
    public static final int READ_VERSION_SAVE_KEY = 1171;
    public static final int READ_LOCK_ID = 1190;
    public static final int READ_VERSION = 1180;
    public static final int SAVE_KEY = 1170;
    public static final int READ_STATUS_OPEN = 1101;
    public static final int SET_LOCK_ID = 1300;
    public static final int READ_LOCK_CONFIG = 1320;
    public static final int SET_LOCK_CONFIG = 1310;
    public static final int SET_LOCK_LOG1 = 1330;
    public static final int READ_LOCK_LOG1 = 1340;
    public static final int READ_LOCK_LOG2 = 1360;
    public static final int SET_LOCK_LOG2 = 1350;
    public static final int READ_LOCK_INFO = 1530;
    public static final int SET_LOCK_INFO = 1520;
    public static final int OTA_DATA_COUNT = 1400;
    public static final int OTA_DATA_DATA = 1410;
    public static final int OTA = 1390;
    public static final int LOCK_WORK_MODE = 1380;
    public static final int POWER_CHECK = 1500;
    public static final int SET_ENCRYPT_TYPE = 1520;
    public static final int POWER_CHARGE = 1510;
    public static final int OTA_PROGRESS = 1540;
    public static final int SET_LOCK_INIT = 1370;
    public final String authCode;
    public final LockParameter lockParameter;
    public final String newAuthCode;
    public final int controlType;
    public final int encryptType;
    public final String stringData;
    public final int otaDataCount;
    public final List<byte[]> otaData;

    /**
     * Private, so instances come only from Builder.build. Each field is read from the builder
     * once, so later builder changes do not affect this object, except that otaData refers to the
     * same list the builder was given.
     */
    private ControlBuilder(Builder builder) {
        controlType = builder.controlType;
        authCode = builder.authCode;
        lockParameter = builder.lockParameter;
        newAuthCode = builder.newAuthCode;
        encryptType = builder.encryptType;
        otaDataCount = builder.otaDataCount;
        otaData = builder.otaData;
        stringData = builder.stringData;
    }

    /**
     * The type Builder.
     */
    public static class Builder {
        /**
         * Unset fields keep Java defaults, null for references and 0 for ints, and build passes
         * them on unchanged.
         */
        private String authCode;
        private LockParameter lockParameter;
        public String newAuthCode;
        private int controlType;
        private int encryptType;
        private int otaDataCount;
        private List<byte[]> otaData;
        private String stringData;

        public Builder() {
        }

        /**
         * String data builder.
         *
         * @param data the string data
         * @return the builder
         */
        public Builder stringData(String data) {
            this.stringData = data;
            return this;
        }

        /**
         * Stores the operation code, normally one of the constants above. Calling it again
         * replaces the earlier value.
         */
        public Builder type(int controlType) {
            this.controlType = controlType;
            return this;
        }

        /**
         * Kept independently of otaData; nothing here checks that it matches the list size.
         */
        public Builder otaDataCount(int otaDataCount) {
            this.otaDataCount = otaDataCount;
            return this;
        }

        /**
         * The list reference is stored as given, so the caller's later changes to it are visible
         * through every ControlBuilder built from this builder.
         */
        public Builder otaData(List<byte[]> otaData) {
            this.otaData = otaData;
            return this;
        }
        /**
         * Key builder.
         *
         * @param authCode the key
         * @return the builder
         */
        public Builder authCode(String authCode) {
            this.authCode = authCode;
            return this;
        }

        /**
         * Parameter builder.
         *
         * @param lockParameter the parameter
         * @return the builder
         */
        public Builder lockParameter(LockParameter lockParameter) {
            this.lockParameter = lockParameter;
            return this;
        }

        /**
         * New key builder.
         *
         * @param newAuthCode the new key
         * @return the builder
         */
        public Builder newAuthCode(String newAuthCode) {
            this.newAuthCode = newAuthCode;
            return this;
        }

        /**
         * Encrypt type builder.
         *
         * @param encryptType the encrypt type
         * @return the builder
         */
        public Builder encryptType(int encryptType){
            this.encryptType = encryptType;
            return this;
        }

        /**
         * Build key control builder.
         *
         * @return the key control builder
         */
        public ControlBuilder build() {
            // Can be called repeatedly; each call makes a new snapshot of the builder's current
            // values.
            return new ControlBuilder(this);
        }
    }

}
