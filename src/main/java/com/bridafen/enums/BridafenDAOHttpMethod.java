package com.bridafen.enums;

/**
 * HTTP methods a DAO can use.
 */
public enum BridafenDAOHttpMethod {
	/**
	 * HTTP methods a DAO may use; a refused one is reported with
	 * BridafenHTTPMethodNotAllowedException.
	 */
	GET, POST, PUT, DELETE
}
