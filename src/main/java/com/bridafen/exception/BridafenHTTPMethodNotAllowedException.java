package com.bridafen.exception;

import com.bridafen.data.BridafenAbstractDAO;
import com.bridafen.enums.BridafenDAOHttpMethod;

/**
 * Thrown when an HTTP method is not allowed for a DAO class.
 */
public class BridafenHTTPMethodNotAllowedException extends RuntimeException {

	private static final long serialVersionUID = 3560952335556998383L;

	/**
	 * The http method that is not allowed.
	 */
	private BridafenDAOHttpMethod httpMethod;

	/**
	 * The DAO class for which the http method is not allowed.
	 */
	private Class<? extends BridafenAbstractDAO> daoClass;

	public BridafenHTTPMethodNotAllowedException() {
	}

	public BridafenHTTPMethodNotAllowedException(
			Class<? extends BridafenAbstractDAO> daoClass, BridafenDAOHttpMethod httpMethod) {
		this.daoClass = daoClass;
		this.httpMethod = httpMethod;
	}

	/**
	 * For DELETE on a class FooDAO this gives "HTTP method DELETE is not allowed for dao class
	 * FooDAO.", with the full class name. Built with the no-argument constructor, it has no message.
	 */
	@Override
	public String getMessage() {
		if (getHttpMethod() == null || getDaoClass() == null) {
			return super.getMessage();
		}
		return String.format("HTTP method %s is not allowed for dao class %s.", getHttpMethod().name(), getDaoClass().getName());
	}

	public Class<? extends BridafenAbstractDAO> getDaoClass() {
		return daoClass;
	}

	public BridafenDAOHttpMethod getHttpMethod() {
		return httpMethod;
	}

}
