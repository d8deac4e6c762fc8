package com.bridafen.exception;

/**
 * 
 * Thrown when a class is expected to implement an interface but does not.
 */
public class BridafenInterfaceImplementationNeededException extends RuntimeException {

	private static final long serialVersionUID = -5024756856728181895L;
	
	
	private final Class<?> castedClass;
	private final Class<?> targetClass;


	/**
	 * castedClass is the class that was checked; targetClass is the interface it must implement.
	 */
	public BridafenInterfaceImplementationNeededException(Class<?> castedClass, Class<?> targetClass) {
		this.castedClass = castedClass;
		this.targetClass = targetClass;
	}

	@Override
	public String getMessage() {
		// For example: "com.a.Foo must implement com.a.Bar".
		return castedClass.getName() + " must implement " + targetClass.getName();
	}
}
