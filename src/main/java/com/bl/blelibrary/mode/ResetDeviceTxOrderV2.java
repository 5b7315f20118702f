package com.bl.blelibrary.mode;

public class ResetDeviceTxOrderV2 extends TxOrder{

    /**
     * Description : 恢复出厂设置 / Restore factory settings
     * format：00
     */
    public ResetDeviceTxOrderV2() {
        super(Order.TYPE.RESET_DEVICE_V2);
        // A single zero byte is the whole payload for this reset.
        add(new byte[]{0x00});
    }
}
