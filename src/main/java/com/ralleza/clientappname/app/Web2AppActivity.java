/*
 * Hosts the main screen, configured from an AppModel passed in the launch intent. onCreate reads
 * that model, colours the action bar, takes ad and analytics keys and the feedback email from its
 * config, starts the Analytics and Ads singletons, then builds a DrawerMenu from the left menu and
 * top bar. Title changes, option items and toggle state go through that drawer. Back pops the
 * fragment back stack, and once it is empty exits only on a second press within four seconds.
 */
package com.ralleza.clientappname.app;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.ralleza.clientappname.R;
import com.ralleza.clientappname.app.common.AppFeatures;
import com.ralleza.clientappname.app.model.AppConfig;
import com.ralleza.clientappname.app.model.AppModel;
import com.ralleza.clientappname.app.thirdparty.Ads;
import com.ralleza.clientappname.app.thirdparty.Analytics;
import com.ralleza.clientappname.app.ui.menus.DrawerMenu;
import com.ralleza.clientappname.app.ui.theme.ThemeHelper;

public class Web2AppActivity extends BaseActivity {
	public static String TAG = "Web2App";

	protected DrawerMenu drawerMenu = null;
	protected String mFeedbackEmail = "";

	protected String mAdsKey = "";
	protected String mAnalyticsKey = "";

	/** This is the time when the user pressed back */
	private long lastBackPressTime = 0;	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Bundle extras = getIntent().getExtras();
		// getExtras() returns null when the intent has no extras, and a missing model leaves
		// appModel null, so the calls below throw; callers must put the AppModel under its class
		// name.
		appModel = (AppModel) extras
				.getSerializable(AppModel.class.getName());
		
		ThemeHelper.setActionBarColors(this, appModel);

		TAG = AppFeatures.getApplicationName(this);
		AppConfig appConfig = appModel.getAppConfig();
		// Without a config the three values stay empty strings, and those empty keys are still
		// handed to the init calls below.
		if(appConfig != null) {
			if(appModel.getAppConfig().getAd() != null) {
				mAdsKey = appModel.getAppConfig().getAd().getKey();
			}
			mAnalyticsKey = appModel.getAppConfig().getAnalyticsKey();
			mFeedbackEmail = appModel.getAppConfig().getFeedbackEmail();
		}

		Analytics.getInstance().init(this, mAnalyticsKey);
		Ads.getInstance().init(mAdsKey);

		drawerMenu = new DrawerMenu(this, appModel.getLeftMenu(), appModel.getTopBar());

		// Runs only on a fresh start, not on recreation; each such start bumps the stored rate-us
		// counter, and the prompt appears from the sixth one.
		if (savedInstanceState == null) {
			drawerMenu.onNullSavedInstance();
			AppFeatures.rateApp(this);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		drawerMenu.onPrepareOptionsMenu(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (drawerMenu.getDrawerToggle().onOptionsItemSelected(item))
			return true;
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void setTitle(CharSequence title) {
		drawerMenu.setTitle(title);
		getActionBar().setTitle(title);
	}

	/**
	 * When using the ActionBarDrawerToggle, you must call it during
	 * onPostCreate()
	 * and onConfigurationChanged()...
	 */

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred
		drawerMenu.getDrawerToggle().syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		drawerMenu.getDrawerToggle().onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		FragmentManager fm = getFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();
		if (fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
			ft.commit();
		} else {
			// lastBackPressTime starts at 0, so the first press always warns; a press at 10000 ms
			// then one at 12500 ms gives 10000 < 8500, false, so the app exits.
			if (lastBackPressTime < System.currentTimeMillis() - 4000) {
				Toast.makeText(this, "Press back again to exit!",
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				Analytics.getInstance().log(getString(R.string.ANALYTICS_MENU_BACK_EXIT));
				finish();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		Analytics.getInstance().exit(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
