/*
 * Adds the configured options-menu entries to the activity's menu and routes taps through
 * BaseMenu.selectMenuItem. initMenu gives each entry its list index as the item id, so
 * onMenuItemClick can pass that id straight through as the position.
 */
package com.ralleza.clientappname.app.ui.menus;

import android.view.Menu;
import android.view.MenuItem;

import com.ralleza.clientappname.R;
import com.ralleza.clientappname.app.BaseActivity;
import com.ralleza.clientappname.app.model.LeftMenuItem;
import com.ralleza.clientappname.app.model.OptionsMenu;

public class OptionMenu extends BaseMenu implements MenuItem.OnMenuItemClickListener {

	private Menu menu = null;

	public OptionMenu(BaseActivity activity, OptionsMenu optionsMenu) {
		super(activity, optionsMenu.getMenuItems());
		this.activity = activity;
	}

	/**
	 * A null menu adds nothing. Each entry gets group Menu.NONE and an order equal to its index,
	 * so the items appear in list order.
	 */
	public void initMenu(Menu defaultMenu) {
		this.menu = defaultMenu;
		if (menu != null) {
			for (int i = 0; i < menuItems.size(); i++) {
				LeftMenuItem itemModel = menuItems.get(i);
				MenuItem item = menu.add(Menu.NONE, i, i, itemModel.getTitle());
				setIcon(item, itemModel);
				// Flagged entries go on the action bar when there is space and otherwise stay in
				// the overflow.
				if (itemModel.showIfRoom()) {
					item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
				}
				item.setOnMenuItemClickListener(this);
			}
		}
	}

	private void setIcon(MenuItem item, LeftMenuItem itemModel) {
		// Only these types get an icon; any other type shows its title alone.
		if (itemModel.getType() == LeftMenuItem.Type.REFRESH) {
			item.setIcon(R.drawable.ic_menu_refresh);
		} else if (itemModel.getType() == LeftMenuItem.Type.SHARE) {
			item.setIcon(android.R.drawable.ic_menu_share);
		} else if (itemModel.getType() == LeftMenuItem.Type.BOOKMARKS) {
			item.setIcon(android.R.drawable.btn_star);
		} else if (itemModel.getType() == LeftMenuItem.Type.SETTINGS) {
			item.setIcon(android.R.drawable.ic_menu_preferences);
		} else if (itemModel.getType() == LeftMenuItem.Type.FEEDBACK) {
			item.setIcon(android.R.drawable.ic_dialog_email);
		} else if (itemModel.getType() == LeftMenuItem.Type.ABOUT) {
			item.setIcon(android.R.drawable.ic_menu_info_details);
		} else if (itemModel.getType() == LeftMenuItem.Type.EXIT) {
			item.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		selectMenuItem(item.getItemId());
		// After the shared action runs, the activity still receives its normal callback for the
		// same item.
		return activity.onOptionsItemSelected(item);
	}
}
