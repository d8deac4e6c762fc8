package com.bridafen.exception;

/**
 * Unchecked, so DAO callers do not have to declare or catch it.
 */
public class BridafenDAOException extends RuntimeException {

	private static final long serialVersionUID = -2496056062847807745L;

	private final String message;

	public BridafenDAOException() {
		this.message = "Error!";
	}

	public BridafenDAOException(String message) {
		this.message = message;
	}

	/**
	 * Adds the class name in front of the message, e.g. "com.bridafen.exception.BridafenDAOException:
	 * Error!" for the no-argument constructor.
	 */
	@Override
	public String getMessage() {
		return BridafenDAOException.class.getName() + ": " + message;
	}

}
