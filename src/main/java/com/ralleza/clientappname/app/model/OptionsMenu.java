/*
 * Holds the options menu's Params and its list of entries, which reuse LeftMenuItem so both menus
 * share one item type; AppModel carries it under options_menu.
 */
package com.ralleza.clientappname.app.model;

import com.flurry.org.codehaus.jackson.annotate.JsonProperty;
import com.ralleza.clientappname.app.model.ui.Params;

import java.io.Serializable;
import java.util.ArrayList;

public class OptionsMenu implements Serializable {

	private static final long serialVersionUID = 16L;
	
	private Params params = null;

    /**
     * Jackson fills this from the menu_items key; without that key it stays null rather than
     * empty.
     */
    @JsonProperty("menu_items")
	private ArrayList<LeftMenuItem> menuItems = null;

	/**
	 * @return the params
	 */
	public Params getParams() {
		return params;
	}

	/**
	 * @param style the params to set
	 */
	public void setParams(Params style) {
		this.params = style;
	}

	public ArrayList<LeftMenuItem> getMenuItems() {
		return menuItems;
	}

	public void setMenuItems(ArrayList<LeftMenuItem> leftMenuItems) {
		menuItems = leftMenuItems;
	}
}
