/*
 * Serializable settings bean for an ad in the app config. It holds a key, a Params object and an
 * alignment. Jackson maps the JSON name "ad_alignment" onto adAlignment.
 */
package com.ralleza.clientappname.app.model.ui;

import com.flurry.org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;

public class Ad implements Serializable {

	private static final long	serialVersionUID	= 25L;

	public enum AdAlignment {
		TOP,
		BOTTOM
	}

	private String				key					= "";

	private Params				params				= null;

	@JsonProperty ("ad_alignment")
	private AdAlignment			adAlignment			= AdAlignment.BOTTOM;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public AdAlignment getAdAlignment() {
		return adAlignment;
	}

	public void setAdAlignment(AdAlignment adAlignment) {
		this.adAlignment = adAlignment;
	}
}
