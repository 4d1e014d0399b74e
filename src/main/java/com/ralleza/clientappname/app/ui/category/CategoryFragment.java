/*
 * Shows the categories of one left menu item as a list and opens the tapped category's feed in a
 * child activity. onCreateView requires both the app model and the menu item in the fragment
 * arguments. It attaches a CategoryAdapter only when the category list has entries, and adds an ad
 * whose view is destroyed in onDestroy. onCreateOptionsMenu relies on the app model stored by
 * onCreateView, and onItemClick maps a list position straight to a Feed in the same category list.
 */
package com.ralleza.clientappname.app.ui.category;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.ralleza.clientappname.R;
import com.ralleza.clientappname.app.BaseChildActivity;
import com.ralleza.clientappname.app.model.AppModel;
import com.ralleza.clientappname.app.model.Feed;
import com.ralleza.clientappname.app.model.LeftMenuItem;
import com.ralleza.clientappname.app.thirdparty.Ads;
import com.ralleza.clientappname.app.ui.feed.FeedFragment;

public class CategoryFragment extends Fragment implements AdapterView.OnItemClickListener {

    public static final String APP_MODEL = "app_model";
    public static final String MENU_ITEM = "menu_item";

    private ListView categoryListView;
    private LeftMenuItem menuItem;
    private AppModel appModel = null;
    private AdView adView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_category, container, false);

        // Both arguments are required; if either key is absent the fragment throws instead of
        // showing an empty list.
        if (!getArguments().containsKey(APP_MODEL) || !getArguments().containsKey(MENU_ITEM)) {
            throw new IllegalArgumentException("AppModel and MenuItem cannot be null!");
        }

        appModel = (AppModel)getArguments().getSerializable(APP_MODEL);
        menuItem = (LeftMenuItem)getArguments().getSerializable(MENU_ITEM);
        getActivity().setTitle(menuItem.getTitle());

        setHasOptionsMenu(true);

        categoryListView = (ListView) rootView.findViewById(R.id.rss_main_item_list);
        // With a null or empty category list, no adapter or click listener is attached, so
        // onItemClick is never called for this list.
        if (menuItem.getCategory() != null && menuItem.getCategory().size() > 0) {
            CategoryAdapter adapter = new CategoryAdapter(getActivity(), R.id.rss_main_item_list, menuItem);
            getActivity().setTitle(menuItem.getTitle());
            categoryListView.setAdapter(adapter);
            categoryListView.setSelection(0);
            categoryListView.setOnItemClickListener(this);
        }

        adView = Ads.getInstance().showAd(getActivity(), appModel, rootView, adView, categoryListView);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // remove the refresh entries from the options menu
        if (menu != null && menu.size() > 0 && appModel != null
                && appModel.getOptionsMenu() != null && appModel.getOptionsMenu().getMenuItems() != null) {
            // Menu.removeItem takes an item id, so this loop assumes the menu entries were added
            // with ids equal to their index in the options menu list.
            for (int i = 0; i < appModel.getOptionsMenu().getMenuItems().size(); i++) {
                LeftMenuItem item = appModel.getOptionsMenu().getMenuItems().get(i);
                if (item.getType() == LeftMenuItem.Type.REFRESH) {
                    menu.removeItem(i);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Because the adapter's item list is this same category list, the clicked position indexes
        // it directly.
        if (menuItem.getCategory() != null) {
            Feed item = menuItem.getCategory().get(position);
            if (item != null) {
                // The Feed travels inside a nested Bundle under "feed_object", with the app model
                // both in that bundle and as a top-level extra. Code reading the intent therefore
                // finds the Feed in that bundle, not as a direct serializable extra.
                Intent i = new Intent(getActivity(), BaseChildActivity.class);
                i.putExtra("fragment_name", FeedFragment.class.getName());
                Bundle extras = new Bundle();
                extras.putSerializable("app_model", appModel);
                extras.putSerializable("feed_object", item);

                i.putExtra("app_model", appModel);
                i.putExtra("feed_object", extras);
                getActivity().startActivity(i);
                // Called right after startActivity, so the slide animation applies to this
                // transition.
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }
}
