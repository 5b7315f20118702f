/*
 * Adds an open success callback to the shared failure and operate callbacks.
 */
package com.ixlatix.locksdk.listenner;

public interface LockOpenListener extends LockControlListener {
    void onOpenedSuccess();
}
