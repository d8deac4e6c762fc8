/*
 * Declares an abstract class with no members, serving only as a common supertype.
 */
package com.bridafen.data.model;

public abstract class BridafenAbstractModel {

}
