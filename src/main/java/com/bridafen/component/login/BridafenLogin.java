package com.bridafen.component.login;

public interface BridafenLogin {

	/**
	 * Perform login
	 */
	public void doLogin();

	/**
	 * Callback when a login has succeeded
	 * 
	 * @param user
	 */
	public void onLoginSucceeded(BridafenUser user);

	/**
	 * Callback when a login has failed
	 * 
	 * @param exception
	 */
	public void onLoginFailed(BridafenLoginException exception);

}
