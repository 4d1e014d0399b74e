/*
 * Robolectric tests that drive real activities and helpers and check only visible results: stored
 * files, toasts, dialogs, loaded URLs, menu titles and layout rules. Every test starts from
 * freshProcess() and reaches screens through the static helpers imported from TestApp, so the
 * drawer positions and model values used here depend on what those helpers set up.
 */
package com.ralleza.clientappname.app;

import static com.ralleza.clientappname.app.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralleza.clientappname.R;
import com.ralleza.clientappname.app.common.AppFeatures;
import com.ralleza.clientappname.app.handlers.FileHandler;
import com.ralleza.clientappname.app.handlers.WebviewClient;
import com.ralleza.clientappname.app.model.AppModel;
import com.ralleza.clientappname.app.model.Feed;
import com.ralleza.clientappname.app.model.rss.RSSCategory;
import com.ralleza.clientappname.app.model.rss.RSSFeed;
import com.ralleza.clientappname.app.model.rss.RSSItem;
import com.ralleza.clientappname.app.model.ui.Ad;
import com.ralleza.clientappname.app.ui.AboutActivity;
import com.ralleza.clientappname.app.ui.BookmarksActivity;
import com.ralleza.clientappname.app.ui.ContentActivity;
import com.ralleza.clientappname.app.ui.VideoActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules under the files, bookmarks, rating, exit, web links and child screens' menus. */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {

	@Before
	public void setUp() throws Exception {
		freshProcess();
	}

	/**
	 * Stories differ only in title and link. The later contains checks pass fresh objects, so they
	 * succeed only if RSSFeed matches items by content such as the link, not by identity.
	 */
	private static RSSItem story(int i) {
		RSSItem item = new RSSItem();
		item.setTitle("Story " + i);
		item.setLink("http://localhost:8095/stories/" + i + ".html");
		return item;
	}

	@Test
	public void fileHandler_keepsBookmarksAndFeedFilesUntilCleared() {
		Activity main = startMain();
		FileHandler files = FileHandler.getInstance(main);
		RSSFeed bookmarks = new RSSFeed();
		bookmarks.addItem(story(1));
		files.saveBookmarks(bookmarks);
		assertEquals("Story 1", files.getAllBookmarks().getItem(0).getTitle());

		RSSFeed cached = new RSSFeed();
		cached.setTitle("Nine");
		files.writeFeedToFile(9, cached);
		// Map keys come from each category's first argument and the cached file from its second.
		// Category 1 points at file 9, written above, and gets that feed; category 2 points at 8,
		// never written, and maps to null; category 3 with 0 gets no entry at all.
		ArrayList<RSSCategory> categories = new ArrayList<RSSCategory>(Arrays.asList(
				new RSSCategory(1, 9, "Cached", null), new RSSCategory(2, 8, "Not cached", null), new RSSCategory(3, 0, "Local", null)));
		HashMap<Integer, RSSFeed> feeds = files.getAllFeeds(categories);
		assertEquals("Nine", feeds.get(1).getTitle());
		assertTrue(feeds.containsKey(2) && feeds.get(2) == null);
		assertFalse(feeds.containsKey(3));

		// Clearing the cache removes the bookmarks file too, so both reads come back null.
		files.clearCache();
		assertNull(files.getAllBookmarks());
		assertNull(files.getAllFeeds(categories).get(1));
	}

	@Test
	public void bookmark_stopsAtFiftyAndRemovesByLink() {
		Activity main = startMain();
		// Fifty-one adds: stories 0 to 49 are kept, and the last one, story 50, is refused with
		// the bookmarks_limit toast.
		for (int i = 0; i < 51; i++) {
			AppFeatures.bookmark(main, story(i), true);
		}
		assertEquals(main.getString(R.string.bookmarks_limit), ShadowToast.getTextOfLatestToast());
		RSSFeed bookmarks = FileHandler.getInstance(main).getAllBookmarks();
		assertEquals(50, bookmarks.size());
		assertFalse(bookmarks.contains(story(50)));

		// False removes; story(3) is a new object, so removal matches by link, leaving 49.
		AppFeatures.bookmark(main, story(3), false);
		assertFalse(FileHandler.getInstance(main).getAllBookmarks().contains(story(3)));
		assertEquals(49, FileHandler.getInstance(main).getAllBookmarks().size());
	}

	@Test
	public void rateApp_asksAfterFiveLaunchesUntilToldNotTo() {
		Activity main = startMain();
		// The loop counts startMain as launch 1, so these are launches 2 to 5 and none of them
		// prompts; the next call is the sixth and does prompt.
		for (int launch = 2; launch <= 5; launch++) {
			AppFeatures.rateApp(main);
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		AppFeatures.rateApp(main);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());

		// Neutral postpones: after it the count restarts, five calls stay silent and the sixth
		// prompts again.
		prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.reset();
		for (int launch = 1; launch <= 5; launch++) {
			AppFeatures.rateApp(main);
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		AppFeatures.rateApp(main);
		// Negative ends the prompts for good, so even seven further calls show nothing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.reset();
		for (int launch = 1; launch <= 7; launch++) {
			AppFeatures.rateApp(main);
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void back_exitsOnlyOnASecondPressWithinFourSeconds() throws Exception {
		Web2AppActivity main = startMain();
		main.onBackPressed();
		assertEquals("Press back again to exit!", ShadowToast.getTextOfLatestToast());
		// Just over the four-second window, so this press counts as a first press again and only
		// shows the toast.
		Thread.sleep(4100);
		ShadowToast.reset();
		main.onBackPressed();
		assertEquals("Press back again to exit!", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void webviewClient_sendsLinksThroughTheMobalizerYoutubeOrRetry() throws Exception {
		ContentActivity content = firstStory();
		WebView web = (WebView) content.findViewById(R.id.rss_story_content_webview);
		WebViewClient client = shadowOf(web).getWebViewClient();

		// An ordinary link is not loaded as given: it is prefixed with MOBALIZER_LINK, and true is
		// returned because the client loaded it itself.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://localhost:8095/stories/park.html"));
		assertEquals(WebviewClient.MOBALIZER_LINK + "http://localhost:8095/stories/park.html", shadowOf(web).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(web, WebviewClient.MOBALIZER_LINK + "http://localhost:8095/stories/rain.html");
		assertEquals(WebviewClient.MOBALIZER_LINK + "http://localhost:8095/stories/rain.html", shadowOf(web).getLastLoadedUrl());

		// YouTube links leave the WebView: the id read from the link is appended to
		// YOUTUBE_MOBILE_URL and opened with ACTION_VIEW.
		client.shouldOverrideUrlLoading(web, "https://youtu.be/abc123");
		Intent video = next(content);
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals(AppFeatures.YOUTUBE_MOBILE_URL + "abc123", video.getDataString());

		// The first error retries the story's own link through the mobalizer, not the last URL
		// requested; the second error gives up and loads CONTENT_ERROR as page data.
		client.onReceivedError(web, -2, "failed", "http://x");
		assertEquals(WebviewClient.MOBALIZER_LINK + "http://localhost:8095/stories/weather.html", shadowOf(web).getLastLoadedUrl());
		client.onReceivedError(web, -2, "failed", "http://x");
		assertEquals(WebviewClient.CONTENT_ERROR, shadowOf(web).getLastLoadData().data);
	}

	private static String titles(Menu menu) {
		String titles = "";
		for (int i = 0; i < menu.size(); i++) {
			titles += menu.getItem(i).getTitle() + ";";
		}
		return titles;
	}

	@Test
	public void childScreens_dropOptionItemsThatDoNotApply() throws Exception {
		Web2AppActivity main = startMain();
		// The main screen showing a feed has all five items; the story screen opened from its
		// first row keeps only Settings.
		assertEquals("Refresh;Share App;Bookmarks;Settings;Exit;", titles(optionsMenu(main)));
		shadowOf(feedList(main)).performItemClick(0);
		assertEquals("Settings;", titles(optionsMenu(open(ContentActivity.class, next(main)))));

		clickDrawer(main, 5);
		// Drawer positions follow the test model's menu order; the About and Bookmarks screens
		// both drop Refresh, Bookmarks and Exit.
		assertEquals("Share App;Settings;", titles(optionsMenu(open(AboutActivity.class, next(main)))));
		clickDrawer(main, 4);
		assertEquals("Share App;Settings;", titles(optionsMenu(open(BookmarksActivity.class, next(main)))));

		clickDrawer(main, 1);
		assertEquals("Share App;Bookmarks;Settings;Exit;", titles(optionsMenu(main)));
		shadowOf((ListView) main.findViewById(R.id.rss_main_item_list)).performItemClick(0);
		Intent feedScreen = next(main);
		// A feed that never loads, so the screen stays as it is when its menu is first built.
		((Feed) feedScreen.getBundleExtra("feed_object").getSerializable("feed_object")).setLink("http://localhost:1/");
		// The child screen built from BaseChildActivity shows Refresh but not Exit.
		assertEquals("Refresh;Share App;Bookmarks;Settings;", titles(optionsMenu(open(BaseChildActivity.class, feedScreen))));
	}

	@Test
	public void adBanner_goesOnTopWhenTheModelSaysSo() throws Exception {
		Intent intent = mainIntent();
		AppModel model = (AppModel) intent.getSerializableExtra(AppModel.class.getName());
		// The banner position is read from the model inside the intent, so the test edits that
		// model and puts it back under the same key.
		model.getAppConfig().getAd().setAdAlignment(Ad.AdAlignment.TOP);
		Web2AppActivity main = open(Web2AppActivity.class, intent.putExtra(AppModel.class.getName(), model));
		clickDrawer(main, 3);
		VideoActivity video = open(VideoActivity.class, next(main));
		View ads = video.findViewById(R.id.ads_layout);
		assertEquals(View.VISIBLE, ads.getVisibility());
		// TOP pins the banner to the parent's top and lays the video container out below it.
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) ads.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
		View content = video.findViewById(R.id.video_container);
		assertEquals(R.id.ads_layout, ((RelativeLayout.LayoutParams) content.getLayoutParams()).getRules()[RelativeLayout.BELOW]);
		// The screen keeps the banner it shows, so that onDestroy destroys it.
		Field adView = VideoActivity.class.getDeclaredField("adView");
		adView.setAccessible(true);
		assertSame(((RelativeLayout) ads).getChildAt(0), adView.get(video));
	}
}
