/*
 * Only holds names; the matching itself happens in the parser, which gets this object from its
 * listener's getAppSpecificRSSTags. The tests show that a null mapping still reads standard RSS.
 * They also show that changing a few fields, such as item to "entry" and description to "summary",
 * is enough for an Atom-style feed, while every untouched field keeps its default.
 */
package com.ralleza.clientappname.app.model;

import com.flurry.org.codehaus.jackson.annotate.JsonProperty;

import java.io.Serializable;

/**
 * The tag names that PullRSSParser matches, bound from JSON for feeds with their own element
 * names. Prefixed tags are written with their prefix. The defaults read a standard RSS 2.0 feed.
 */
public class Mapping implements Serializable {

	private static final long serialVersionUID = 15L;

	private String channel = "channel";
	private String item = "item";
	private String title = "title";
	private String link = "link";

	/**
	 * Two-word fields are bound from snake_case JSON keys, here pub_date, instead of their Java
	 * names.
	 */
	@JsonProperty("pub_date")
	private String pubDate = "pubDate";

	private String description = "description";
	/**
	 * Matched with its prefix as written, so a feed that binds the content namespace to a
	 * different prefix needs this value changed.
	 */
	private String content = "content:encoded";
	private String category = "category";
	private String media = "media:thumbnail";

	@JsonProperty("media_attribute")
	private String mediaAttribute = "url";

	private String enclosure = "enclosure";
	private String encoding = "UTF-8";

	/**
	 * Unlike the fields above, this one and documentEnd hold message texts, not element names.
	 */
	@JsonProperty("document_start")
	private String documentStart = "Start parsing the feed";

	@JsonProperty("document_end")
	private String documentEnd = "Done parsing the feed";

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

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

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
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

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getMedia() {
		return media;
	}

	public void setMedia(String media) {
		this.media = media;
	}

	public String getMediaAttribute() {
		return mediaAttribute;
	}

	public void setMediaAttribute(String mediaAttribute) {
		this.mediaAttribute = mediaAttribute;
	}

	public String getEnclosure() {
		return enclosure;
	}

	public void setEnclosure(String enclosure) {
		this.enclosure = enclosure;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getDocumentStart() {
		return documentStart;
	}

	public void setDocumentStart(String documentStart) {
		this.documentStart = documentStart;
	}

	public String getDocumentEnd() {
		return documentEnd;
	}

	public void setDocumentEnd(String documentEnd) {
		this.documentEnd = documentEnd;
	}
}
