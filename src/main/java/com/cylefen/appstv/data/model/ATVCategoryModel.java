/*
 * Holds one category as four plain mutable strings: id, name, parent and icon URL. Each setter
 * stores its argument as given, null included, with no checks, and parent is only a string, so
 * nothing here links one category to another.
 */
package com.cylefen.appstv.data.model;

import com.bridafen.data.model.BridafenAbstractModel;

public class ATVCategoryModel extends BridafenAbstractModel {

    private String id;
    private String name;
    private String parent;
    private String iconURL;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getIconURL() {
        return iconURL;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }
}
