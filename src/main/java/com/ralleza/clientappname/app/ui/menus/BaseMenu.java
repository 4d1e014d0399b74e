/*
 * Turns a chosen menu entry into an action, shared by the drawer list and the options menu
 * subclasses. selectMenuItem looks up the entry by position and dispatches on its type. Feed and
 * category entries swap a fragment into the activity's content frame through initFragment.
 * Bookmarks, about, gallery, video and settings entries start another activity with the app model
 * attached, share and feedback hand off to AppFeatures, and exit finishes the activity. Each
 * branch logs an analytics event first; for fixed entries the event name depends on whether this
 * object is an OptionMenu.
 */
package com.ralleza.clientappname.app.ui.menus;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ralleza.clientappname.R;
import com.ralleza.clientappname.app.BaseActivity;
import com.ralleza.clientappname.app.common.AppFeatures;
import com.ralleza.clientappname.app.common.Util;
import com.ralleza.clientappname.app.model.LeftMenuItem;
import com.ralleza.clientappname.app.thirdparty.Analytics;
import com.ralleza.clientappname.app.ui.AboutActivity;
import com.ralleza.clientappname.app.ui.BookmarksActivity;
import com.ralleza.clientappname.app.ui.PreferenceActivity;
import com.ralleza.clientappname.app.ui.VideoActivity;
import com.ralleza.clientappname.app.ui.category.CategoryFragment;
import com.ralleza.clientappname.app.ui.feed.FeedFragment;
import com.ralleza.clientappname.app.ui.gallery.GalleryActivity;

import java.util.ArrayList;

public class BaseMenu {

	/**
	 * Host activity that supplies the app model, the fragment manager and the strings; menuItems
	 * is the list that positions index into.
	 */
	protected BaseActivity activity = null;
	protected ArrayList<LeftMenuItem> menuItems;

	public BaseMenu(BaseActivity activity, ArrayList<LeftMenuItem> leftMenuItems) {
		this.activity = activity;
		this.menuItems = leftMenuItems;
	}

