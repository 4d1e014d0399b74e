/*
 * Lists the saved bookmarks. onCreate reads the AppModel and LeftMenuItem from the extras, themes
 * the action bar, binds the loading and data views, and shows a banner against the list. onResume
 * reloads the bookmarks from FileHandler each time the screen comes back, and an empty store shows
 * a message instead of the list. Tapping an entry opens ContentActivity with that RSSItem, and
 * onDestroy releases the ad view.
 */
package com.ralleza.clientappname.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ralleza.clientappname.R;
import com.ralleza.clientappname.app.BaseChildActivity;
import com.ralleza.clientappname.app.handlers.FileHandler;
import com.ralleza.clientappname.app.model.AppModel;
import com.ralleza.clientappname.app.model.Feed;
import com.ralleza.clientappname.app.model.LeftMenuItem;
import com.ralleza.clientappname.app.model.rss.RSSFeed;
import com.ralleza.clientappname.app.model.rss.RSSItem;
import com.ralleza.clientappname.app.thirdparty.Ads;
import com.ralleza.clientappname.app.ui.feed.FeedAdapter;
import com.ralleza.clientappname.app.ui.theme.ThemeHelper;

public class BookmarksActivity extends BaseChildActivity {

	public static final String	APP_MODEL	= "app_model";

	public static final String	MENU_ITEM	= "menu_item";

	// For list view
	private RelativeLayout		feedLoadingContainer;

	private RelativeLayout		feedDataContainer;

	private ListView			feedListView;

	private ProgressBar			feedLoadingBar;

	private TextView			feedLoadingText;

	private LeftMenuItem		menuItem	= null;

	/**
	 * Holds whatever showAd returned, which is null when no banner was built, so onDestroy knows
	 * what to destroy.
	 */
	private AdView				adView		= null;
	/**
	 * The menu item's feed, used only as the title fallback in populateListView.
	 */
	private Feed				feedObject;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_feed);

		Bundle extras = getIntent().getExtras();

		appModel = (AppModel) extras.getSerializable(APP_MODEL);
		
		ThemeHelper.setActionBarColors(this, appModel);
		
		menuItem = (LeftMenuItem) extras.getSerializable(MENU_ITEM);

		setTitle(menuItem.getTitle());
		
		feedObject = menuItem.getFeed();
		
		getActionBar().setDisplayHomeAsUpEnabled(true);

		feedLoadingContainer = (RelativeLayout) findViewById(R.id.feeds_loading_container);
		feedLoadingBar = (ProgressBar) findViewById(R.id.feeds_loading_bar);
		feedLoadingText = (TextView) findViewById(R.id.feeds_loading_text);
		feedDataContainer = (RelativeLayout) findViewById(R.id.feeds_data_container);
		feedListView = (ListView) findViewById(R.id.feeds_data_listview);

		// Passes the current adView (null at this point), so showAd returns null when no banner is
		// made; the list is the content view the ad layout is placed against.
		adView = Ads.getInstance().showAd(this, appModel, getWindow().getDecorView().getRootView(), adView, feedListView);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reading in onResume rather than onCreate picks up bookmark changes made in
		// ContentActivity when the user returns.
		RSSFeed feed = FileHandler.getInstance(this).getAllBookmarks();

		// An empty store hides the list and reuses the loading container with the progress bar
		// invisible, turning it into an empty-state message.
		if (feed == null || feed.size() <= 0) {
			feedDataContainer.setVisibility(View.GONE);
			feedLoadingContainer.setVisibility(View.VISIBLE);
			feedLoadingBar.setVisibility(View.INVISIBLE);
			feedLoadingText.setText(R.string.bookmarks_list_empty);
		} else {
			feedDataContainer.setVisibility(View.VISIBLE);
			feedLoadingContainer.setVisibility(View.GONE);
			populateListView(feed);
		}

	}

	// Populates the ListView
	private void populateListView(final RSSFeed feed) {
		if (feed != null && feed.size() > 0) {
			FeedAdapter adapter = new FeedAdapter(this, R.id.feeds_data_listview, feed.getAllItems(), menuItem);
			// Prefers the menu item title and falls back to the feed's title when that is empty;
			// getTitle must not return null for the equals call.
			setTitle(menuItem != null && !menuItem.getTitle().equals("") ? menuItem.getTitle() : feedObject.getTitle());
			feedListView.setAdapter(adapter);
			feedListView.setSelection(0);
			feedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
					if (feed != null) {
						// The click position indexes the same RSSFeed the adapter was built from,
						// so position 0 is the first bookmark shown.
						RSSItem item = feed.getItem(position);
						if (item != null) {
							Intent intent = new Intent(BookmarksActivity.this, ContentActivity.class);
							intent.putExtra(ContentActivity.APP_MODEL, appModel);
							intent.putExtra(ContentActivity.CONTENT_ITEM, item);
							startActivity(intent);
							overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						}
					}
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (menu != null && menu.size() > 0 && appModel != null && appModel.getOptionsMenu() != null && appModel.getOptionsMenu().getMenuItems() != null) {
			for (int i = 0; i < appModel.getOptionsMenu().getMenuItems().size(); i++) {
				LeftMenuItem item = appModel.getOptionsMenu().getMenuItems().get(i);
				// Uses the same id-by-position removal as the other child screens, but leaves the
				// about entry in place here.
				if (item.getType() == LeftMenuItem.Type.REFRESH || item.getType() == LeftMenuItem.Type.BOOKMARKS || item.getType() == LeftMenuItem.Type.EXIT) {
					menu.removeItem(i);
				}

			}
		}
		return true;
	}

	@Override
	public void onDestroy() {
		// Only a banner that was actually built is destroyed; null means showAd made none.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

}
