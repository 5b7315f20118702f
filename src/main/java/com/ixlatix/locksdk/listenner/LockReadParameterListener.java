/*
 * Delivers the read LockParameter on success, alongside the shared failure and operate callbacks.
 */
package com.ixlatix.locksdk.listenner;

import com.ixlatix.locksdk.command.LockParameter;

public interface LockReadParameterListener extends LockControlListener {
    void onReadParameterSuccess(LockParameter lockParameter);
}
