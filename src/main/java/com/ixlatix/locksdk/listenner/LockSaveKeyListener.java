/*
 * Adds a save success callback to the shared failure and operate callbacks.
 */
package com.ixlatix.locksdk.listenner;

public interface LockSaveKeyListener extends LockControlListener {
    void onSaveSuccess();
}
