/*
 * Drives the app through Robolectric the way a user would and checks one job per test: the main
 * screen, drawer and options-menu dispatch, the feed, content, category, bookmark, gallery, video,
 * settings and about screens, sharing, feedback, the feed cache, and the analytics and ad banner.
 * Most tests start the main screen with startMain(), act through clickDrawer, click or
 * performItemClick, and read the resulting start request with next(). feedList and waitUntil poll
 * the main looper until downloads from the local feed server on port 8095 reach the list. setUp
 * runs before every test, so no test depends on another's order.
 */
package com.ralleza.clientappname.app;

import static com.ralleza.clientappname.app.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.preference.CheckBoxPreference;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;
import com.ralleza.clientappname.R;
import com.ralleza.clientappname.app.common.AppFeatures;
import com.ralleza.clientappname.app.handlers.FileHandler;
import com.ralleza.clientappname.app.model.rss.RSSCategory;
import com.ralleza.clientappname.app.model.rss.RSSFeed;
import com.ralleza.clientappname.app.model.rss.RSSItem;
import com.ralleza.clientappname.app.ui.AboutActivity;
import com.ralleza.clientappname.app.ui.BookmarksActivity;
import com.ralleza.clientappname.app.ui.ContentActivity;
import com.ralleza.clientappname.app.ui.PreferenceActivity;
import com.ralleza.clientappname.app.ui.VideoActivity;
import com.ralleza.clientappname.app.ui.category.CategoryFragment;
import com.ralleza.clientappname.app.ui.feed.FeedFragment;
import com.ralleza.clientappname.app.ui.gallery.GalleryActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** One test for each job of the app, started the way a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	@Before
	public void setUp() throws Exception {
		// freshProcess starts the feed server, or returns if the port is already bound, and resets
		// FileHandler's static instance through reflection. Each test then gets a new FileHandler
		// rather than one holding bookmarks or cache state from an earlier test.
		freshProcess();
	}

	private static CharSequence text(View view, int id) {
		// This casts without checking, so an id that is not a TextView throws ClassCastException
		// and an id missing from the view hierarchy throws NullPointerException.
		return ((TextView) view.findViewById(id)).getText();
	}

	private static Object fragment(Activity activity) {
		// This looks up the platform fragment in R.id.content_frame and returns it as Object,
		// because the callers only test it with instanceof.
		return activity.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void start_opensMainScreenWithColoursDrawerAndFirstFeed() {
		Web2AppActivity main = startMain();
		View screen = main.getWindow().getDecorView();
		// The class-level NATIVE graphics mode is what lets draw() put real pixels into this
		// bitmap. The pixel is read at half the width, five pixels from the top.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		assertEquals(Color.parseColor("#1565C0"), bitmap.getPixel(screen.getWidth() / 2, 5));

		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		assertEquals(10, drawer.getAdapter().getCount());
		assertEquals("Media", text(drawer.getAdapter().getView(1, null, drawer), R.id.drawer_menu_text));
		// The drawer should be 75% of the screen width, in integer arithmetic. For a 320-px screen
		// this is 320*75/100 = 24000/100 = 240. Multiplying first matters, since 75/100 alone
		// truncates to 0.
		assertEquals(screen.getWidth() * 75 / 100, drawer.getLayoutParams().width);
		assertTrue(fragment(main) instanceof FeedFragment);
		assertEquals("Top Stories", main.getActionBar().getTitle());
	}

	@Test
	public void menuDispatch_fromDrawerAndOptionsMenu() {
		Web2AppActivity main = startMain();
		clickDrawer(main, 1);
		assertTrue(fragment(main) instanceof CategoryFragment);
		clickDrawer(main, 0);
		assertTrue(fragment(main) instanceof FeedFragment);
		Class<?>[] screens = {GalleryActivity.class, VideoActivity.class, BookmarksActivity.class, AboutActivity.class};
		// Drawer positions 2 to 5 map in order onto the four classes in screens, so i = 0 clicks
		// position 2 and expects GalleryActivity. next() takes the start request from the shadow,
		// so each loop pass reads the request made by its own click.
		for (int i = 0; i < screens.length; i++) {
			clickDrawer(main, 2 + i);
			assertEquals(screens[i].getName(), next(main).getComponent().getClassName());
		}
		clickDrawer(main, 6);
		// Sharing goes through a chooser. The actual send intent sits inside it as EXTRA_INTENT,
		// which is where the share tests read it.
		assertEquals(Intent.ACTION_CHOOSER, next(main).getAction());
		clickDrawer(main, 7);
		assertEquals(Intent.ACTION_SENDTO, next(main).getAction());
		clickDrawer(main, 8);
		assertEquals(PreferenceActivity.class.getName(), next(main).getComponent().getClassName());

		Menu menu = optionsMenu(main);
		// This checks that the first options item's icon drawable was created from the refresh
		// resource.
		assertEquals(R.drawable.ic_menu_refresh, shadowOf(menu.getItem(0).getIcon()).getCreatedFromResId());
		click(menu, "Bookmarks");
		assertEquals(BookmarksActivity.class.getName(), next(main).getComponent().getClassName());
		click(menu, "Exit");
		assertTrue(main.isFinishing());
	}

	@Test
	public void feedScreen_listsNewestFirstAndRefreshReloads() throws Exception {
		Web2AppActivity main = startMain();
		final ListView list = feedList(main);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Rain expected over the weekend", text(row, R.id.rss_list_item_text));
		// The date view's text is compared through toString so that the comparison does not depend
		// on which CharSequence type the view holds. The expected value ends with a space.
		assertEquals("Wed, 16 Dec 2026 07:15:00 ", text(row, R.id.rss_list_item_date).toString());
		assertEquals("Heavy rain is due on Saturday & Sunday.", text(row, R.id.rss_list_item_desc));

		final ListAdapter before = list.getAdapter();
		click(optionsMenu(main), "Refresh");
		// A reload shows up as a new adapter object replacing the one captured before the click.
		// waitUntil polls at most 100 times, 50 ms apart, which is about 5 seconds, and idles the
		// main looper after each poll.
		waitUntil(() -> list.getAdapter() != before);
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void feedItemTap_opensStoryGalleryOrVideo() throws Exception {
		Web2AppActivity main = startMain();
		shadowOf(feedList(main)).performItemClick(0);
		RSSItem story = (RSSItem) next(main).getSerializableExtra("content_item");
		assertEquals("Rain expected over the weekend", story.getTitle());

		clickDrawer(main, 1);
		ListView categories = (ListView) main.findViewById(R.id.rss_main_item_list);
		shadowOf(categories).performItemClick(0);
		// Tapping a category only records a start request. open() builds the child screen from
		// that intent, and feedList then waits for that child's own feed to load.
		BaseChildActivity photos = open(BaseChildActivity.class, next(main));
		shadowOf(feedList(photos)).performItemClick(0);
		assertEquals(3, next(photos).getStringArrayListExtra(GalleryActivity.GALLERY_ITEM).size());

		// The categories list still belongs to the main screen, so position 1, Videos, can be
		// tapped after the photos child was opened.
		shadowOf(categories).performItemClick(1);
		BaseChildActivity videos = open(BaseChildActivity.class, next(main));
		shadowOf(feedList(videos)).performItemClick(0);
		assertEquals("http://localhost:8095/videos/highlights.mp4", next(videos).getStringExtra(VideoActivity.VIDEO_LINK));
	}

	@Test
	public void contentScreen_showsStoryBookmarksAndShares() throws Exception {
		// firstStory starts a new main screen, taps its first row and opens the content screen
		// from the resulting intent.
		ContentActivity content = firstStory();
		assertEquals("Rain expected over the weekend", text(content.getWindow().getDecorView(), R.id.rss_story_content_title));
		assertEquals("Wed, 16 Dec 2026 07:15:00 ", text(content.getWindow().getDecorView(), R.id.rss_story_content_datetime).toString());
		WebView web = (WebView) content.findViewById(R.id.rss_story_content_webview);
		assertTrue(shadowOf(web).getLastLoadData().data.contains("Heavy rain is due on Saturday and Sunday"));

		CheckBox bookmark = (CheckBox) content.findViewById(R.id.rss_story_content_bookmark);
		// The first click saves the story as a bookmark and the second removes it. The count read
		// from FileHandler goes from 1 back to 0.
		bookmark.performClick();
		assertEquals(1, FileHandler.getInstance(content).getAllBookmarks().size());
		bookmark.performClick();
		assertEquals(0, FileHandler.getInstance(content).getAllBookmarks().size());

		content.findViewById(R.id.rss_story_content_share).performClick();
		Intent share = next(content).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://localhost:8095/stories/weather.html"));
	}

	@Test
	public void categoryScreen_listsFeedsAndOpensOneWithUp() throws Exception {
		Web2AppActivity main = startMain();
		clickDrawer(main, 1);
		ListView categories = (ListView) main.findViewById(R.id.rss_main_item_list);
		assertEquals("Videos", text(categories.getAdapter().getView(1, null, categories), R.id.rss_list_item_text));

		shadowOf(categories).performItemClick(1);
		BaseChildActivity child = open(BaseChildActivity.class, next(main));
		assertTrue(fragment(child) instanceof FeedFragment);
		assertEquals(1, feedList(child).getAdapter().getCount());
		assertEquals("Videos", child.getTitle());
		shadowOf(child).clickMenuItem(android.R.id.home);
		assertTrue(child.isFinishing());
	}

	@Test
	public void bookmarksScreen_listsSavedStories() throws Exception {
		Web2AppActivity main = startMain();
		clickDrawer(main, 4);
		Intent intent = next(main);
		// When nothing has been bookmarked yet, the empty-list message appears in the loading text
		// view rather than in a list.
		BookmarksActivity empty = open(BookmarksActivity.class, intent);
		assertEquals(main.getString(R.string.bookmarks_list_empty), text(empty.getWindow().getDecorView(), R.id.feeds_loading_text));

		RSSItem story = (RSSItem) feedList(main).getAdapter().getItem(1);
		// The bookmark is stored directly through AppFeatures. Opening a second BookmarksActivity
		// with the same intent then shows the saved story.
		AppFeatures.bookmark(main, story, true);
		BookmarksActivity bookmarks = open(BookmarksActivity.class, intent);
		ListView list = (ListView) bookmarks.findViewById(R.id.feeds_data_listview);
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		// The story handed to the content screen is matched by its link rather than by object
		// equality.
		assertEquals(story.getLink(), ((RSSItem) next(bookmarks).getSerializableExtra(ContentActivity.CONTENT_ITEM)).getLink());
	}

	@Test
	public void galleryScreen_pagesAndShares() {
		Web2AppActivity main = startMain();
		clickDrawer(main, 2);
		GalleryActivity gallery = open(GalleryActivity.class, next(main));
		View screen = gallery.getWindow().getDecorView();
		assertEquals("Image 1 of 3", text(screen, R.id.gallery_image_number));

		gallery.findViewById(R.id.gallery_share).performClick();
		Intent share = next(gallery).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("photo1.png"));

		// The gallery starts at image 1. Two next clicks reach 3 of 3, and one previous click
		// returns to 2 of 3.
		gallery.findViewById(R.id.gallery_next).performClick();
		gallery.findViewById(R.id.gallery_next).performClick();
		assertEquals("Image 3 of 3", text(screen, R.id.gallery_image_number));
		gallery.findViewById(R.id.gallery_previous).performClick();
		assertEquals("Image 2 of 3", text(screen, R.id.gallery_image_number));
		gallery.findViewById(R.id.gallery_close).performClick();
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void videoScreen_playsTheMenuVideo() {
		Web2AppActivity main = startMain();
		clickDrawer(main, 3);
		VideoActivity video = open(VideoActivity.class, next(main));
		VideoView view = (VideoView) video.findViewById(R.id.video_view);
		assertEquals("http://localhost:8095/videos/live.mp4", shadowOf(view).getVideoURIString());
		assertFalse(video.isFinishing());
	}

	@Test
	public void settingsScreen_switchesZoomAndMobalizer() throws Exception {
		Web2AppActivity main = startMain();
		clickDrawer(main, 8);
		PreferenceActivity settings = open(PreferenceActivity.class, next(main));
		// Both check boxes start checked. setChecked stores the new value in the shared
		// preferences, and the content screen opened afterwards reads it from there.
		CheckBoxPreference zoom = (CheckBoxPreference) settings.findPreference(PreferenceActivity.PREFERENCE_ZOOM);
		CheckBoxPreference mobalizer = (CheckBoxPreference) settings.findPreference(PreferenceActivity.PREFERENCE_MOBALIZER);
		assertTrue(zoom.isChecked() && mobalizer.isChecked());
		zoom.setChecked(false);
		mobalizer.setChecked(false);

		ContentActivity content = firstStory();
		WebView web = (WebView) content.findViewById(R.id.rss_story_content_webview);
		assertFalse(web.getSettings().getBuiltInZoomControls());
		// With the mobalizer preference off, a tapped link is loaded into the WebView exactly as
		// given.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:8095/stories/park.html");
		assertEquals("http://localhost:8095/stories/park.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void aboutScreen_showsTheAboutSection() {
		Web2AppActivity main = startMain();
		clickDrawer(main, 5);
		View about = open(AboutActivity.class, next(main)).getWindow().getDecorView();
		assertEquals("News Reader", text(about, R.id.about_us_title));
		assertEquals("The day's news, photos and videos in one app.", text(about, R.id.about_us_description));
		assertEquals("http://localhost:8095/", text(about, R.id.about_us_website));
		assertEquals("feedback@example.com", text(about, R.id.about_us_email));
	}

	@Test
	public void shareFeedbackAndExit() {
		Web2AppActivity main = startMain();
		clickDrawer(main, 6);
		Intent share = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("I am using News Reader Android App by Sample Studio.", share.getStringExtra(Intent.EXTRA_TEXT));
		clickDrawer(main, 7);
		Intent email = next(main);
		assertEquals("mailto:feedback@example.com", email.getDataString());
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Version Name: 2.2"));
		clickDrawer(main, 9);
		assertTrue(main.isFinishing());
	}

	@Test
	public void feedCacheFiles_surviveUntilANewVersionStarts() {
		Activity context = startMain();
		RSSFeed feed = new RSSFeed();
		feed.setTitle("Cached");
		FileHandler files = FileHandler.getInstance(context);
		files.writeFeedToFile(7, feed);
		ArrayList<RSSCategory> categories = new ArrayList<RSSCategory>(Arrays.asList(new RSSCategory(1, 7, "News", null)));
		// A feed written under id 7 is read back through a category list built around id 7 and
		// appears as entry 1 of the result.
		assertEquals("Cached", files.getAllFeeds(categories).get(1).getTitle());

		// mainIntent() relaunches the splash screen. Relaunching alone keeps the cached feed.
		mainIntent();
		assertNotNull(files.getAllFeeds(categories).get(1));
		// The file name built here, the package name followed by "_preferences", is Android's
		// default shared-preferences file. Once it is cleared, the next splash launch leaves no
		// cached feed.
		context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit().clear().commit();
		mainIntent();
		assertNull(files.getAllFeeds(categories).get(1));
	}

	@Test
	public void analyticsAndAdBanner_throughTheStandIns() {
		Web2AppActivity main = startMain();
		RelativeLayout ads = (RelativeLayout) main.findViewById(R.id.ads_layout);
		assertEquals(View.VISIBLE, ads.getVisibility());
		assertTrue(ads.getChildAt(0) instanceof AdView);
		int[] rules = ((RelativeLayout.LayoutParams) ads.getLayoutParams()).getRules();
		// getRules() is indexed by verb, so this checks that the banner layout is pinned to the
		// bottom of its parent.
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);

		String log = "";
		// The FlurryAgent calls only write to the log under this tag. The test joins those
		// messages and checks for the session start and the feed event.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			log += item.msg + "\n";
		}
		assertTrue(log.contains("session started: SAMPLE-ANALYTICS-KEY"));
		assertTrue(log.contains("event: Feed_top_stories"));
	}
}
