/*
 * Renders RSS items as list rows showing a thumbnail, title, date and shortened description,
 * styled by the feed-item params of the menu item's feed. getView picks a thumbnail link through a
 * chain of fallbacks and loads it with Picasso through a cropping transformation. When no link is
 * found or thumbnails are hidden, it removes the thumbnail column and widens the data area
 * instead. It also changes the RSSItem objects it shows: the chosen link is written back as the
 * item's media thumbnail, and descriptions are shortened once, tracked in editCache.
 */
package com.ralleza.clientappname.app.ui.feed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.ralleza.clientappname.R;
import com.ralleza.clientappname.app.common.Util;
import com.ralleza.clientappname.app.model.Feed;
import com.ralleza.clientappname.app.model.LeftMenuItem;
import com.ralleza.clientappname.app.model.rss.RSSItem;
import com.ralleza.clientappname.app.model.ui.Params;
import com.ralleza.clientappname.app.ui.theme.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends ArrayAdapter<RSSItem> {

    private Activity activity;
    private List<RSSItem> feed;
    private LeftMenuItem menuItem;
    private Feed feedObject;

    /**
     * Holds the identity hash codes of items whose description has already been shortened, so
     * later getView calls for the same row don't shorten the shortened text again.
     */
    private ArrayList<Integer> editCache = new ArrayList<Integer>();

    public FeedAdapter(Activity activity, int textViewResourceId, List<RSSItem> items, LeftMenuItem menuItem) {
        super(activity, textViewResourceId, items);
        this.activity = activity;
        this.feed = items;
        this.menuItem = menuItem;
        // feedObject may be null; getView then skips background styling and passes null params to
        // the text setters.
        this.feedObject = menuItem.getFeed();
    }

    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.list_item_feed, parent, false);

        boolean isThumbHidden = false;
        // Stays empty unless the feed defines a thumbnail, which lets the fallback chain below
        // move on to the item's own images.
        String overridenThumbnail = "";

        Params titleParams = null;
        Params dateParams = null;
        Params descParams = null;

        if (feedObject != null && feedObject.getFeedItems() != null) {
            ThemeHelper.setBackground(rowView, feedObject.getFeedItems().getParams());

            if (feedObject.getFeedItems().getThumbnail() != null) {
                isThumbHidden = feedObject.getFeedItems().getThumbnail().isHidden();
                overridenThumbnail = feedObject.getFeedItems().getThumbnail().getUrl();
            }

            titleParams = feedObject.getFeedItems().getTitle();
            dateParams = feedObject.getFeedItems().getDate();
            descParams = feedObject.getFeedItems().getDescription();
        }

        RSSItem item = feed.get(position);
        RelativeLayout thumbnailContainer = (RelativeLayout) rowView.findViewById(R.id.rss_list_item_img_layout);
        ImageView thumbnail = (ImageView) rowView.findViewById(R.id.rss_list_item_thumbnail);
        RelativeLayout dataContainer = (RelativeLayout) rowView.findViewById(R.id.rss_list_item_data_layout);
        TextView title = (TextView) rowView.findViewById(R.id.rss_list_item_text);
        TextView date = (TextView) rowView.findViewById(R.id.rss_list_item_date);
        TextView description = (TextView) rowView.findViewById(R.id.rss_list_item_desc);

        // Links are tried in this order: the feed-level override, the item's media thumbnail, an
        // image URL extracted from the description HTML, one from the content HTML, the feed icon,
        // and finally the menu item icon.
        if (!isThumbHidden) {
            // overridden thumbnail
            String link = overridenThumbnail;
            if (link == null || link.isEmpty()) {
                // thumbnail
                link = item.getMediaThumbnail();
                if (link == null || link.isEmpty()) {
                    // image from description
                    link = Util.getImageUrlFromHtml(feed.get(position).getDescription());
                    if (link == null || link.isEmpty()) {
                        // image from content
                        link = Util.getImageUrlFromHtml(feed.get(position).getContent());
                        if (link == null || link.isEmpty()) {
                            // image from icon
                            if (feedObject != null && feedObject.getIcon() != null) {
                                link = feedObject.getIcon().getUrl();
                            } else if (menuItem.getIcon() != null) {
                                link = menuItem.getIcon().getUrl();
                            }
                        }
                    }
                }
            }

            if (link != null && !link.isEmpty()) {
                // Writing the link back means a later call for this item stops at the
                // media-thumbnail step. For example, if the link came from the description, the
                // next call with no override finds it there and does not parse the HTML again.
                item.setMediaThumbnail(link);
                Picasso.with(activity)
                        .load(link)
                        .transform(new Transformation() {

                            @Override
                            public Bitmap transform(Bitmap source) {

                                // Only images taller than 1.5 times their width are cropped. A
                                // 100x200 source gives 200 > 150, so it is cut to the top 100x100.
                                // A 100x140 source stays 100x140.
                                double sourceWidth = source.getWidth();
                                double sourceHeight = source.getHeight();
                                int destWidth  = (int)sourceWidth;
                                int destHeight = (int)sourceHeight;

                                if (sourceHeight > sourceWidth*1.5) {
                                    // the bitmap would be very long, cut it to "square"
                                    destHeight = destWidth;
                                }

                                // crop from the top-left corner
                                Bitmap result = Bitmap.createBitmap(source, 0, 0, destWidth, destHeight);

                                // When the dimensions are unchanged, createBitmap can return the
                                // source itself, which must not be recycled because it is the
                                // bitmap being returned.
                                if (result != source) {
                                    source.recycle();
                                }

                                return result;
                            }

                            @Override
                            public String key() {
                                return "square()";
                            }
                        })
                        .placeholder(R.drawable.splash_logo)
                        .noFade()
                        .into(thumbnail);

            } else {
                // No usable link was found, so the thumbnail column is hidden and the text area
                // takes the whole row width.
                thumbnailContainer.setVisibility(View.GONE);
                ThemeHelper.fillParentWithTotalWeight(rowView, dataContainer);
            }
        } else {
            // Thumbnails are hidden by the feed params, so the same collapsed layout is used
            // without looking up any link.
            thumbnailContainer.setVisibility(View.GONE);
            ThemeHelper.fillParentWithTotalWeight(rowView, dataContainer);
        }

        // title
        ThemeHelper.setText(title, item.getTitle(), titleParams);

        // date
        if (item.getPubdate() != null && item.getPubdate().trim().length() > 0) {
            ThemeHelper.setText(date, item.getPubdate().replace("+0000", ""), dateParams);
        } else {
            date.setVisibility(View.GONE);
        }

        // description
        if (item.getDescription() != null && item.getDescription().trim().length() > 0) {
            // The shortened text replaces the item's description, so the check keeps each item
            // from being shortened more than once across repeated getView calls.
            if (!editCache.contains(System.identityHashCode(item))) {
                item.setDescription(Util.getShortenDescription(item.getDescription()));
                editCache.add(System.identityHashCode(item));
            }

            ThemeHelper.setText(description, item.getDescription(), descParams);
        } else {
            description.setVisibility(View.GONE);
        }

        return rowView;
    }

}
