package com.bl.blelibrary.mode;

public class GetLockStatusTxOrder extends TxOrder{


    /**
     * Description : 获取门锁状态 /Get lock status
     * format：01 01
     */
    public GetLockStatusTxOrder() {
        super(Order.TYPE.LOCK_STATUS);
        // A fixed two-byte payload; the command takes no parameters.
        add(new byte[]{0x01,0x01});
    }
}
