/*
 * Login failure exception whose message comes from an ErrorType constant. Each enum value carries
 * a fixed user-facing text, and the typed constructor passes that text to Exception. The error
 * type itself is not kept, only its text, and the no-argument constructor leaves the message null.
 */
package com.bridafen.component.login;

public class BridafenLoginException extends Exception {

	/*
	 * Attributes
	 */

	private static final long serialVersionUID = 1L;

	public static enum ErrorType {
		
		UNKNOWN_ERROR("Oops, something went wrong!"), //
		REQUIRED_FIELDS_INVALIDS("The required fields are invalids (null or empty)."), //
		NETWORK_ERROR("Your internet connection does not seem to be working."), //
		USER_NOT_EXISTS_OR_INVALID_PASSWORD("The user does not exist or the password is invalid");

		private String errorMessage;

		private ErrorType(String errorMessage) {
			this.errorMessage = errorMessage;
		}

		public String getErrorMessage() {
			return errorMessage;
		}
	}

	/*
	 * Constructors
	 */
	public BridafenLoginException() {
		super();
	}

	public BridafenLoginException(ErrorType errorType) {
		super(errorType.getErrorMessage());
	}

}
