/*
 * Serializable bean for top bar styling, read by Jackson: hide_icon, the drawer icon color under
 * icon_color_pressed, and background and text colors kept as strings. getDrawerIcon turns the
 * color choice into a drawable resource id.
 */
package com.ralleza.clientappname.app.model.ui;

import com.flurry.org.codehaus.jackson.annotate.JsonProperty;
import com.ralleza.clientappname.R;

import java.io.Serializable;

public class TopBar implements Serializable {

	private static final long	serialVersionUID	= 24L;

	public enum DrawerIconColor {
		WHITE,
		GRAY,
		BLACK
	};

	@JsonProperty ("hide_icon")
	private boolean	hideIcon			= false;

	/**
	 * Null until set; both null and GRAY lead getDrawerIcon to the default drawable.
	 */
	@JsonProperty ("icon_color_pressed")
	private DrawerIconColor	drawerIconColor		= null;

	@JsonProperty ("bg_color")
	private String	bgColor;

	@JsonProperty ("text_color")
	private String	textColor;

	public boolean isHideIcon() {
		return hideIcon;
	}

	public void setHideIcon(boolean hideIcon) {
		this.hideIcon = hideIcon;
	}

	public DrawerIconColor getDrawerIconColor() {
		return drawerIconColor;
	}

	public void setDrawerIconColor(DrawerIconColor drawerIconColor) {
		this.drawerIconColor = drawerIconColor;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	/**
	 * WHITE and BLACK map to their own drawables; any other value, including GRAY or null, falls
	 * through to ic_drawer.
	 */
	public int getDrawerIcon() {
		if (drawerIconColor == DrawerIconColor.WHITE) {
			return R.drawable.ic_drawer_white;
		} else if (drawerIconColor == DrawerIconColor.BLACK) {
			return R.drawable.ic_drawer_black;
		} else {
			return R.drawable.ic_drawer;
		}
	}
}
