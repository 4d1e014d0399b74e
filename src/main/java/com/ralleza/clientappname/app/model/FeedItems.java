/*
 * Groups five Params slots that a Feed carries under feed_items: thumbnail, title, date and
 * description, plus a separate general params slot. Every slot starts null and changes only
 * through its setter, so callers must null-check before reading any of them.
 */
package com.ralleza.clientappname.app.model;

import com.ralleza.clientappname.app.model.ui.Params;

import java.io.Serializable;

public class FeedItems implements Serializable {

	private static final long serialVersionUID = 17L;
	private Params thumbnail = null;
	private Params title = null;
	private Params date = null;
	private Params description = null;
	/**
	 * The general slot is independent of the four above; nothing here fills it from them or falls
	 * back to it.
	 */
	private Params params = null;
	public Params getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(Params thumbnail) {
		this.thumbnail = thumbnail;
	}
	public Params getTitle() {
		return title;
	}
	public void setTitle(Params title) {
		this.title = title;
	}
	public Params getDate() {
		return date;
	}
	public void setDate(Params date) {
		this.date = date;
	}
	public Params getDescription() {
		return description;
	}
	public void setDescription(Params description) {
		this.description = description;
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
}
