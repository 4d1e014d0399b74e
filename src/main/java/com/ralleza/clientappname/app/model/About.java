/*
 * Plain data holder with no logic: each getter returns exactly what the matching setter stored,
 * and nothing checks or fills in missing parts.
 */
package com.ralleza.clientappname.app.model;

import com.ralleza.clientappname.app.model.ui.Icon;
import com.ralleza.clientappname.app.model.ui.Params;
import com.ralleza.clientappname.app.model.ui.Text;

import java.io.Serializable;

/**
 * Content of the about screen of a menu item. Any part is null when the JSON omits it.
 */
public class About implements Serializable {

	/**
	 * Changing this number makes About objects serialized under the old value fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 19L;

	/**
	 * Params for the screen as a whole; the Text parts each carry their own Params as well.
	 */
	private Params params = null;
	private Icon icon = null;
	private Text title = null;
	private Text description = null;
	private Text website = null;
	private Text email = null;

	public Params getParams() {
		return params;
	}

	public void setParams(Params params) {
		this.params = params;
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	public Text getTitle() {
		return title;
	}

	public void setTitle(Text title) {
		this.title = title;
	}

	public Text getDescription() {
		return description;
	}

	public void setDescription(Text description) {
		this.description = description;
	}

	public Text getWebsite() {
		return website;
	}

	public void setWebsite(Text website) {
		this.website = website;
	}

	public Text getEmail() {
		return email;
	}

	public void setEmail(Text email) {
		this.email = email;
	}
}
