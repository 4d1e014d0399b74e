package com.ralleza.clientappname.app.model;

import com.flurry.org.codehaus.jackson.annotate.JsonProperty;
import com.ralleza.clientappname.app.model.ui.Ad;

import java.io.Serializable;

/**
 * Top-level app settings bound from JSON by Jackson. Annotated fields use the snake_case key
 * shown; the others use their own name.
 */
public class AppConfig implements Serializable {
	
	/**
	 * Changing this makes copies serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 18L;
	@JsonProperty("analytics_key")
	private String analyticsKey = "";

	/**
	 * Stays null when the JSON has no "ad" entry.
	 */
	private Ad ad = null;
	
	@JsonProperty("feedback_email")
	private String feedbackEmail = "";
	
	private Mapping mapping = null;
	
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
	 * @return the ad
	 */
	public Ad getAd() {
		return ad;
	}

	/**
	 * @param ad the ad to set
	 */
	public void setAd(Ad ad) {
		this.ad = ad;
	}

	/**
	 * @return the feedbackEmail
	 */
	public String getFeedbackEmail() {
		return feedbackEmail;
	}

	/**
	 * @param feedbackEmail the feedbackEmail to set
	 */
	public void setFeedbackEmail(String feedbackEmail) {
		this.feedbackEmail = feedbackEmail;
	}
}
