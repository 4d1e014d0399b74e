package com.ralleza.clientappname.app.model;

import com.flurry.org.codehaus.jackson.annotate.JsonProperty;
import com.ralleza.clientappname.app.model.ui.Icon;
import com.ralleza.clientappname.app.model.ui.Params;
import com.ralleza.clientappname.app.model.ui.Text;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One menu entry, used by both the side menu and the options menu. It has a field for each kind of
 * target (feed, category, gallery, videoUrl, about) next to type. Nothing here ties the filled
 * field to the type.
 */
public class LeftMenuItem implements Serializable {

	private static final long serialVersionUID = 13L;

	/**
	 * JSON values bind to these constants by name, so renaming one breaks configs that use the old
	 * name.
	 */
	public static enum Type {
		VIDEO,GALLERY,FEED,CATEGORY,BOOKMARKS,REFRESH,SHARE,FEEDBACK,SETTINGS,ABOUT,EXIT
	};

	@JsonProperty("analytics_key")
	private String analyticsKey = "";
	private Text text = null; 
	private Params params = null; 
	private Icon icon  = null;
	private Type type = null;

	/**
	 * True when the key is missing. Both isShowIfRoom/setShowIfRoom and showIfRoom() read or write
	 * this same field.
	 */
	@JsonProperty("show_if_room")
	private boolean showIfRoom = true;
	
	private Feed feed = null;
	private ArrayList<Feed> category = null;
	private ArrayList<String> gallery = null;
	
	@JsonProperty("video_url")
	private String videoUrl = null;
	
	/**
	 * @return the videoUrl
	 */
	public String getVideoUrl() {
		return videoUrl;
	}

	/**
	 * @param videoUrl the videoUrl to set
	 */
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * @return the gallery
	 */
	public ArrayList<String> getGallery() {
		return gallery;
	}

	/**
	 * @param gallery the gallery to set
	 */
	public void setGallery(ArrayList<String> gallery) {
		this.gallery = gallery;
	}

	/**
	 * No annotation and no initializer, so it stays null unless the JSON has "about".
	 */
	private About about;
	
	/**
	 * @return the about
	 */
	public About getAbout() {
		return about;
	}

	/**
	 * @param about the about to set
	 */
	public void setAbout(About about) {
		this.about = about;
	}

	/**
	 * @return the showIfRoom
	 */
	public boolean isShowIfRoom() {
		return showIfRoom;
	}

	/**
	 * @param showIfRoom the showIfRoom to set
	 */
	public void setShowIfRoom(boolean showIfRoom) {
		this.showIfRoom = showIfRoom;
	}

	/**
	 * @return the icon
	 */
	public Icon getIcon() {
		return icon;
	}


	/**
	 * @param icon the icon to set
	 */
	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	
	/**
	 * @return the analyticsKey
	 */
	public String getAnalyticsKey() {
		return analyticsKey;
	}

	/**
	 * @param analyticsKey the analyticsKey to set
	 */
	public void setAnalyticsKey(String analyticsKey) {
		this.analyticsKey = analyticsKey;
	}

	/**
	 * @return the text
	 */
	public Text getText() {
		return text;
	}

	/**
	 * @param text the text to set
	 */
	public void setText(Text text) {
		this.text = text;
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

	/**
	 * @return the type
	 */
	public Type getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(Type type) {
		this.type = type;
	}

	/**
	 * @return the feed
	 */
	public Feed getFeed() {
		return feed;
	}

	/**
	 * @param feed the feed to set
	 */
	public void setFeed(Feed feed) {
		this.feed = feed;
	}

	
	/**
	 * @return the category
	 */
	public ArrayList<Feed> getCategory() {
		return category;
	}

	/**
	 * @param feeds the category to set
	 */
	public void setCategory(ArrayList<Feed> feeds) {
		this.category = feeds;
	}

	/**
	 * Null when no Text is set, the same as Feed.getTitle.
	 */
	public String getTitle() {
		return (getText() != null ) ? getText().getText() : null; 
	}

	public boolean showIfRoom() {
		return showIfRoom;
	}

	/**
	 * Same effect as setShowIfRoom, under a second name.
	 */
	public void showIfRoom(boolean showIfRoom) {
		this.showIfRoom = showIfRoom;
	}
}
