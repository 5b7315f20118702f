/*
 * Adds a new-key success callback to the shared failure and operate callbacks.
 */
package com.ixlatix.locksdk.listenner;

public interface LockSetNewKeyListener extends LockControlListener {
    void onSetNewKeySuccess();
}
