/*
 * Adds a parameter-set success callback to the shared failure and operate callbacks.
 */
package com.ixlatix.locksdk.listenner;

public interface LockSetParameterListener extends LockControlListener {
    void onSetParameterSuccess();
}
