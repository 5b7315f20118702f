package com.belvozo.cre.smartlocklibrary.b11.factory;

/**
 * this is a factory builder to get correct command factories
 */
public class CommandFactoryBuilder {

	/**
	 * this is an enum for all available factory types
	 */
    public enum FactoryType {
    	
    	NFC;


    }

    
    /**
     * this method is used to get an instance of a factory of given type
     * @return
     */
    public static ICommandFactory getInstance() {
    	// Always returns a new NfcCommandFactory; FactoryType is not consulted.
    	return new NfcCommandFactory();
    	
    }
}
