/*
 * Adds a refresh success callback to the shared failure and operate callbacks.
 */
package com.ixlatix.locksdk.listenner;

public interface RefreshStatusListener extends LockControlListener {
    void onRefreshStatusSuccess();
}
