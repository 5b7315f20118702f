/*
 * Turns one text line such as "W 1A FF" into a command object. It splits the trimmed line on
 * single spaces, maps the first token to a type through the inherited getCommandType, and lets
 * CommandParser validate the remaining tokens before building an NfcWriteSfrCommand from them.
 * Unknown types and rejected arguments surface as CommandException.
 */
package com.belvozo.cre.smartlocklibrary.b11.factory;

import com.belvozo.cre.smartlocklibrary.b11.command.ICommand;
import com.belvozo.cre.smartlocklibrary.b11.command.NfcWriteSfrCommand;
import com.belvozo.cre.smartlocklibrary.b11.exception.CommandException;
import com.belvozo.cre.smartlocklibrary.b11.parser.CommandParser;

/**
 * This factory converts string to NfcCommands
 */
public class NfcCommandFactory extends ICommandFactory {

	/**
	 * this will return a command class for the given string
	 */
	@Override
    public ICommand getCommand(String command) throws CommandException {

		String origianlCommand = command.trim();

		String[] commands = origianlCommand.split(" ");

		// An empty line still yields one empty token, so arguments is empty and getCommandType
		// then rejects the blank type.
		String[] arguments = new String[commands.length - 1];

		System.arraycopy(commands, 1, arguments, 0, arguments.length);

		CommandType type = getCommandType(commands[0]);

		switch (type) {

		case WRITE_SFR:
			if (CommandParser.checkWriteSfrCommand(arguments)) {
				return new NfcWriteSfrCommand(arguments);
			} else {

				break;
			}

			
		default:
			break;

		}

		throw new CommandException("Unkown command type: " + commands[0],
				command);
	}

}
