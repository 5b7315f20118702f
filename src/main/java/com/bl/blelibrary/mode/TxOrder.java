package com.bl.blelibrary.mode;

import java.io.ByteArrayOutputStream;

/**
 * One command to the lock: its type and payload. WLSAPI frames it with LockProtocol.
 */
public class TxOrder {

    private final Order.TYPE type;
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();

    public TxOrder(Order.TYPE type) {
        this.type = type;
    }

    /**
     * Appends bytes to the payload.
     */
    public void add(byte[] bytes) {
        data.write(bytes, 0, bytes.length);
    }

    public Order.TYPE getType() {
        return type;
    }

    public byte[] getData() {
        return data.toByteArray();
    }
}
