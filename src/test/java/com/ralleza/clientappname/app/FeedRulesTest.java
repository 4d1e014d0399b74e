/*
 * Tests the feed pipeline piece by piece: PullRSSParser on in-memory XML with default and custom
 * mappings, the feed screen's ordering of a delivered feed, FeedAdapter's thumbnail choice, and
 * Util's text helpers. It also checks the error texts and closing of the feed, gallery, video and
 * launcher screens. Network cases use ServerSockets on free local ports, so the test decides when
 * the app receives a reply and what it contains.
 */
package com.ralleza.clientappname.app;

import static com.ralleza.clientappname.app.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralleza.clientappname.R;
import com.ralleza.clientappname.app.common.Util;
import com.ralleza.clientappname.app.handlers.rss.FeedDownloadListener;
import com.ralleza.clientappname.app.handlers.rss.XMLTerminatorException;
import com.ralleza.clientappname.app.handlers.rss.pull.PullRSSDownloadTask;
import com.ralleza.clientappname.app.handlers.rss.pull.PullRSSParser;
import com.ralleza.clientappname.app.model.AppModel;
import com.ralleza.clientappname.app.model.Feed;
import com.ralleza.clientappname.app.model.FeedItems;
import com.ralleza.clientappname.app.model.LeftMenuItem;
import com.ralleza.clientappname.app.model.Mapping;
import com.ralleza.clientappname.app.model.rss.RSSFeed;
import com.ralleza.clientappname.app.model.rss.RSSItem;
import com.ralleza.clientappname.app.model.ui.Icon;
import com.ralleza.clientappname.app.model.ui.Params;
import com.ralleza.clientappname.app.ui.VideoActivity;
import com.ralleza.clientappname.app.ui.feed.FeedAdapter;
import com.ralleza.clientappname.app.ui.feed.FeedFragment;
import com.ralleza.clientappname.app.ui.gallery.GalleryActivity;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.xml.sax.InputSource;

