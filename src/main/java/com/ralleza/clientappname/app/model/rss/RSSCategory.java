/*
 * Describes one RSS category: a local id, a server id, a title and a feed link, an icon given
 * either as a resource int or as a URL, an analytics key, a section flag and optional nested
 * subcategories. Every public constructor chains through the private ones, so id, serverId, title
 * and link are always assigned before any icon, key, section flag or subcategories. toString
 * returns the title, so string conversion gives null when no title was passed.
 */
package com.ralleza.clientappname.app.model.rss;

import java.io.Serializable;
import java.util.ArrayList;

public class RSSCategory implements Serializable {

	private static final long serialVersionUID = 3L;
	private int id;
	private int serverId;
	private String title;
	private String link;
	private int iconResource;
	private String iconURL;
	private String analyticsKey;
	private ArrayList<RSSCategory> subCategories = null;
	private boolean isSection;
	
	/**
	 * Base of the chain; it is private, so callers must always pass a link argument, though that
	 * link may itself be null.
	 */
	private RSSCategory(int id, int serverId, String title) {
		this.id = id;
		this.serverId = serverId;
		this.title = title;
	}
	public RSSCategory(int id, int serverId, String title, String link) {
		this(id,serverId,title);
		this.link = link;
	}

	public RSSCategory(int id, int serverId, String title, String link, boolean isSection) {
		this(id,serverId,title, link);
		this.isSection = isSection;
	}
	
	/**
	 * The resource and URL overloads differ only in which icon source they set; the other keeps
	 * its default of 0 or null.
	 */
	public RSSCategory(int id, int serverId, String title, String link, int iconResource, String analyticsKey) {
		this(id,serverId,title,link);
		this.iconResource = iconResource;
		this.analyticsKey = analyticsKey;
	}

	public RSSCategory(int id, int serverId, String title, String link, String iconURL, String analyticsKey) {
		this(id,serverId,title,link);
		this.iconURL = iconURL;
		this.analyticsKey = analyticsKey;
	}

	/**
	 * Private step that attaches subcategories before the two public subcategory constructors add
	 * the icon and the key.
	 */
	private RSSCategory(int id, int serverId, String title, String link, ArrayList<RSSCategory> subCategories) {
		this(id,serverId,title,link);
		this.subCategories = subCategories;
	}

	public RSSCategory(int id, int serverId, String title, String link, ArrayList<RSSCategory> subCategories, int iconResource, String analyticsKey) {
		this(id,serverId,title,link,subCategories);
		this.iconResource = iconResource;
		this.analyticsKey = analyticsKey;
	}
	
	public RSSCategory(int id, int serverId, String title, String link, ArrayList<RSSCategory> subCategories, String iconURL, String analyticsKey) {
		this(id,serverId,title,link,subCategories);
		this.iconURL = iconURL;
		this.analyticsKey = analyticsKey;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public int getServerId() {
		return serverId;
	}
	public void setServerId(int serverId) {
		this.serverId = serverId;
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
	
	public void setIconResource(int iconResource) {
		this.iconResource = iconResource;
	}

	public int getIconResource() {
		return iconResource;
	}
	
	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public String getIconURL() {
		return iconURL;
	}

	public void isSection(boolean isSection) {
		this.isSection = isSection;
	}
	
	public boolean isSection() {
		return this.isSection;
	}
	
	public void setLink(String link) {
		this.link = link;
	}

	public ArrayList<RSSCategory> getSubCategories() {
		return subCategories;
	}
	public void setSubCategories(ArrayList<RSSCategory> subCategories) {
		this.subCategories = subCategories;
	}
	
	/**
	 * Null and empty lists both give false; for example, an empty ArrayList has size 0, so the
	 * result is false.
	 */
	public boolean hasSubCategories() {
		return subCategories != null && subCategories.size() > 0;
	}
	
	@Override
	public String toString() {
		return title;
	}
	public String getAnalyticsKey() {
		return analyticsKey;
	}
	public void setAnalyticsKey(String analyticsKey) {
		this.analyticsKey = analyticsKey;
	}
}
