package com.ralleza.clientappname.app.model.rss;

import java.io.Serializable;

/**
 * One enclosure of a feed item, as its url, length and type attributes give it.
 */
public class RSSEnclosure implements Serializable {

	private static final long serialVersionUID = 4L;

	private String url;
	private String length;
	private String type;

	public RSSEnclosure(String url, String length, String type) {
		this.url = url;
		this.length = length;
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public String getType() {
		return type;
	}
}
