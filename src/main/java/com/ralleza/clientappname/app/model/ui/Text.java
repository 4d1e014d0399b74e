package com.ralleza.clientappname.app.model.ui;

import java.io.Serializable;

/**
 * A text shown on screen and the params that style it.
 */
public class Text implements Serializable {

	private static final long	serialVersionUID	= 23L;

	private String				text				= null;

	private Params				params				= null;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}
}
