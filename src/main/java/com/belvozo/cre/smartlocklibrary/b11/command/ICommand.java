package com.belvozo.cre.smartlocklibrary.b11.command;

import java.util.ArrayList;

/**
 * Command interface
 */
public interface ICommand {

    public static final String WRITE_SFR = "W";
    /**
     * Opcode that starts every frame built from a "W" command string.
     */
    public static final byte NFC_WRITE_SFR = (byte) 0xA3;
    public static final String SPACE = " ";

    /**
     * Return the command is read or write.
     */
    public boolean isRead();

    /**
     * Return the command is write or read.
     */
    public Type getType();

    /**
     * Get string value.
     */
    @Override
    public String toString();

    /**
     * Get byte array.
     */
    public ArrayList<byte[]> toByte();

    /**
     * Writes are the only command type, so no command reports a read.
     */
    public enum Type {
        WRITE
    }
}
