/*
 * Shows one RSS item: its title, publish date and HTML content in a WebView, with share and
 * bookmark controls and an optional banner ad. onCreate requires the AppModel extra and reads the
 * item. It then sets up the WebView's progress bar, client, JavaScript, single-column layout and
 * zoom from the saved preference before filling the views. The back key steps through WebView
 * history before leaving the screen, and onDestroy releases the ad.
 */
package com.ralleza.clientappname.app.ui;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ralleza.clientappname.R;
import com.ralleza.clientappname.app.BaseChildActivity;
import com.ralleza.clientappname.app.common.AppFeatures;
import com.ralleza.clientappname.app.handlers.FileHandler;
import com.ralleza.clientappname.app.handlers.WebviewClient;
import com.ralleza.clientappname.app.model.AppModel;
import com.ralleza.clientappname.app.model.LeftMenuItem;
import com.ralleza.clientappname.app.model.rss.RSSFeed;
import com.ralleza.clientappname.app.model.rss.RSSItem;
import com.ralleza.clientappname.app.thirdparty.Ads;
import com.ralleza.clientappname.app.thirdparty.Analytics;
import com.ralleza.clientappname.app.ui.theme.ThemeHelper;

public class ContentActivity extends BaseChildActivity {

	public static final String	APP_MODEL		= "app_model";

	public static final String	CONTENT_ITEM	= "content_item";

	public static final String	CONTENT_HEADER	= "";

	private RelativeLayout		mainContainer;

	private ProgressBar			progressBar;

	private CheckBox			bookmarkCheckbox;

	private ImageView			shareImageView;

	private WebView				webView;

	private AdView				adView			= null;

	private TextView			titleTextView;

	private TextView			datetimeTextView;

	private RSSItem				feeditem		= null;

	/**
	 * Item link, left empty when no item was passed; both the WebView client and the share action
	 * receive it.
	 */
	private String				link			= "";

	@SuppressLint ("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_content);

		Bundle extras = getIntent().getExtras();

		// A missing app model aborts creation with an exception; the extras bundle itself is used
		// without a null check.
		if (!extras.containsKey(APP_MODEL)) {
			throw new IllegalArgumentException("AppModel be null!");
		}

		appModel = (AppModel) extras.getSerializable(APP_MODEL);

		ThemeHelper.setActionBarColors(this, appModel);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		feeditem = (RSSItem) extras.getSerializable(CONTENT_ITEM);

		mainContainer = (RelativeLayout) findViewById(R.id.story_content_container);

		progressBar = (ProgressBar) findViewById(R.id.content_progress_bar);

		titleTextView = (TextView) findViewById(R.id.rss_story_content_title);

		datetimeTextView = (TextView) findViewById(R.id.rss_story_content_datetime);

		webView = (WebView) findViewById(R.id.rss_story_content_webview);

		if (feeditem != null) {
			link = feeditem.getLink();
		}

		// The bar is made visible on every progress update and hidden again once loading reaches
		// 100.
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int progress) {
				if (progressBar != null) {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(progress);
					if (progress == 100) {
						progressBar.setVisibility(View.GONE);
					}
				}
			}

		});

		webView.setWebViewClient(new WebviewClient(this, webView, link));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Zoom defaults to enabled when the user never set the preference, and the one flag drives
		// all three zoom settings.
		boolean value = prefs.getBoolean(PreferenceActivity.PREFERENCE_ZOOM, true);

		try {
			webView.getSettings().setBuiltInZoomControls(value);
			webView.getSettings().setSupportZoom(value);
			webView.getSettings().setDisplayZoomControls(value);
		} catch (Exception e) {

		}

		shareImageView = (ImageView) findViewById(R.id.rss_story_content_share);

		shareImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Analytics.getInstance().log(getString(R.string.ANALYTICS_CONTENT_SHARE));
				// Shares the item description with its link; this needs an item to have been
				// passed, since feeditem is dereferenced without a check.
				AppFeatures.openShareContent(ContentActivity.this, feeditem.getDescription(), link);
			}
		});

		bookmarkCheckbox = (CheckBox) findViewById(R.id.rss_story_content_bookmark);

		if (bookmarkCheckbox != null) {
			// The checked state is set before the listener is attached, so restoring an existing
			// bookmark does not trigger a bookmark write.
			RSSFeed feed = FileHandler.getInstance(this).getAllBookmarks();
			if (feed != null && feed.contains(feeditem)) {
				bookmarkCheckbox.setChecked(true);
			}
			bookmarkCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Each toggle adds or removes the bookmark through AppFeatures, according to
					// the new checked state.
					AppFeatures.bookmark(ContentActivity.this, feeditem, isChecked);
				}
			});
		}

		String theStory = CONTENT_HEADER + (feeditem != null ? feeditem.getContent() : "");

		if (feeditem != null) {

			if (feeditem.getTitle() != null) {
				titleTextView.setText(feeditem.getTitle());
				titleTextView.setVisibility(View.VISIBLE);
			} else {
				titleTextView.setVisibility(View.INVISIBLE);
			}
			if (feeditem.getPubdate() != null) {
				// Strips the literal "+0000" offset; for example, "10:00 +0000" becomes "10:00 "
				// with a trailing space.
				datetimeTextView.setText(feeditem.getPubdate().replace("+0000", ""));
				datetimeTextView.setVisibility(View.VISIBLE);
			} else {
				datetimeTextView.setVisibility(View.INVISIBLE);
			}
			// Loads the HTML string directly rather than a URL, and declares UTF-8 so that
			// non-ASCII text in the content renders.
			webView.loadData(theStory, "text/html; charset=utf-8", "UTF-8");
			webView.setVisibility(View.VISIBLE);
		} else {
			// Without an item the screen shows fixed error text and hides the WebView; the title
			// and date views stay visible.
			titleTextView.setText("Error");
			datetimeTextView.setText("Post details missing...");
			webView.setVisibility(View.INVISIBLE);
		}

		// mainContainer is the content view the ad layout is placed against; the returned view is
		// kept for onDestroy.
		adView = Ads.getInstance().showAd(this, appModel, getWindow().getDecorView().getRootView(), adView, mainContainer);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue;

		// Back leaves the screen only once the WebView has no history left; otherwise it navigates
		// back within the page and consumes the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			retValue = true;
		} else {
			retValue = super.onKeyDown(keyCode, event);
		}

		return retValue;
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (menu != null && menu.size() > 0 && appModel != null && appModel.getOptionsMenu() != null && appModel.getOptionsMenu().getMenuItems() != null) {
			for (int i = 0; i < appModel.getOptionsMenu().getMenuItems().size(); i++) {
				LeftMenuItem item = appModel.getOptionsMenu().getMenuItems().get(i);
				// Removes refresh, share, bookmarks and exit by the same position-as-id rule; this
				// screen has its own share and bookmark controls.
				if (item.getType() == LeftMenuItem.Type.REFRESH || item.getType() == LeftMenuItem.Type.SHARE || item.getType() == LeftMenuItem.Type.BOOKMARKS || item.getType() == LeftMenuItem.Type.EXIT) {
					menu.removeItem(i);
				}

			}
		}
		return true;
	}
}
