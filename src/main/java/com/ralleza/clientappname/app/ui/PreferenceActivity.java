/*
 * Settings screen built from the activity_preferences resource. It holds the zoom flag read by
 * ContentActivity and a second flag under the key mabalizer. It themes the action bar from the
 * AppModel extra and closes when Up is pressed.
 */
package com.ralleza.clientappname.app.ui;

import android.os.Bundle;
import android.preference.Preference;
import android.view.MenuItem;

import com.ralleza.clientappname.R;
import com.ralleza.clientappname.app.model.AppModel;
import com.ralleza.clientappname.app.ui.theme.ThemeHelper;

public class PreferenceActivity extends android.preference.PreferenceActivity {

	public static final String	APP_MODEL			= "app_model";

	// Option names
	public static final String	PREFERENCE_ZOOM		= "zoom";

	public static final String	PREFERENCE_MOBALIZER= "mabalizer";

	private AppModel			appModel			= null;

	@Override
	public void onCreate(Bundle instance) {
		super.onCreate(instance);
		addPreferencesFromResource(R.layout.activity_preferences);

		Bundle extras = getIntent().getExtras();

		// Throws only when extras exist but lack the app model.
		if (extras != null && !extras.containsKey(APP_MODEL)) {
			throw new IllegalArgumentException("AppModel be null!");
		}

		appModel = (AppModel) extras.getSerializable(APP_MODEL);

		ThemeHelper.setActionBarColors(this, appModel);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		Preference zoomPreference = findPreference(PREFERENCE_ZOOM);

		Preference mobalizePreference = findPreference(PREFERENCE_MOBALIZER);

		// Both preferences default to true, matching the true fallback ContentActivity uses when
		// it reads zoom.
		zoomPreference.setDefaultValue(true);

		mobalizePreference.setDefaultValue(true);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue = false;
		switch (item.getItemId()) {
			// Up finishes the activity instead of navigating to a parent, returning to whichever
			// screen opened it.
			case android.R.id.home:
				finish();
				retValue = true;
				break;
			default:
				retValue = super.onOptionsItemSelected(item);
				break;
		}
		return retValue;
	}
}
