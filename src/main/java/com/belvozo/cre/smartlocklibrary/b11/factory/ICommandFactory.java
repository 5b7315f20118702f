package com.belvozo.cre.smartlocklibrary.b11.factory;

import com.belvozo.cre.smartlocklibrary.b11.command.ICommand;
import com.belvozo.cre.smartlocklibrary.b11.exception.CommandException;

/**
 * this is the base class for command factories.
 * 
 * it defines what kind of commands the factory supports
 */
public abstract class ICommandFactory {
	
	enum CommandType {
		WRITE_SFR;

	}

	/**
	 * retreive the type for the given string
	 * 
	 * @param command
	 * @return
	 * @throws CommandException
	 */
	protected CommandType getCommandType(String command)
			throws CommandException {

		// Only the first space-separated token decides the type. A leading space makes that token
		// empty, so it is reported as unknown.
		String type = command.split(" ")[0];
		// The match is case-insensitive, so "w" also maps to WRITE_SFR.
		if (type.equalsIgnoreCase("W")) {
			return CommandType.WRITE_SFR;
		} else {

			throw new CommandException("Unknown command type: \"" + type + "\"",
					command);
		}
	}
	
	/**
	 * is used to return a command class for given string
	 * 
	 * @param command
	 * @return
	 * @throws CommandException
	 */
    abstract public ICommand getCommand(String command) throws CommandException;
	

}
