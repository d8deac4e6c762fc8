/*
 * Interface holding MIME type strings used as HTTP content types.
 */
package com.bridafen.util;

public interface MIMETypes {
	String APPLICATION_XML = "application/xml";
	String APPLICATION_JSON = "application/json";
	String APPLICATION_X_FORM_URLENCODED = "application/x-www-form-urlencoded";
}
