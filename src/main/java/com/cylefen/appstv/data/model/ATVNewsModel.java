/*
 * Adds no fields or methods to ATVAbstractMediaModel, so it differs from it only by type.
 */
package com.cylefen.appstv.data.model;

public class ATVNewsModel extends ATVAbstractMediaModel {

}
