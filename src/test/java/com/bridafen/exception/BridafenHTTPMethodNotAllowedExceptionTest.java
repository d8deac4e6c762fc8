/*
 * Checks that the no-argument exception carries no message and prints as its bare class name.
 */
package com.bridafen.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class BridafenHTTPMethodNotAllowedExceptionTest {

	@Test
	public void noArgumentExceptionHasNoMessageAndPrints() {
		BridafenHTTPMethodNotAllowedException exception = new BridafenHTTPMethodNotAllowedException();

		assertNull(exception.getMessage());
		// Throwable.toString gives only the class name when the message is null.
		assertEquals(BridafenHTTPMethodNotAllowedException.class.getName(), exception.toString());
	}
}
