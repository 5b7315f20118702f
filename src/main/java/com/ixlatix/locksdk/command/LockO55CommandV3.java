package com.ixlatix.locksdk.command;

import android.content.Context;

/**
 * Protocol "nfcfdw30": the same charged, AES-framed exchange as the "nfc_fdw" locks.
 */
public class LockO55CommandV3 extends LockO55CommandV3FDW {

    public LockO55CommandV3(Context context) {
        super(context);
    }
}
