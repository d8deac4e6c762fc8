package com.bridafen.component.login;

/**
 * Credentials of a user, as stored by BridafenUserManager.
 */
public class BridafenUser {

	private String username;
	private String password;

	public BridafenUser(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
