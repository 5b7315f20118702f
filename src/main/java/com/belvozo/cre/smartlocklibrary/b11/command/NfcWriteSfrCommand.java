/*
 * Holds one write command built from two tokens, an address and a data value, and renders it as
 * upper-case text or as a single four-byte frame.
 */
package com.belvozo.cre.smartlocklibrary.b11.command;

import com.belvozo.cre.smartlocklibrary.b11.resources.Util;

import java.util.ArrayList;

/**
 * The type <code>NfcWriteSfrCommand</code> writes the sfr.
 */
public class NfcWriteSfrCommand implements ICommand {

    private String addr;
    private String wData;

    /**
     * The array needs at least two elements: index 0 is the address and index 1 the data.
     */
    public NfcWriteSfrCommand(String[] command) {
        this.addr = command[0];
        this.wData = command[1];
    }

    @Override
    public boolean isRead() {
        return false;
    }

    @Override
    public Type getType() {
        return Type.WRITE;
    }

    @Override
    public String toString() {
        // For addr "5b" and wData "00" this gives "W 5B 00".
        return (ICommand.WRITE_SFR + ICommand.SPACE + addr + ICommand.SPACE + wData).toUpperCase();
    }

    @Override
    public ArrayList<byte[]> toByte() {
        ArrayList<byte[]> byteArrayList = new ArrayList<byte[]>();
        String[] addrs = Util.getStringBytes(Util.addPadding(addr, 2));

        // The frame is the 0xA3 write byte, the two address pieces, then the data byte.
        byte[] mByte = new byte[]{ICommand.NFC_WRITE_SFR, Util.hexStringToByte(addrs[0]),
                Util.hexStringToByte(addrs[1]), Util.hexStringToByte(wData)};
        byteArrayList.add(mByte);
        return byteArrayList;
    }
}
