/*
 * Adds an authorization success callback to the shared failure and operate callbacks.
 */
package com.ixlatix.locksdk.listenner;

public interface LockAuthorizationListener extends LockControlListener {
    void onAuthorizationSuccess();
}
