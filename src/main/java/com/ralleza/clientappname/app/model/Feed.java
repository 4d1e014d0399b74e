package com.ralleza.clientappname.app.model;

import com.flurry.org.codehaus.jackson.annotate.JsonProperty;
import com.ralleza.clientappname.app.model.ui.Icon;
import com.ralleza.clientappname.app.model.ui.Text;

import java.io.Serializable;

/**
 * One content feed as described in the JSON app description. Annotated fields use the given
 * snake_case key, and the rest bind by their own name.
 */
public class Feed implements Serializable {

	private static final long serialVersionUID = 14L;

	@JsonProperty("analytics_key")
	private String analyticsKey = "";
	
	private Text text = null;

	private String link = "";
	
	private Icon icon = null;
	
	private Mapping mapping = null;

	/**
	 * isGallery and isVideoGallery are independent flags. Nothing here keeps them exclusive, so
	 * code reading them decides which wins when both are true.
	 */
	@JsonProperty("is_gallery")
	private boolean isGallery = false;

	/**
	 * Whether this feed is a gallery of videos.
	 */
	@JsonProperty("is_video_gallery")
	private boolean isVideoGallery = false;

	/**
	 * @return the isVideoGallery
	 */
	public boolean isVideoGallery() {
		return isVideoGallery;
	}

	/**
	 * @param isVideoGallery the isVideoGallery to set
	 */
	public void setVideoGallery(boolean isVideoGallery) {
		this.isVideoGallery = isVideoGallery;
	}

	/**
	 * @return whether this feed is a gallery
	 */
	public boolean isGallery() {
		return isGallery;
	}

	/**
	 * @param isGallery whether this feed is a gallery
	 */
	public void setGallery(boolean isGallery) {
		this.isGallery = isGallery;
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
	 * Declared here rather than with the other fields, but it binds the same way. It is null when
	 * the JSON has no "feed_items".
	 */
	@JsonProperty("feed_items")
	private FeedItems feedItems = null;

	/**
	 * @return the feedItems
	 */
	public FeedItems getFeedItems() {
		return feedItems;
	}

	/**
	 * @param feedItems the feedItems to set
	 */
	public void setFeedItems(FeedItems feedItems) {
		this.feedItems = feedItems;
	}

	/**
	 * @return the text
	 */
	public Text getText() {
		return text;
	}

	/**
	 * Has no annotation, so it binds from the key "hidden" and is false when absent.
	 */
	private boolean hidden = false;

	/**
	 * @param text the text to set
	 */
	public void setText(Text text) {
		this.text = text;
	}

	/**
	 * @return the link
	 */
	public String getLink() {
		return link;
	}

	/**
	 * @param link the link to set
	 */
	public void setLink(String link) {
		this.link = link;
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
	 * @return the mapping
	 */
	public Mapping getMapping() {
		return mapping;
	}

	/**
	 * @param mapping the mapping to set
	 */
	public void setMapping(Mapping mapping) {
		this.mapping = mapping;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	
	/**
	 * Returns null, not an empty string, when no Text is set.
	 */
	public String getTitle() {
		return (text !=null) ? text.getText() : null;
	}

}
