package com.ralleza.clientappname.app.model;

import com.flurry.org.codehaus.jackson.annotate.JsonProperty;
import com.ralleza.clientappname.app.model.ui.Params;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Side menu layout and entries. The four widths fall back to their defaults when the JSON omits
 * them.
 */
public class LeftMenu implements Serializable {

	private static final long serialVersionUID = 12L;

	/**
	 * Defaults are 40, 30 landscape, 40 tablet and 20 tablet landscape. No range check is made, so
	 * zero or negative values pass through unchanged.
	 */
	private int width = 40;
	
	@JsonProperty("width_landscape")
	private int widthLandscape = 30;
	
	@JsonProperty("width_tablet")
	private int widthTablet = 40;

	@JsonProperty("width_tablet_landscape")
	private int widthTabletLandscape = 20;
	
	private Params params = null;
			
	/**
	 * Null, not empty, when the JSON has no "menu_items". The getter returns this list itself, so
	 * edits by callers change it here.
	 */
	@JsonProperty("menu_items")
	private ArrayList<LeftMenuItem> menuItems = null;

	/**
	 * @return the widthLandscape
	 */
	public int getWidthLandscape() {
		return widthLandscape;
	}

	/**
	 * @param widthLandscape the widthLandscape to set
	 */
	public void setWidthLandscape(int widthLandscape) {
		this.widthLandscape = widthLandscape;
	}

	/**
	 * @return the widthTablet
	 */
	public int getWidthTablet() {
		return widthTablet;
	}

	/**
	 * @param widthTablet the widthTablet to set
	 */
	public void setWidthTablet(int widthTablet) {
		this.widthTablet = widthTablet;
	}

	/**
	 * @return the widthTabletLandscape
	 */
	public int getWidthTabletLandscape() {
		return widthTabletLandscape;
	}

	/**
	 * @param widthTabletLandscape the widthTabletLandscape to set
	 */
	public void setWidthTabletLandscape(int widthTabletLandscape) {
		this.widthTabletLandscape = widthTabletLandscape;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @param width the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * @return the params
	 */
	public Params getParams() {
		return params;
	}

	/**
	 * @param params the params to set
	 */
	public void setParams(Params params) {
		this.params = params;
	}

	public ArrayList<LeftMenuItem> getMenuItems() {
		return menuItems;
	}

	/**
	 * Stores the given list without copying it.
	 */
	public void setMenuItems(ArrayList<LeftMenuItem> leftMenuItems) {
		menuItems = leftMenuItems;
	}
}
