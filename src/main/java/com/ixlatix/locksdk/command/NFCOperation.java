/*
 * Names five operation codes from 1100 to 1140 and holds one chosen code in a package-visible
 * field with a getter and a setter; OperationCode is a source-retention annotation with no
 * members.
 */
package com.ixlatix.locksdk.command;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NFCOperation {
    public static final int SEND_COMMAND = 1100;
    public static final int GET_RESULT = 1110;
    public static final int CHECK_SEND_COMMAND = 1120;
    public static final int CHECK_LOCK_STATUS = 1130;
    public static final int CHECK_READ_STATUS = 1140;

    @Retention(RetentionPolicy.SOURCE)
    public @interface OperationCode {
    }

    /**
     * The setter does not check against the five constants, so any int is stored.
     */
    int operationCode;

    public void setOperationCode(int operationCode) {
        this.operationCode = operationCode;
    }

    public int getOperationCode() {
        return operationCode;
    }
}
