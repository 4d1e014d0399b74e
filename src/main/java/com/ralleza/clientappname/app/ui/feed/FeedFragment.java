/*
 * Shows an RSS feed as a tappable list. onCreateView checks the arguments and finds the Feed,
 * either passed directly or taken from a LeftMenuItem. It then reuses feed data restored from
 * saved state or starts a PullRSSDownloadTask. The task reports back through the
 * FeedDownloadListener callbacks, which move their work onto the UI thread, update the loading
 * text, sort items newest first and hand them to populateListView. downloadedFeeds is the shared
 * state: onSaveInstanceState saves it, getLatestItemPubDate reads it, the refresh item clears it,
 * and onItemClick indexes into it to open a video, gallery or content screen.
 */
package com.ralleza.clientappname.app.ui.feed;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.ralleza.clientappname.R;
import com.ralleza.clientappname.app.common.AppFeatures;
import com.ralleza.clientappname.app.common.Util;
import com.ralleza.clientappname.app.handlers.rss.FeedDownloadListener;
import com.ralleza.clientappname.app.handlers.rss.pull.PullRSSDownloadTask;
import com.ralleza.clientappname.app.model.AppModel;
import com.ralleza.clientappname.app.model.Feed;
import com.ralleza.clientappname.app.model.LeftMenuItem;
import com.ralleza.clientappname.app.model.Mapping;
import com.ralleza.clientappname.app.model.rss.RSSFeed;
import com.ralleza.clientappname.app.model.rss.RSSItem;
import com.ralleza.clientappname.app.thirdparty.Ads;
import com.ralleza.clientappname.app.thirdparty.Analytics;
import com.ralleza.clientappname.app.ui.ContentActivity;
import com.ralleza.clientappname.app.ui.VideoActivity;
import com.ralleza.clientappname.app.ui.gallery.GalleryActivity;
import com.ralleza.clientappname.app.ui.theme.ThemeHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.impl.cookie.DateUtils;

/**
 * The fragment is its own listener for download progress from the task, for list taps and for the
 * refresh menu item, so every callback reads and writes the same fields below.
 */
