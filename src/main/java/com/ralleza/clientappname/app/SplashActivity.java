/*
 * Runs on each launch without a layout of its own. It calls the cache check first, then either
 * shows the network alert and returns without starting anything, or parses the model, hands it to
 * Web2AppActivity and finishes so that Back does not come back here.
 */
package com.ralleza.clientappname.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralleza.clientappname.app.common.AppFeatures;
import com.ralleza.clientappname.app.handlers.AppJSONParser;
import com.ralleza.clientappname.app.model.AppModel;

/**
 * The launcher: reads the app description from the assets and opens the main screen with it.
 */
public class SplashActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppFeatures.clearCacheIfNewVersion(this);

		if (!AppFeatures.isNetworkAvailable(this)) {
			AppFeatures.showNetworkUnavailableAleartAndRestart(this);
			return;
		}

		Intent intent = new Intent(this, Web2AppActivity.class);
		intent.putExtra(AppModel.class.getName(), new AppJSONParser().parseApplication(this));
		startActivity(intent);
		finish();
	}
}
