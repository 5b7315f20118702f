/*
 * Base callbacks: a failure with a code and message, and an operate code with a message.
 */
package com.ixlatix.locksdk.listenner;

public interface LockControlListener {
    void onFailed(int errorCode, String errorMsg);

    void onOperate(int operateCode, String operateMsg);
}