/** The rules that the feed screens rest on, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {

	/**
	 * Two items: the first carries every tag the default mapping reads, the second only a title
	 * and link, so both full and missing fields are covered.
	 */
	private static final String RSS = "<?xml version=\"1.0\"?>"
			+ "<rss xmlns:content=\"http://purl.org/rss/1.0/modules/content/\" xmlns:media=\"http://search.yahoo.com/mrss/\">"
			+ "<channel><title>Channel</title>"
			+ "<item><title>First</title><link>http://a/1</link><pubDate>Tue, 15 Dec 2026 08:00:00 +0000</pubDate>"
			+ "<category>One</category><description>Short</description><content:encoded><![CDATA[<p>Body</p>]]></content:encoded>"
			+ "<media:thumbnail url=\"http://a/1.png\"/><enclosure url=\"http://a/1.jpg\" length=\"5\" type=\"image/jpeg\"/></item>"
			+ "<item><title>Second</title><link>http://a/2</link></item>"
			+ "</channel></rss>";

	/**
	 * A null mapping makes the parser use its defaults, as the first parser test shows; latest is
	 * the date the parser compares with items to stop early.
	 */
	private static class Listener implements FeedDownloadListener {
		Mapping mapping;
		String latest;
		public void parsingData() {}
		public void downloadingData(int progress) {}
		public void loadingData() {}
		public void downloadSuccess(RSSFeed feed) {}
		public void downloadFailure() {}
		public void parsingError() {}
		public void onCancelled() {}
		public String getLatestItemPubDate() { return latest; }
		public Mapping getAppSpecificRSSTags() { return mapping; }
	}

	@Before
	public void setUp() throws Exception {
		freshProcess();
	}

	private static RSSFeed parse(Listener listener, String xml) throws Exception {
		PullRSSParser parser = new PullRSSParser(listener);
		parser.parseXml(new InputSource(new ByteArrayInputStream(xml.getBytes("UTF-8"))));
		return parser.getFeed();
	}

	@Test
	public void parser_readsStandardRssWithTheDefaultMapping() throws Exception {
		RSSFeed feed = parse(new Listener(), RSS);
		assertEquals("Channel", feed.getTitle());
		assertEquals(2, feed.size());
		// The first item of the XML comes back at index 1, and the second, undated one at index 0.
		RSSItem first = feed.getItem(1);
		assertEquals("First", first.getTitle());
		assertEquals("http://a/1", first.getLink());
		// The CDATA body comes back as raw markup, tags included.
		assertEquals("<p>Body</p>", first.getContent());
		assertEquals("Short", first.getDescription());
		assertEquals("http://a/1.png", first.getMediaThumbnail());
		// Only the image/jpeg enclosure lands in the gallery; the media:thumbnail url goes to the
		// thumbnail field instead.
		assertEquals(Arrays.asList("http://a/1.jpg"), first.getEnclosureGallery());
		assertNull(feed.getItem(0).getPubdate());
	}

	@Test
	public void parser_followsACustomMapping() throws Exception {
		Listener listener = new Listener();
		listener.mapping = new Mapping();
		// Only these five names change and title keeps its default. The root here is feed with no
		// channel element, yet the top-level title still becomes the feed title.
		listener.mapping.setItem("entry");
		listener.mapping.setDescription("summary");
		listener.mapping.setPubDate("dc:date");
		listener.mapping.setMedia("media:content");
		listener.mapping.setMediaAttribute("href");
		RSSFeed feed = parse(listener, "<feed xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:media=\"http://search.yahoo.com/mrss/\">"
				+ "<title>Custom</title><entry><title>Entry</title><summary>Sum</summary><dc:date>2026-12-16</dc:date>"
				+ "<media:content href=\"http://a/e.png\"/></entry></feed>");
		assertEquals("Custom", feed.getTitle());
		RSSItem entry = feed.getItem(0);
		assertEquals("Sum", entry.getDescription());
		assertEquals("2026-12-16", entry.getPubdate());
		assertEquals("http://a/e.png", entry.getMediaThumbnail());
	}

	@Test(expected = XMLTerminatorException.class)
	public void parser_stopsWhenTheFirstItemIsTheNewestCachedOne() throws Exception {
		Listener listener = new Listener();
		// The stored date has spaces around it and still matches the first item's pubDate, so the
		// comparison ignores surrounding whitespace; the match makes the parser throw
		// XMLTerminatorException.
		listener.latest = " Tue, 15 Dec 2026 08:00:00 +0000 ";
		parse(listener, RSS);
	}

	@Test
	public void feedScreen_sortsNewestFirstAndUndatedLast() throws Exception {
		Web2AppActivity main = startMain();
		feedList(main);
		RSSFeed feed = new RSSFeed();
		String[] dates = {"Mon, 14 Dec 2026 10:00:00 +0000", null, "Wed, 16 Dec 2026 10:00:00 +0000", "Tue, 15 Dec 2026 10:00:00 +0000"};
		for (String date : dates) {
			RSSItem item = new RSSItem();
			item.setTitle(date == null ? "undated" : date.substring(0, 3));
			item.setPubdate(date);
			feed.addItem(item);
		}
		((FeedFragment) main.getFragmentManager().findFragmentById(R.id.content_frame)).downloadSuccess(feed);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) main.findViewById(R.id.feeds_data_listview);
		String order = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			order += ((RSSItem) list.getAdapter().getItem(i)).getTitle() + " ";
		}
		assertEquals("Wed Tue Mon undated ", order);

		// A longer feed, oldest first, with every second item undated or unreadable.
		feed = new RSSFeed();
		for (int i = 0; i < 32; i++) {
			RSSItem item = new RSSItem();
			item.setTitle("" + i);
			// Odd i get minute 10+i, from 11 to 41; i divisible by 4 get no date, and the other
			// even i get the unreadable "yesterday", so 16 items are dated and 16 are not.
			item.setPubdate(i % 4 == 0 ? null : i % 2 == 0 ? "yesterday" : "Tue, 01 Dec 2026 10:" + (10 + i) + ":00 +0000");
			feed.addItem(item);
		}
		((FeedFragment) main.getFragmentManager().findFragmentById(R.id.content_frame)).downloadSuccess(feed);
		shadowOf(Looper.getMainLooper()).idle();
		// Newest first puts i=31, minute 41, at index 0 and i=1, minute 11, at index 15, the last
		// dated slot; unreadable dates sort with the undated ones after them, and all 32 items are
		// kept.
		assertEquals("31", ((RSSItem) list.getAdapter().getItem(0)).getTitle());
		assertEquals("1", ((RSSItem) list.getAdapter().getItem(15)).getTitle());
		assertEquals(32, list.getAdapter().getCount());
	}

	@Test
	public void feedAdapter_choosesTheThumbnailInOrder() {
		Web2AppActivity main = startMain();
		// The menu item's icon is the last fallback; its feed starts with no icon and an empty
		// FeedItems, so no override applies yet.
		LeftMenuItem menuItem = new LeftMenuItem();
		menuItem.setIcon(new Icon());
		menuItem.getIcon().setUrl("http://a/menu.png");
		Feed feed = new Feed();
		feed.setFeedItems(new FeedItems());
		menuItem.setFeed(feed);

		RSSItem withThumbnail = new RSSItem();
		withThumbnail.setMediaThumbnail("http://a/thumb.png");
		withThumbnail.setDescription("<img src=\"http://a/desc.png\">");
		RSSItem withDescriptionImage = new RSSItem();
		withDescriptionImage.setDescription("<p><img alt=\"x\" src='http://a/desc.png'/></p>");
		withDescriptionImage.setContent("<img src=\"http://a/content.png\">");
		RSSItem withContentImage = new RSSItem();
		withContentImage.setContent("<img src=\"http://a/content.png\">");
		RSSItem plain = new RSSItem();
		ArrayList<RSSItem> items = new ArrayList<RSSItem>(Arrays.asList(withThumbnail, withDescriptionImage, withContentImage, plain));
		ListView parent = new ListView(main);
		FeedAdapter adapter = new FeedAdapter(main, 0, items, menuItem);
		// getView writes the chosen url into each item's mediaThumbnail, which is what the asserts
		// read.
		for (int i = 0; i < items.size(); i++) adapter.getView(i, null, parent);
		// Precedence shown: the item's own thumbnail, then the first img in the description, then
		// the first in the content, then the menu icon.
		assertEquals("http://a/thumb.png", withThumbnail.getMediaThumbnail());
		assertEquals("http://a/desc.png", withDescriptionImage.getMediaThumbnail());
		assertEquals("http://a/content.png", withContentImage.getMediaThumbnail());
		assertEquals("http://a/menu.png", plain.getMediaThumbnail());

		// A feed icon takes the menu icon's place for items with no image of their own.
		feed.setIcon(new Icon());
		feed.getIcon().setUrl("http://a/feed.png");
		RSSItem second = new RSSItem();
		new FeedAdapter(main, 0, new ArrayList<RSSItem>(Arrays.asList(second)), menuItem).getView(0, null, parent);
		assertEquals("http://a/feed.png", second.getMediaThumbnail());

		feed.getFeedItems().setThumbnail(new Params());
		feed.getFeedItems().getThumbnail().setUrl("http://a/override.png");
		// A FeedItems thumbnail url overrides even an item that already has its own thumbnail.
		new FeedAdapter(main, 0, items, menuItem).getView(0, null, parent);
		assertEquals("http://a/override.png", withThumbnail.getMediaThumbnail());

		feed.getFeedItems().getThumbnail().setHidden(true);
		// Hidden thumbnail params hide the row's image layout entirely.
		View row = new FeedAdapter(main, 0, items, menuItem).getView(3, null, parent);
		assertEquals(View.GONE, row.findViewById(R.id.rss_list_item_img_layout).getVisibility());
	}

	@Test
	public void util_readsYoutubeIdsImagesAndShortensText() {
		// The id ends at the first character that is not a word character or hyphen, so &t=3 and
		// ?rel=0 stay out.
		assertEquals("abc_12-X", Util.getYoutubeVideoId("https://www.youtube.com/watch?v=abc_12-X&t=3"));
		assertEquals("abc_12-X", Util.getYoutubeVideoId("http://youtu.be/abc_12-X"));
		assertEquals("abc_12-X", Util.getYoutubeVideoId("https://www.youtube.com/embed/abc_12-X?rel=0"));
		assertNull(Util.getYoutubeVideoId("http://localhost:8095/videos/live.mp4"));
		assertFalse(Util.isYoutubeUrl("http://localhost:8095/videos/live.mp4"));

		// Matching ignores case and takes the first img, so the capitalised SRC wins over the
		// later tag.
		assertEquals("http://a/b.png", Util.getImageUrlFromHtml("<p>x</p><IMG class=\"c\" SRC=\"http://a/b.png\"><img src=\"http://a/c.png\">"));
		assertNull(Util.getImageUrlFromHtml("<p>no picture</p>"));

		// Trace: tags become spaces, &nbsp; becomes a space, and &quot; and &#39; become their
		// characters. The remaining &hellip; is dropped, &amp; then becomes &, and whitespace is
		// collapsed and trimmed.
		assertEquals("Tom & Jerry \"win\" it's", Util.getShortenDescription("<p>Tom &amp; Jerry</p>&nbsp;&quot;win&quot; it&#39;s&hellip;"));
		StringBuilder longText = new StringBuilder();
		for (int i = 0; i < 40; i++) longText.append("<b>word</b> ");
		// Forty copies of "word" separated by single spaces make 199 characters; the first 147 end
		// in "wo", trimming changes nothing, and "..." brings the result to exactly 150.
		String shortened = Util.getShortenDescription(longText.toString());
		assertEquals(Util.SHORT_DESCRIPTION_LENGTH, shortened.length());
		assertTrue(shortened.endsWith("..."));
		// At exactly 150 characters and with no tags, the result passes through unchanged.
		assertEquals(shortened, Util.getShortenDescription(shortened));
	}

	/**
	 * The model is read from the intent, its first menu item's feed is replaced, and the model is
	 * put back under the same key before the screen opens.
	 */
	private static Web2AppActivity startWithFirstFeed(Feed feed) {
		Intent intent = mainIntent();
		AppModel model = (AppModel) intent.getSerializableExtra(AppModel.class.getName());
		model.getLeftMenu().getMenuItems().get(0).setFeed(feed);
		intent.putExtra(AppModel.class.getName(), model);
		return open(Web2AppActivity.class, intent);
	}

	private static String feedText(String link) throws Exception {
		Feed feed = new Feed();
		feed.setLink(link);
		final Web2AppActivity main = startWithFirstFeed(link == null ? null : feed);
		final TextView text = (TextView) main.findViewById(R.id.feeds_loading_text);
		final String start = main.getString(R.string.download_start);
		// Waits past the start text and any progress text beginning with Reading; the short sleep
		// and idle let the final text settle.
		waitUntil(() -> !text.getText().toString().equals(start) && !text.getText().toString().startsWith("Reading"));
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		return text.getText().toString();
	}

	/**
	 * A feed server on a free port that answers one request after half a second, once the feed
	 * screen is up, with the given response or none.
	 */
	private static String slowServer(final String response) throws Exception {
		final ServerSocket server = new ServerSocket(0);
		new Thread(() -> {
			try (Socket socket = server.accept()) {
				Thread.sleep(500);
				// With no response the socket just closes, which the app reports as a failed
				// download.
				if (response != null) {
					socket.getOutputStream().write(("HTTP/1.0 200 OK\r\n\r\n" + response).getBytes("UTF-8"));
				}
				server.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
		return "http://localhost:" + server.getLocalPort() + "/feed.xml";
	}

	@Test
	public void feedScreen_showsFailureParsingErrorAndConfigurationTexts() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// No bytes give download_failed, an unclosed title tag gives download_parsing_error, and
		// no feed at all gives error_incorrect_configuration.
		assertEquals(context.getString(R.string.download_failed), feedText(slowServer(null)));
		assertEquals(context.getString(R.string.download_parsing_error),
				feedText(slowServer("<rss><channel><item><title>x</channel></rss>")));
		assertEquals(context.getString(R.string.error_incorrect_configuration), feedText(null));
	}

	@Test
	public void emptyGalleryOrVideoLink_toastsAndCloses() {
		Context context = RuntimeEnvironment.getApplication();
		Intent gallery = new Intent(context, GalleryActivity.class).putExtra(GalleryActivity.APP_MODEL, model());
		GalleryActivity galleryScreen = open(GalleryActivity.class, gallery.putStringArrayListExtra(GalleryActivity.GALLERY_ITEM, new ArrayList<String>()));
		assertTrue(galleryScreen.isFinishing());
		assertEquals(context.getString(R.string.error_no_images), ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		Intent video = new Intent(context, VideoActivity.class).putExtra(VideoActivity.APP_MODEL, model());
		assertTrue(open(VideoActivity.class, video.putExtra(VideoActivity.VIDEO_LINK, "")).isFinishing());
		assertEquals(context.getString(R.string.error_no_images), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noNetworkAtStart_showsTheErrorAlert() {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ActivityController<SplashActivity> launch = Robolectric.buildActivity(SplashActivity.class).setup();
		SplashActivity splash = launch.get();
		// There is no next activity, since SplashActivity returns before starting the main screen.
		assertNull(next(splash));
		assertEquals(context.getString(R.string.error_connect), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// OK closes the launcher; a later launch, still without a network, gets an alert of its own.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.isFinishing());
		// The first launcher is destroyed before the second is built, so the dialog found next
		// belongs to the new one.
		launch.destroy();
		SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(again.isFinishing());
	}

	@Test
	public void download_closesTheConnectionWhenParsingStopsEarly() throws Exception {
		Listener listener = new Listener();
		// This equals the fixture's first item date, so the parser stops at the first item while
		// the reply's stream is still open.
		listener.latest = "Tue, 15 Dec 2026 08:00:00 +0000";
		try (ServerSocket server = new ServerSocket(0)) {
			// Accept gives up after five seconds, so a task that never connects fails the test
			// instead of hanging it.
			server.setSoTimeout(5000);
			new PullRSSDownloadTask(listener).execute("http://localhost:" + server.getLocalPort() + "/feed.xml");
			try (Socket socket = server.accept()) {
				// The whole feed, but the connection stays open until the app closes it.
				socket.getOutputStream().write(("HTTP/1.0 200 OK\r\n\r\n" + RSS).getBytes("UTF-8"));
				// Reading until -1 waits for the app to close the connection; if it never does,
				// the read times out after five seconds and the test fails.
				socket.setSoTimeout(5000);
				while (socket.getInputStream().read() != -1) {
				}
			}
		}
	}
}
