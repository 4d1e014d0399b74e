/*
 * Callbacks through which a feed download reports progress and outcome. PullRSSParser also asks it
 * for the tag mapping and for the newest cached item date, and a match on that date stops parsing
 * early.
 */
package com.ralleza.clientappname.app.handlers.rss;

import com.ralleza.clientappname.app.model.Mapping;
import com.ralleza.clientappname.app.model.rss.RSSFeed;

public interface FeedDownloadListener {

	public void parsingData();

	public void downloadingData(int progress);

	public void loadingData();

	public void downloadSuccess(RSSFeed feed);

	public void downloadFailure();

	public void parsingError();

	public void onCancelled();

	public String getLatestItemPubDate();

	public Mapping getAppSpecificRSSTags();

}
