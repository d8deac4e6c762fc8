package com.bridafen.enums;

/**
 * Status of a model while it is being loaded.
 * 
 * ^^^EMPTY
 * 		Default state of the model, nothing loaded yet.
 *   
 * ^^^LOADING
 * 		The model is being loaded.
 *      
 * ^^^LOADING_MORE
 * 		More data is being loaded into the model (e.g.: pagination).
 *      
 * ^^^LOADED
 * 		The model has been loaded successfully.
 * 
 * ^^^NETWORK_ERROR
 * 		Loading failed because of a connection error.
 * 
 * ^^^ERROR
 * 		Loading failed for another reason.
 * 
 * ^^^CACHE_LOADED
 * 		The model has been loaded from the cache.
 */
public enum BridafenModelStatus {
	/**
	 * The order of the constants sets the ordinals that getStatusFromOrdinal reads back, so add
	 * new values only at the end.
	 */
	EMPTY, LOADING, LOADED, NETWORK_ERROR, ERROR, CACHE_LOADED, LOADING_MORE;
	
	/**
	 * status must be between 0 and values().length - 1; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static BridafenModelStatus getStatusFromOrdinal(int status){
		return BridafenModelStatus.values()[status];
	}
}
