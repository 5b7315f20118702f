package com.ixlatix.locksdk.listenner;

public interface LockReadStatusListener extends LockControlListener {
    /**
     * @param status LockConstant.LOCK_STATUS_OPEN or LockConstant.LOCK_STATUS_CLOSE
     */
    void onReadStatusSuccess(int status);
}