public class FeedFragment extends Fragment implements
        FeedDownloadListener,
        AdapterView.OnItemClickListener,
        MenuItem.OnMenuItemClickListener {

    /**
     * APP_MODEL is a required argument, and at least one of MENU_ITEM or FEED_OBJECT must be
     * present; FEED_OBJECT wins when both are given. APP_MODEL also keys the model in the gallery
     * and content intents, and SAVED_DOWNLOADS keys the feed in the saved state bundle.
     */
    public static final String APP_MODEL = "app_model";
    public static final String MENU_ITEM = "menu_item";
    public static final String FEED_OBJECT = "feed_object";
    public static final String SAVED_DOWNLOADS = "saved_downloads";

    private AppModel appModel = null;
    /**
     * The sorted feed currently shown; null or empty makes getFeed download again, and list
     * positions index straight into it.
     */
    private RSSFeed downloadedFeeds;
    /**
     * Set only in onCreateOptionsMenu, so it can still be null while a download started from
     * onCreateView is running; every use checks for null.
     */
    private MenuItem refreshButton;
    /**
     * Null when the fragment was opened with FEED_OBJECT, until populateListView builds a
     * placeholder around feedObject.
     */
    private LeftMenuItem menuItem;
    private Feed feedObject;

    private RelativeLayout feedLoadingContainer;
    private ProgressBar feedLoadingBar;
    private RelativeLayout feedDataContainer;
    private TextView feedLoadingText;
    private ListView feedListView;

    private AdView adView = null;

    public FeedFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feed, container, false);

        // Both argument checks run before any field is set, so a misconfigured fragment fails as
        // soon as its view is created.
        if (!getArguments().containsKey(APP_MODEL)) {
            throw new IllegalArgumentException("AppModel be null!");
        }

        if (!getArguments().containsKey(MENU_ITEM) && !getArguments().containsKey(FEED_OBJECT)) {
            throw new IllegalArgumentException("Both MenuItem and FeedObject cannot be null at the same time!");
        }

        // Needed for onCreateOptionsMenu to be called, which is where the refresh button gets
        // wired up.
        setHasOptionsMenu(true);

        this.appModel = (AppModel)getArguments().getSerializable(APP_MODEL);
        // A restored non-empty feed lets getFeed skip the network after a configuration change; a
        // null or empty one starts a fresh download.
        if (savedInstanceState != null) {
            this.downloadedFeeds = (RSSFeed)savedInstanceState.getSerializable(SAVED_DOWNLOADS);
        }

        //region UI initialization
        feedLoadingContainer = (RelativeLayout)rootView.findViewById(R.id.feeds_loading_container);
        feedLoadingBar = (ProgressBar)rootView.findViewById(R.id.feeds_loading_bar);
        feedLoadingText = (TextView)rootView.findViewById(R.id.feeds_loading_text);
        feedDataContainer = (RelativeLayout)rootView.findViewById(R.id.feeds_data_container);
        feedListView = (ListView)rootView.findViewById(R.id.feeds_data_listview);
        //endregion

        //get the data from parameters
        if (getArguments().containsKey(FEED_OBJECT)) {
            feedObject = (Feed) getArguments().getSerializable(FEED_OBJECT);
            ThemeHelper.setActionBarColors(getActivity(), appModel);
            getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        else {
            // The menu item may carry no feed; feedObject is then null and the configuration error
            // below is shown instead of a download.
            menuItem = (LeftMenuItem) getArguments().getSerializable(MENU_ITEM);
            feedObject = menuItem.getFeed();
        }

        if (feedObject != null)
        {
            //set the title of this page
            String title = feedObject.getTitle();
            // Falls back to the menu title only when the feed title is null or empty: feed title
            // "" with menu title "News" gives "News"; if both are null the activity title is left
            // unchanged.
            if ((title == null || title.isEmpty()) && menuItem != null && menuItem.getTitle() != null) {
                title = menuItem.getTitle();
            }
            if (title != null) {
                getActivity().setTitle(title);
            }

            getFeed();
        }
        else {
            // The loading container stays visible here, so the error text replaces the progress
            // message on the same screen.
            feedLoadingBar.setVisibility(View.INVISIBLE);
            feedLoadingText.setText(R.string.error_incorrect_configuration);
        }

        // showAd receives the current adView, null on first creation, and returns the view kept so
        // onDestroy can destroy it.
        adView = Ads.getInstance().showAd(getActivity(), appModel, rootView, adView, feedListView);
        return rootView;
    }

    /**
     * Reuses downloadedFeeds when it has items; otherwise it disables refresh so it cannot be
     * tapped again until a download callback re-enables it, shows the loading state and downloads
     * feedObject's link. The result arrives later through downloadSuccess, downloadFailure or
     * onCancelled.
     */
    private void getFeed() {
        if (downloadedFeeds != null && downloadedFeeds.size() > 0) {
            populateListView();
        }
        else {
            if (refreshButton != null) {
                refreshButton.setEnabled(false);
                refreshButton.setCheckable(false);
            }

            showLoading();
            //Parse the feeds
            PullRSSDownloadTask pulldata = new PullRSSDownloadTask(this);
            pulldata.execute(feedObject.getLink());
        }
    }

    /**
     * The same non-empty check as getFeed, because downloadSuccess calls this too. The placeholder
     * LeftMenuItem gives the adapter a menu item even on the FEED_OBJECT path, and setSelection(0)
     * scrolls back to the newest item after a refresh.
     */
    private void populateListView() {
        if (downloadedFeeds != null && downloadedFeeds.size() > 0) {
            hideLoading();
            if (menuItem == null) {
                menuItem = new LeftMenuItem();
                menuItem.setFeed(feedObject);
            }
            FeedAdapter adapter = new FeedAdapter(getActivity(),
                    R.id.rss_main_item_list,
                    downloadedFeeds.getAllItems(), menuItem);
            feedListView.setAdapter(adapter);
            feedListView.setSelection(0);
            feedListView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Positions map directly onto downloadedFeeds, because the adapter was built from its
        // getAllItems list.
        if (downloadedFeeds != null && downloadedFeeds.size() > 0) {
            RSSItem item = downloadedFeeds.getItem(position);
            if (item != null) {
                // The video check comes before the gallery check, so a feed flagged as both opens
                // videos. Both branches need at least one enclosure; items without one fall
                // through to the content screen.
                if (feedObject.isVideoGallery() && item.getEnclosures() != null && item.getEnclosures().size() > 0) {
                    // menuItem is non-null here, because populateListView sets it before it
                    // attaches this click listener. The event name is the resource string, an
                    // underscore and the key, and a null or empty key skips logging.
                    if (menuItem.getAnalyticsKey() != null && menuItem.getAnalyticsKey().isEmpty() == false) {
                        Analytics.getInstance().log(getActivity().getString(R.string.ANALYTICS_VIDEO) + "_" + menuItem.getAnalyticsKey());
                    }
                    
                    String url = item.getVideoUrl();
                    if (url != null && url.isEmpty() == false) {
                        // YouTube links are handed to AppFeatures; any other URL plays in
                        // VideoActivity, which receives the app model and the link.
                        if (Util.isYoutubeUrl(url)) {
                            AppFeatures.openYoutubeVideoWithUrl(getActivity(), url);
                        } else {
                            Intent intent = new Intent(getActivity(), VideoActivity.class);
                            intent.putExtra(VideoActivity.APP_MODEL, appModel);
                            intent.putExtra(VideoActivity.VIDEO_LINK, url);
                            getActivity().startActivity(intent);
                        }
                    } else {
                        // An enclosure with no video URL only shows a toast and opens nothing.
                        Toast.makeText(getActivity(), R.string.error_no_video_url, Toast.LENGTH_LONG).show();
                    }
                } else if (feedObject.isGallery() && item.getEnclosures() != null && item.getEnclosures().size() > 0) {
                    if (menuItem.getAnalyticsKey() != null && menuItem.getAnalyticsKey().isEmpty() == false) {
                        Analytics.getInstance().log(getActivity().getString(R.string.ANALYTICS_GALLERY) + "_" + menuItem.getAnalyticsKey());
                    }

                    Intent intent = new Intent(getActivity(), GalleryActivity.class);
                    intent.putExtra(APP_MODEL, appModel);
                    intent.putStringArrayListExtra("gallery_item", item.getEnclosureGallery());
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ContentActivity.class);
                    intent.putExtra(APP_MODEL, appModel);
                    intent.putExtra("content_item", item);
                    getActivity().startActivity(intent);
                    // Only the content screen gets the slide-in transition.
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        }
    }

    //region FeedDownloadListener
    @Override
    public String getLatestItemPubDate() {
        // Returns the raw pubdate string of item 0, or null when nothing is loaded, including
        // right after a refresh clears downloadedFeeds.
        String lastPubDate = null;
        if (downloadedFeeds != null && downloadedFeeds.size() > 0) {
            //they are sorted so most recent will always be first
            lastPubDate = downloadedFeeds.getAllItems().get(0).getPubdate();
        }

        return lastPubDate;
    }

    /**
     * A feed's own mapping takes precedence; the app config mapping is used only when the feed has
     * none, and the result is null when neither exists.
     */
    @Override
    public Mapping getAppSpecificRSSTags() {
        //if we have a special mapping just for this feed, use that.
        Mapping mapping = feedObject.getMapping();
        if (mapping == null && appModel.getAppConfig() != null) {
            //otherwise, use the mapping from the app config (it's a global overwrite for all feeds within the app)
            mapping = appModel.getAppConfig().getMapping();
        }
        return mapping;
    }

    @Override
    public void downloadingData(final int percentage) {
        // Callbacks can arrive after the view is gone or the fragment is detached, so they return
        // early; otherwise runOnUiThread posts the change, because views may only be touched on
        // the main thread.
        if (getView() == null || getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For percentage 42 the text is the downloading string followed by "42%".
                feedLoadingText.setText(feedLoadingText.getResources().getString(R.string.download_downloading) + percentage + "%");
            }
        });
    }

    @Override
    public void parsingData() {
        if (getView() == null || getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                feedLoadingText.setText(R.string.download_parsing);
            }
        });
    }

    @Override
    public void parsingError() {
        // Only the message changes here; the progress bar and the refresh button keep their
        // current state.
        if (getView() == null || getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
                                                           @Override
                                                           public void run() {
                                                               feedLoadingText.setText(R.string.download_parsing_error);
                                                           }
                                                       });
        }

    @Override
    public void loadingData() {
        if (getView() == null || getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                feedLoadingText.setText(R.string.download_loading);
            }
        });
    }

    @Override
    public void downloadSuccess(final RSSFeed feed) {
        if (getView() == null || getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                feedLoadingBar.setVisibility(View.INVISIBLE);
                // A null or empty result shows the no-data message and leaves downloadedFeeds as
                // it was, which is null after a refresh.
                if (feed != null && feed.size() > 0) {
                    //Sort the items by pubdate
                    Collections.sort(feed.getAllItems(), new Comparator<RSSItem>() {
                        @Override
                        public int compare(RSSItem itemA, RSSItem itemB) {
                            // Items with no pubdate, or whose pubdates fail to parse, are placed
                            // after the dated ones and tie with each other. This pushes undated
                            // or unreadable entries toward the end.
                            Date dateA = parsePubdate(itemA);
                            Date dateB = parsePubdate(itemB);
                            // This starting value handles an undated A: 0 against another undated
                            // item, 1 against a dated B so that A sorts after it.
                            int sortOrder = dateB == null ? 0 : 1;
                            if (dateA != null) {
                                if (dateB == null) {
                                    //if B is null, it comes after A
                                    sortOrder = -1;
                                } else {
                                    //these lines make the comparison descending, so most recent news will be first
                                    // B is compared to A, not A to B, so newer items come
                                    // first. For example, if A is newer than B, the result is
                                    // negative and A sorts ahead.
                                    sortOrder = dateB.compareTo(dateA);
                                }
                            }

                            return sortOrder;
                        }
                    });
                    // Assigned before populateListView, which reads the field rather than the
                    // parameter.
                    downloadedFeeds = feed;
                    populateListView();
                } else {
                    feedLoadingText.setText(R.string.download_no_data);
                }

                //re-enable the refresh button
                //Check if the refresh button actually exists
                if (refreshButton != null) {
                    // Refresh is re-enabled whether or not the feed had items.
                    refreshButton.setEnabled(true);
                    refreshButton.setCheckable(true);
                }
            }
        });
    }

    /**
     * The item's pubdate, or null when it has none or it does not parse.
     */
    private static Date parsePubdate(RSSItem item) {
        // Called twice for every comparison, so each item's pubdate is parsed again many times
        // during one sort. DateUtils tries Apache's default HTTP date formats.
        if (item.getPubdate() == null) return null;
        try {
            return DateUtils.parseDate(item.getPubdate());
        } catch (DateParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void downloadFailure() {
        // A failure and a cancellation show the same message and both re-enable refresh.
        if (getView() == null || getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                feedLoadingBar.setVisibility(View.INVISIBLE);
                feedLoadingText.setText(R.string.download_failed);

                //re-enable the refresh button
                //Check if the refresh button actually exists
                if (refreshButton != null) {
                    refreshButton.setEnabled(true);
                    refreshButton.setCheckable(true);
                }
            }
        });
    }

    @Override
    public void onCancelled() {
        if (getView() == null || getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                feedLoadingBar.setVisibility(View.INVISIBLE);
                feedLoadingText.setText(R.string.download_failed);

                //re-enable the refresh button
                if (refreshButton != null) {
                    refreshButton.setEnabled(true);
                    refreshButton.setCheckable(true);
                }
            }
        });
    }
    //endregion

    //region Menu
    // Save the downloads info, so on activity change, screen rotation, we don't have to re-download it
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // A null downloadedFeeds is stored as-is and restores as null, which leads to a fresh
        // download.
        savedInstanceState.putSerializable(SAVED_DOWNLOADS, downloadedFeeds);
    }

    //hook up the refresh button and drop the exit item where it does not apply
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // With an empty menu or a missing options configuration, refresh is never wired and
        // refreshButton stays null.
        if (menu == null || menu.size() < 1 || appModel == null || appModel.getOptionsMenu() == null || appModel.getOptionsMenu().getMenuItems() == null)
            return;

        // Assumes menu position i holds the item for config entry i, so the config order must
        // match the inflated menu.
        for (int i = 0; i < appModel.getOptionsMenu().getMenuItems().size(); i++) {
            LeftMenuItem menuItem = appModel.getOptionsMenu().getMenuItems().get(i);
            if (menuItem.getType() == LeftMenuItem.Type.REFRESH) {
                refreshButton = menu.getItem(i);
                if (refreshButton != null) {
                    refreshButton.setOnMenuItemClickListener(this);
                }
            }
            // this.menuItem is the fragment field, which the loop variable shadows; a null field
            // means the fragment was opened through FEED_OBJECT and no list has been populated
            // yet.
            if (this.menuItem == null && menuItem.getType() == LeftMenuItem.Type.EXIT) {
                //this item needs to be removed, it cannot apply from a normal feed entry click.
                menu.removeItem(i);
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the refresh item gets this listener, so every click counts as a refresh. Clearing
        // downloadedFeeds makes getFeed download again instead of reusing the current list.
        Analytics.getInstance().log(getString(R.string.ANALYTICS_FEED_REFRESH));
        //refresh action
        if (downloadedFeeds != null) {
            downloadedFeeds = null;
        }
        getFeed();
        return true;
    }

    //endregion

    @Override
    public void onDestroy() {
        // Releases the ad view that showAd returned in onCreateView.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    //region UI helpers
    private void showLoading() {
        // Swaps the list for the loading views and resets the message; downloadingData and the
        // other callbacks then overwrite that text.
        feedDataContainer.setVisibility(View.GONE);
        feedLoadingContainer.setVisibility(View.VISIBLE);
        feedLoadingBar.setVisibility(View.VISIBLE);
        feedLoadingText.setVisibility(View.VISIBLE);
        feedLoadingText.setText(R.string.download_start);

    }

    private void hideLoading() {
        // The opposite of showLoading: the loading views are set to GONE so they take no space and
        // the list container fills the screen.
        feedLoadingContainer.setVisibility(View.GONE);
        feedLoadingBar.setVisibility(View.GONE);
        feedLoadingText.setVisibility(View.GONE);
        feedDataContainer.setVisibility(View.VISIBLE);
    }
    //endregion
}
