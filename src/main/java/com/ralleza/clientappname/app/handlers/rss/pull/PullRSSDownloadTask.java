/*
 * Downloads an RSS feed on an AsyncTask worker thread and parses it with PullRSSParser, reporting
 * each outcome to the FeedDownloadListener, which must not be null. Errors are reported from
 * doInBackground and leave the result null. onPostExecute reports success only for a non-null
 * feed.
 */
package com.ralleza.clientappname.app.handlers.rss.pull;

import android.os.AsyncTask;
import android.util.Log;

import com.ralleza.clientappname.app.Web2AppActivity;
import com.ralleza.clientappname.app.handlers.rss.FeedDownloadListener;
import com.ralleza.clientappname.app.handlers.rss.XMLTerminatorException;
import com.ralleza.clientappname.app.model.rss.RSSFeed;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.xml.sax.InputSource;
import org.xmlpull.v1.XmlPullParserException;

public class PullRSSDownloadTask extends AsyncTask<String, Integer, RSSFeed> {
	
	private FeedDownloadListener feedDownloadListener;

	public PullRSSDownloadTask(FeedDownloadListener listener) {
		super();
		feedDownloadListener = null;
		if (listener == null) {
			throw new IllegalArgumentException("FeedDownloadListener cannot be null!");
		}
		this.feedDownloadListener = listener;
	}

	/**
	 * Only the first argument is read, as the feed URL. The listener calls in the catch blocks run
	 * on the worker thread, unlike the success call in onPostExecute.
	 */
	@Override
	protected RSSFeed doInBackground(String... url) {
		RSSFeed feed = null;
		InputStream stream = null;

		try {
			URL u = new URL(url[0]);
			stream = u.openStream();
			InputSource is = new InputSource(stream);

			PullRSSParser rssParser = new PullRSSParser(feedDownloadListener);

			rssParser.parseXml(is);
			feed = rssParser.getFeed();

		} catch (XMLTerminatorException ex) {
			feed = null;
			feedDownloadListener.downloadFailure();

		} catch (XmlPullParserException ex) {
			if (ex.getMessage() != null) {
                Log.e(Web2AppActivity.TAG, ex.getMessage());
            }
			ex.printStackTrace();
			feedDownloadListener.parsingError();

		} catch (MalformedURLException ex) {
			if (ex.getMessage() != null) {
                Log.e(Web2AppActivity.TAG, ex.getMessage());
            }
            ex.printStackTrace();
			feedDownloadListener.downloadFailure();

		} catch (IOException ex) {
			if (ex.getMessage() != null) {
                Log.e(Web2AppActivity.TAG, ex.getMessage());
            }
			ex.printStackTrace();
			feedDownloadListener.downloadFailure();

		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}

		return feed;
	}

	/**
	 * Forwards only the first published value.
	 */
	protected void onProgressUpdate(Integer... progress) {
		feedDownloadListener.downloadingData(progress[0]);
	}

	protected void onPostExecute(RSSFeed feed) {
		// A null feed was already reported by doInBackground as a failure or a parsing error.
		if (feed != null) {
			feedDownloadListener.downloadSuccess(feed);
		}
	}

	protected void onCancelled() {
		feedDownloadListener.onCancelled();
	}


}
