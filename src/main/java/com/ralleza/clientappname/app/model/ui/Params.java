/*
 * Plain bean with no logic of its own: callers read the raw strings and decide how to apply them.
 * Every colour and align field starts null, meaning the JSON did not set it, while hidden starts
 * false and url starts empty. A reader therefore has to check the former for null and url for
 * emptiness.
 */
package com.ralleza.clientappname.app.model.ui;

import com.flurry.org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;

/**
 * Colours, alignment and visibility of one part of the screen, bound from JSON. Colours are strings
 * such as "#ffffff"; a text align of "center" or "right" is honoured and anything else is left.
 */
public class Params implements Serializable {

	private static final long	serialVersionUID	= 21L;

	@JsonProperty ("bg_color")
	private String				backgroundColor		= null;

	@JsonProperty ("bg_color_pressed")
	private String				backgroundColorPressed	= null;

	@JsonProperty ("bg_color_selected")
	private String				backgroundColorSelected	= null;

	@JsonProperty ("text_color")
	private String				textColor			= null;

	@JsonProperty ("text_align")
	private String				textAlign			= null;

	/**
	 * On a feed's thumbnail params, true hides the row's image layout.
	 */
	private boolean				hidden				= false;

	/**
	 * Set on a feed's thumbnail params, a non-empty url replaces the thumbnail of the rows the
	 * feed list draws, even one the item already has, as the adapter test shows.
	 */
	private String				url					= "";

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public String getBackgroundColorPressed() {
		return backgroundColorPressed;
	}

	public void setBackgroundColorPressed(String backgroundColorPressed) {
		this.backgroundColorPressed = backgroundColorPressed;
	}

	public String getBackgroundColorSelected() {
		return backgroundColorSelected;
	}

	public void setBackgroundColorSelected(String backgroundColorSelected) {
		this.backgroundColorSelected = backgroundColorSelected;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public String getTextAlign() {
		return textAlign;
	}

	public void setTextAlign(String textAlign) {
		this.textAlign = textAlign;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
