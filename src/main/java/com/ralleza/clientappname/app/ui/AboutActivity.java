/*
 * Screen showing the About section of a menu item. It reads the AppModel and LeftMenuItem from the
 * intent extras and themes the action bar. When the item carries About data, it fills the
 * container background, image, title, description, website and email through ThemeHelper. Its
 * options menu drops the refresh, bookmarks, about and exit entries.
 */
package com.ralleza.clientappname.app.ui;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralleza.clientappname.R;
import com.ralleza.clientappname.app.BaseChildActivity;
import com.ralleza.clientappname.app.model.About;
import com.ralleza.clientappname.app.model.AppModel;
import com.ralleza.clientappname.app.model.LeftMenuItem;
import com.ralleza.clientappname.app.ui.theme.ThemeHelper;

public class AboutActivity extends BaseChildActivity {

	public static final String	APP_MODEL	= "app_model";

	public static final String	MENU_ITEM	= "menu_item";

	private LeftMenuItem		menuItem	= null;
	
	private RelativeLayout aboutUsLayout;

	private ImageView aboutUsImage;

	private TextView aboutUsTitle;

	private TextView aboutUsDescription;

	private TextView aboutUsWebsite;

	private TextView aboutUsEmail;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about_us);

		Bundle extras = getIntent().getExtras();
		
		// A missing app model aborts creation with an exception; the extras bundle itself must be
		// present, since getExtras is used directly.
		if (!extras.containsKey(APP_MODEL)) {
			throw new IllegalArgumentException("AppModel be null!");
		}
		
		appModel = (AppModel) extras.getSerializable(APP_MODEL);
		
		ThemeHelper.setActionBarColors(this, appModel);
		
		// The menu item is read without a presence check and then dereferenced for its title, so
		// callers must pass MENU_ITEM.
		menuItem = (LeftMenuItem) extras.getSerializable(MENU_ITEM);
		
		setTitle(menuItem.getTitle());
		
		getActionBar().setDisplayHomeAsUpEnabled(true);

		About about = menuItem.getAbout();
		
		// Without About data the views keep their layout defaults and the fields stay null.
		if(about != null){

			aboutUsLayout = (RelativeLayout) findViewById(R.id.about_us_container);
			ThemeHelper.setBackground(aboutUsLayout, about.getParams());
			
			aboutUsImage = (ImageView) findViewById(R.id.about_us_image);
			ThemeHelper.setIcon(this, aboutUsImage, null, about.getIcon());
			
			aboutUsTitle = (TextView) findViewById(R.id.about_us_title);
			ThemeHelper.setText(aboutUsTitle, about.getTitle());
			
			aboutUsDescription = (TextView) findViewById(R.id.about_us_description);
			ThemeHelper.setText(aboutUsDescription, about.getDescription());

			aboutUsWebsite = (TextView) findViewById(R.id.about_us_website);
			ThemeHelper.setText(aboutUsWebsite, about.getWebsite());
			
			aboutUsEmail = (TextView) findViewById(R.id.about_us_email);
			ThemeHelper.setText(aboutUsEmail, about.getEmail());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Each link of the chain is checked because the options menu config is optional; an empty
		// inflated menu skips the loop entirely.
		if (menu != null && menu.size() > 0 && appModel != null && appModel.getOptionsMenu() != null && appModel.getOptionsMenu().getMenuItems() != null) {
			for (int i = 0; i < appModel.getOptionsMenu().getMenuItems().size(); i++) {
				LeftMenuItem item = appModel.getOptionsMenu().getMenuItems().get(i);
				if (item.getType() == LeftMenuItem.Type.REFRESH || item.getType() == LeftMenuItem.Type.BOOKMARKS || item.getType() == LeftMenuItem.Type.ABOUT || item.getType() == LeftMenuItem.Type.EXIT) {
					// Removes the menu entry whose id equals the config list position i, so
					// entries are matched by that numbering rather than by type.
					menu.removeItem(i);
				}

			}
		}
		// Returns true so the menu is displayed even when nothing was removed.
		return true;
	}
	
}
