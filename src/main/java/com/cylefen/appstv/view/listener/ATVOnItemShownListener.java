/*
 * Adds a callback taking the index of a shown item to the item click listener.
 */
package com.cylefen.appstv.view.listener;

import com.bridafen.listener.BridafenOnItemClickListener;

public interface ATVOnItemShownListener<M> extends BridafenOnItemClickListener<M> {

    void onItemShown(int index);
}
