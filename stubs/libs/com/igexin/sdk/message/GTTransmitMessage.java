/*
 * Stand-in for the Getui push SDK's GTTransmitMessage (com.igexin.sdk.message): a pass-through push
 * whose payload is the bytes the sender put in it.
 */
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTTransmitMessage implements Serializable {
    private byte[] payload;

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
