package com.ralleza.clientappname.app.model.rss;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One item of an RSS feed. It travels in intents and is stored in the bookmarks file.
 */
public class RSSItem implements Serializable {

	private static final long serialVersionUID = 2L;

	private String title = null;
	private String link = null;
	private String pubdate = null;
	private String description = null;
	private String content = null;
	private String mediaThumbnail = null;
	private ArrayList<String> categories = new ArrayList<String>();
	private ArrayList<RSSEnclosure> enclosures = new ArrayList<RSSEnclosure>();

	/**
	 * Set when this item is the newest one already cached.
	 */
	private boolean checked = false;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMediaThumbnail() {
		return mediaThumbnail;
	}

	public void setMediaThumbnail(String mediaThumbnail) {
		this.mediaThumbnail = mediaThumbnail;
	}

	public void addCategory(String category) {
		categories.add(category);
	}

	public ArrayList<RSSEnclosure> getEnclosures() {
		return enclosures;
	}

	public void addEnclosure(RSSEnclosure enclosure) {
		enclosures.add(enclosure);
	}

	public void updateChecked() {
		checked = true;
	}

	/**
	 * The url of the first enclosure whose type is a video type, or null when there is none.
	 */
	public String getVideoUrl() {
		for (RSSEnclosure enclosure : enclosures) {
			if (enclosure.getType() != null && enclosure.getType().startsWith("video")) {
				return enclosure.getUrl();
			}
		}
		return null;
	}

	/**
	 * The urls of the enclosures whose type is an image type, in feed order.
	 */
	public ArrayList<String> getEnclosureGallery() {
		ArrayList<String> gallery = new ArrayList<String>();
		for (RSSEnclosure enclosure : enclosures) {
			if (enclosure.getType() != null && enclosure.getType().startsWith("image")) {
				gallery.add(enclosure.getUrl());
			}
		}
		return gallery;
	}
}
