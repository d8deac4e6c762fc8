/*
 * Kinds of tag event a service can send: a view or a click.
 */
package com.bridafen.tags;

public enum BridafenTagsType {
    VIEW, CLICK
}
