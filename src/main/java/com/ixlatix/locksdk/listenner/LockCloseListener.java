/*
 * Adds a close success callback to the shared failure and operate callbacks.
 */
package com.ixlatix.locksdk.listenner;

public interface LockCloseListener extends LockControlListener {
    void onCloseSuccess();
}
