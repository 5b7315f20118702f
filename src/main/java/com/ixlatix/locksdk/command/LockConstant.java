/*
 * Holds the SDK's shared constants: identifier strings for protocols and lock models, and int
 * codes grouped by range. Codes 2100–2220 are failure codes handed to failedResult, the 31xx group
 * names lock status and power, and 4100–4301 are progress steps handed to operateResult; both
 * helpers pass the code unchanged to the listener.
 */
package com.ixlatix.locksdk.command;

public class LockConstant {

    public final static String LOCK_PROTOCOL1 = "nfcstd10";
    public final static String LOCK_PROTOCOL2 = "nfcstd20";
    public final static String LOCK_PROTOCOL2_3 = "nfcstd23";
    public final static String LOCK_PN40 = "PN40";
    public final static String LOCK_PN45_N = "P45-N";
    public final static String LOCK_O55 = "O55";
    public final static String LOCK_ZP40 = "ZP40";
    public final static String LOCK_PN40_2_3 = "PN40-2.3";

    /**
     * Failure codes are not in declaration order: LOCK_AUTH_FAILED is 2105, between connect and
     * read-result, so match on the constant rather than on ranges within the group.
     */
    public final static int LOCK_CONNECT_FAILED = 2100;
    public final static int LOCK_READ_RESULT_FAILED = 2110;
    public final static int LOCK_AUTH_FAILED = 2105;
    public final static int LOCK_CHECK_SEND_COMMAND_FAILED = 2115;
    public final static int LOCK_CONTROL_EXCEPTION = 2120;
    /**
     * Lies inside the failure range although its name marks a success; it is one above
     * LOCK_OPEN_FAILED.
     */
    public final static int LOCK_OPEN_SUCCESS = 2131;
    public final static int LOCK_OPEN_FAILED = 2130;
    public final static int LOCK_CLOSE_FAILED = 2140;
    public final static int LOCK_CLOSE_ALREADY = 2145;
    public final static int LOCK_OPEN_ALREADY = 2135;
    public final static int LOCK_READ_STATUS_FAILED = 2150;
    public final static int LOCK_SET_PARAMETER_FAILED = 2170;
    public final static int LOCK_READ_PARAMETER_FAILED = 2160;
    public final static int LOCK_SET_KEY_FAILED = 2180;
    public final static int LOCK_AUTHORIZATION_FAILED = 2190;
    public final static int LOCK_READ_VERSION_FAILED = 2200;
    public final static int LOCK_TAG_LOST = 2210;
    public final static int LOCK_RESET_FAILED = 2220;

    public final static int LOCK_STATUS_OPEN = 3100;
    public final static int LOCK_STATUS_CLOSE = 3110;
    public final static int LOCK_POWER_NUMBER = 3120;

    /**
     * CONNECTING is posted by checkConnected before connecting; OPERRATION is posted by
     * LockO50Command before authentication starts.
     */
    public final static int LOCK_CONTROL_STEP_CONNECTING = 4100;
    public final static int LOCK_CONTROL_STEP_AUTHENTICATING = 4200;
    public final static int LOCK_CONTROL_STEP_OPERRATION = 4300;
    /**
     * Shares the 43xx block with the operation step, one above it.
     */
    public final static int LOCK_CONTROL_DATA_PROGRESS = 4301;
}
