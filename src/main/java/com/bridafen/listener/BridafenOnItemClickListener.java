package com.bridafen.listener;

/**
 * Callback for a selection; the model and its position are passed through as given.
 */
public interface BridafenOnItemClickListener<M> {

	/**
	 * 
	 * Called when a specific model is selected.
	 * 
	 * @param model
	 * @param position
	 */
	public void onItemClick(M model, int position);

}