	/**
	 * position must be a valid index into menuItems. A null list makes the call do nothing, and a
	 * type with no branch here, such as REFRESH, is ignored.
	 */
	protected void selectMenuItem(int position) {
		if (menuItems != null) {
			LeftMenuItem item = menuItems.get(position);
			if (item.getType() == LeftMenuItem.Type.FEED) {
				// Content entries log the type's event name plus an underscore and the item's key,
				// so the key "news" logs "<feed event>_news"; without a key, no event is logged.
				if (item.getAnalyticsKey() != null && !item.getAnalyticsKey().isEmpty()) {
					Analytics.getInstance().log(activity.getString(R.string.ANALYTICS_FEED) + "_" + item.getAnalyticsKey());
				}

				Fragment fragment = new FeedFragment();
				initFragment(fragment, item, position);
			} else if (item.getType() == LeftMenuItem.Type.BOOKMARKS) {
				// Fixed entries log a MENU event when called from OptionMenu and a SLIDE event
				// otherwise, such as from DrawerMenu.
				if (this instanceof OptionMenu) {
					Analytics.getInstance().log(activity.getString(R.string.ANALYTICS_MENU_BOOKMARK));
				} else {
					Analytics.getInstance().log(activity.getString(R.string.ANALYTICS_SLIDE_BOOKMARK));
				}

				Intent intent = new Intent(activity, BookmarksActivity.class);
				intent.putExtra("app_model", activity.getAppModel());
				intent.putExtra("menu_item", item);
				activity.startActivity(intent);
				// The slide transition has to follow startActivity so that it applies to the
				// screen just started.
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} else if (item.getType() == LeftMenuItem.Type.GALLERY) {
				if (item.getAnalyticsKey() != null && !item.getAnalyticsKey().isEmpty()) {
					Analytics.getInstance().log(activity.getString(R.string.ANALYTICS_GALLERY) + "_" + item.getAnalyticsKey());
				}

				Intent intent = new Intent(activity, GalleryActivity.class);
				intent.putExtra(GalleryActivity.APP_MODEL, activity.getAppModel());
				// GalleryActivity shows a toast and finishes if this list is null or empty.
				intent.putStringArrayListExtra(GalleryActivity.GALLERY_ITEM, item.getGallery());
				activity.startActivity(intent);
			} else if (item.getType() == LeftMenuItem.Type.VIDEO) {
				if (item.getAnalyticsKey() != null && !item.getAnalyticsKey().isEmpty()) {
					Analytics.getInstance().log(activity.getString(R.string.ANALYTICS_VIDEO) + "_" + item.getAnalyticsKey());
				}

				String url = item.getVideoUrl();
				// A null or empty video URL shows an error toast and opens nothing.
				if (url != null && !url.isEmpty()) {

					// YouTube URLs take their own opening path, and every other URL goes to the
					// video screen.
					if (Util.isYoutubeUrl(url)) {
						AppFeatures.openYoutubeVideoWithUrl(activity, url);
					} else {
						Intent intent = new Intent(activity, VideoActivity.class);
						intent.putExtra(VideoActivity.APP_MODEL, activity.getAppModel());
						intent.putExtra(VideoActivity.VIDEO_LINK, url);
						activity.startActivity(intent);
					}
				} else {
					Toast.makeText(activity, R.string.error_no_video_url, Toast.LENGTH_LONG).show();
				}
			} else if (item.getType() == LeftMenuItem.Type.CATEGORY) {
				if (item.getAnalyticsKey() != null && !item.getAnalyticsKey().isEmpty()) {
					Analytics.getInstance().log(activity.getString(R.string.ANALYTICS_CATEGORY) + "_" + item.getAnalyticsKey());
				}

				Fragment fragment = new CategoryFragment();
				initFragment(fragment, item, position);
			} else if (item.getType() == LeftMenuItem.Type.ABOUT) {
				if (this instanceof OptionMenu) {
					Analytics.getInstance().log(activity.getString(R.string.ANALYTICS_MENU_ABOUT));
				} else {
					Analytics.getInstance().log(activity.getString(R.string.ANALYTICS_SLIDE_ABOUT));
				}

				Intent intent = new Intent(activity, AboutActivity.class);
				intent.putExtra("app_model", activity.getAppModel());
				intent.putExtra("menu_item", item);
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			} else if (item.getType() == LeftMenuItem.Type.SHARE) {
				if (this instanceof OptionMenu) {
					Analytics.getInstance().log(activity.getString(R.string.ANALYTICS_MENU_SHARE));
				} else {
					Analytics.getInstance().log(activity.getString(R.string.ANALYTICS_SLIDE_SHARE));
				}

				AppFeatures.openShare(activity);
			} else if (item.getType() == LeftMenuItem.Type.FEEDBACK) {
				if (this instanceof OptionMenu) {
					Analytics.getInstance().log(activity.getString(R.string.ANALYTICS_MENU_FEEDBACK));
				} else {
					Analytics.getInstance().log(activity.getString(R.string.ANALYTICS_SLIDE_FEEDBACK));
				}

				// Without an app config there is no feedback address to use, so the click only
				// logs the event.
				if (activity.getAppModel().getAppConfig() != null) {
					AppFeatures.openFeedbackEmail(activity, activity.getAppModel().getAppConfig().getFeedbackEmail());
				}
			} else if (item.getType() == LeftMenuItem.Type.SETTINGS) {
				if (this instanceof OptionMenu) {
					Analytics.getInstance().log(activity.getString(R.string.ANALYTICS_MENU_SETTINGS));
				} else {
					Analytics.getInstance().log(activity.getString(R.string.ANALYTICS_SLIDE_SETTINGS));
				}

				Intent intent = new Intent(activity, PreferenceActivity.class);
				intent.putExtra("app_model", activity.getAppModel());
				activity.startActivity(intent);
			} else if (item.getType() == LeftMenuItem.Type.EXIT) {
				if (this instanceof OptionMenu) {
					Analytics.getInstance().log(activity.getString(R.string.ANALYTICS_MENU_EXIT));
				} else {
					Analytics.getInstance().log(activity.getString(R.string.ANALYTICS_SLIDE_EXIT));
				}

				activity.finish();
			}
		}
	}

	/**
	 * Gives the fragment the app model and the menu item under the same keys the activity intents
	 * use. It then shows the fragment in place of whatever occupies R.id.content_frame and sets
	 * the activity title to the item's title.
	 */
	protected void initFragment(Fragment fragment, LeftMenuItem item, int position) {
		Bundle args = new Bundle();
		args.putSerializable("app_model", activity.getAppModel());
		args.putSerializable("menu_item", item);
		fragment.setArguments(args);

		// Insert the fragment by replacing any existing fragment
		FragmentManager fragmentManager = activity.getFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// The animations have to be set before replace so that they apply to this change.
		ft.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
		ft.replace(R.id.content_frame, fragment).commit();

		// Update the title
		activity.setTitle(item.getTitle());
	}
}
