/*
 * Builds list rows for the categories of one left menu item. Each row is freshly inflated, looked
 * up by position in the menu item's category list, and styled through ThemeHelper with the feed's
 * background params, its title text and its icon. CategoryFragment creates this adapter and uses
 * the same positions to open the selected feed.
 */
package com.ralleza.clientappname.app.ui.category;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralleza.clientappname.R;
import com.ralleza.clientappname.app.model.Feed;
import com.ralleza.clientappname.app.model.LeftMenuItem;
import com.ralleza.clientappname.app.ui.theme.ThemeHelper;

public class CategoryAdapter  extends ArrayAdapter<Feed> {

    private Activity activity;
    private LeftMenuItem menuItem;

    public CategoryAdapter(Activity activity, int textViewResourceId, LeftMenuItem menuItem) {
        // The adapter's item list is the menu item's category list, so a row position indexes
        // straight into it, here and in CategoryFragment.onItemClick.
        super(activity, textViewResourceId, menuItem.getCategory());
        this.activity = activity;
        this.menuItem = menuItem;
    }

    /**
     * convertView is ignored, so a new row is inflated on every call instead of reusing a recycled
     * one.
     */
    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.list_item_category, parent, false);

        TextView textView = (TextView) rowView.findViewById(R.id.rss_list_item_text);
        RelativeLayout imageContainer = (RelativeLayout) rowView.findViewById(R.id.rss_list_item_img_layout);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.rss_list_item_thumbnail);

        Feed item = menuItem.getCategory().get(position);
        // A null feed, or a feed with no feed-item params, gets the layout's default look with no
        // text or icon set.
        if (item != null && item.getFeedItems() != null) {

            ThemeHelper.setBackground(rowView, item.getFeedItems().getParams());
            ThemeHelper.setRowWithIconAndTitle(activity, rowView, item.getText(), textView, item.getIcon(), imageContainer, imageView);
        }

        return rowView;
    }
}
