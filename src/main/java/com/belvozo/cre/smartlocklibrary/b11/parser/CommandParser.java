/*
 * Validates the arguments of a W command: the first must be a hexadecimal address from 0 to 0x1FF
 * and the second a hexadecimal value from 0 to 0xFF. Every failure is reported as a
 * CommandException carrying the rebuilt command text, so callers get either true or an exception.
 */
package com.belvozo.cre.smartlocklibrary.b11.parser;

import com.belvozo.cre.smartlocklibrary.b11.exception.CommandException;

/**
 * this class is used to parse the command strings
 */
public class CommandParser {

	private static final String WRONG_CHARACTER = " contains invalid hexadecimal characters: ";
	private static final String OUT_OF_RANGE = " is out of range: ";
	private static final int HEX = 16;
	private static final String WRONG_NUM_OF_ARGUMENTS = "Wrong number of arguments: ";

	/**
	 * is used to check the parameters of the W command
	 * 
	 * @param arguments
	 * @return
	 * @throws CommandException
	 */
	public static boolean checkWriteSfrCommand(String[] arguments)
			throws CommandException {

		// The text is rebuilt from the arguments, so it always starts with an uppercase W followed
		// by single spaces. It is built before the count check so that this error can carry it
		// too.
		String originalCommand = "W " + getOriginalCommand(arguments);

		// Tokens past the second are accepted without inspection.
		if (!(arguments.length >= 2)) {
			throw new CommandException(WRONG_NUM_OF_ARGUMENTS, originalCommand);
		}

		try {
			// Example: "1A" parses to 26 and passes, "200" parses to 512 and is out of range, and
			// "G1" throws NumberFormatException, which is reported as invalid characters.
			int address = checkInteger(arguments[0]);
			if (!(address >= 0 && address <= 0x1ff)) {
				throw new CommandException(arguments[0] + OUT_OF_RANGE,
						originalCommand);
			}
		} catch (NumberFormatException e) {
			throw new CommandException(arguments[0] + WRONG_CHARACTER,
					originalCommand);
		}

		try {
			int value = checkInteger(arguments[1]);
			if (!(value >= 0x0 && value <= 0xff)) {
				throw new CommandException(arguments[1] + OUT_OF_RANGE,
						originalCommand);
			}
		} catch (NumberFormatException e) {
			throw new CommandException(arguments[1] + WRONG_CHARACTER,
					originalCommand);
		}

		return true;
	}


	/**
	 * @param argument
	 * @return
	 * @throws NumberFormatException 
	 */
	private static int checkInteger(String argument) throws NumberFormatException {

		return Integer.parseInt(argument, HEX);
	}

	/**
	 * @param arguments
	 * @return
	 */
	private static String getOriginalCommand(String[] arguments) {

		StringBuilder command = new StringBuilder();

		for (String arg : arguments) {

			command.append(arg + " ");
		}

		return command.toString().trim();
	}

}
