/*
 * Serializable bean describing an icon: its URL, a hidden flag, and an ignoreLocal flag that
 * Jackson reads from "ignore_local".
 */
package com.ralleza.clientappname.app.model.ui;

import com.flurry.org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;

public class Icon implements Serializable {

	private static final long	serialVersionUID	= 22L;

	private String				url					= "";

	@JsonProperty ("ignore_local")
	private boolean				ignoreLocal			= false;

	private boolean hidden = false;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The getter and setter share the name ignoreLocal instead of following the is/set pattern,
	 * and are told apart by parameter count.
	 */
	public boolean ignoreLocal() {
		return ignoreLocal;
	}

	public void ignoreLocal(boolean ignoreLocal) {
		this.ignoreLocal = ignoreLocal;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
