/*
 * Builds the left navigation drawer from a LeftMenu model: a themed list of menu items inside the
 * activity's drawer layout, plus an action bar toggle that opens and closes it. Tapping a row runs
 * BaseMenu.selectMenuItem and then closes the drawer. The toggle shows drawerTitle while the
 * drawer is open and title while it is closed. It also invalidates the options menu, so
 * onPrepareOptionsMenu can hide the option items while the drawer is open. The public methods are
 * entry points for the host activity.
 */
package com.ralleza.clientappname.app.ui.menus;

import android.content.Context;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralleza.clientappname.R;
import com.ralleza.clientappname.app.Web2AppActivity;
import com.ralleza.clientappname.app.model.LeftMenu;
import com.ralleza.clientappname.app.model.LeftMenuItem;
import com.ralleza.clientappname.app.model.ui.TopBar;
import com.ralleza.clientappname.app.ui.theme.ThemeHelper;

public class DrawerMenu extends BaseMenu {

    /**
     * Title shown while the drawer is closed; setTitle updates it, while drawerTitle keeps the
     * activity title from construction.
     */
    private CharSequence title;
    private CharSequence drawerTitle;

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;

    private DrawerItemClickListener listener = null;
    private DrawerListAdapter adapter = null;

    public DrawerMenu(Web2AppActivity activity, LeftMenu leftMenu, TopBar topBar) {
        super(activity, leftMenu.getMenuItems());

        drawerTitle = activity.getTitle();
        title = drawerTitle;

        // Left Drawer Menu Items
        drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawerList = (ListView) activity.findViewById(R.id.left_drawer);
        // The colours and width come from the menu model's theme parameters.
        ThemeHelper.setBackground(drawerList, leftMenu.getParams());
        ThemeHelper.setDrawerMenuWidth(this.activity, drawerList, leftMenu);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // The adapter reads menuItems, which the superclass constructor has already set.
        adapter = new DrawerListAdapter();
        drawerList.setAdapter(adapter);

        listener = new DrawerItemClickListener();
        drawerList.setOnItemClickListener(listener);

        // enable ActionBar app icon to behave as action to toggle nav drawer
        activity.getActionBar().setDisplayHomeAsUpEnabled(true);
        // Enabling the home button and home-as-up makes the action bar icon respond, so the toggle
        // below can use it.
        activity.getActionBar().setHomeButtonEnabled(true);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, topBar.getDrawerIcon(), R.string.drawer_open,
                R.string.drawer_close) {

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            public void onDrawerClosed(View view) {
                DrawerMenu.this.activity.getActionBar().setTitle(title);
                // invalidateOptionsMenu triggers onPrepareOptionsMenu, which shows or hides the
                // option items for the new drawer state.
                DrawerMenu.this.activity.invalidateOptionsMenu();
            }

            /**
             * Called when a drawer has settled in a completely open state.
             */
            public void onDrawerOpened(View drawerView) {
                DrawerMenu.this.activity.getActionBar().setTitle(drawerTitle);
                DrawerMenu.this.activity.invalidateOptionsMenu();
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Opens the first menu entry as if its row were tapped, which also closes the drawer.
     */
    public void onNullSavedInstance() {
        listener.selectItem(0);
    }

    public void onPrepareOptionsMenu(Menu menu) {
        boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);

        // Hide all left menu in option menu when drawer open
        menu.setGroupVisible(Menu.NONE, !drawerOpen);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return drawerToggle;
    }

    private class DrawerItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }

        /**
         * Runs the menu action first and then closes the drawer; both row taps and
         * onNullSavedInstance come through here.
         */
        private void selectItem(int position) {
            selectMenuItem(position);
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    private class DrawerListAdapter extends ArrayAdapter<LeftMenuItem> {

        public DrawerListAdapter() {
            super(activity, R.layout.list_item_drawer, menuItems);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and themes it from the item's parameters, text and
            // icon.
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.list_item_drawer, parent, false);

            TextView textView = (TextView) rowView.findViewById(R.id.drawer_menu_text);
            RelativeLayout imageContainer = (RelativeLayout) rowView.findViewById(R.id.drawer_menu_icon_layout);
            ImageView imageView = (ImageView) rowView.findViewById(R.id.drawer_menu_icon);

            // Row 0 is drawn as selected, which matches the first entry that onNullSavedInstance
            // opens.
            if (position == 0) {
                rowView.setSelected(true);
            }

            LeftMenuItem item = menuItems.get(position);
            // A null entry in the list produces an unthemed row instead of an exception.
            if (item != null) {
                ThemeHelper.setBackground(rowView, item.getParams());
                ThemeHelper.setRowWithIconAndTitle(activity, rowView, item.getText(), textView, item.getIcon(), imageContainer, imageView);
            }

            return rowView;
        }
    }
}
