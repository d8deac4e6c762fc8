/*
 * Declares abstract conversion of a model of type M to and from a JSONObject.
 */
package com.bridafen.data.webservice.transfert;

import org.json.JSONObject;

public abstract class BridafenAbstractDTO<M> {

	public abstract JSONObject serializeToJSON(M model);

	public abstract M deserializeJSON(JSONObject json);

}
