/*
 * Delivers the version string on success, alongside the shared failure and operate callbacks.
 */
package com.ixlatix.locksdk.listenner;

public interface LockReadVersionListener extends LockControlListener {
    void onReadVersionSuccess(String version);
}
