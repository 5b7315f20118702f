package com.belvozo.cre.smartlocklibrary.b11.exception;

/**
 * thrown when command is invalid
 */
public class CommandException extends Exception {

    private static final long serialVersionUID = -1408909564757133292L;


    /**
     * string of the original command
     */
    String command;

    /**
     * @param string
     */
    public CommandException(String string, String commands) {
        super(string);
        command = commands;
    }

    /**
     * get the original command
     * @return command
     */
    public String getCommand() {
        return command;
    }

    /**
     * Leaves command unset, so getCommand returns null for exceptions built with this constructor.
     */
    public CommandException(String string) {
        super(string);
    }

}
