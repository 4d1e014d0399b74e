package com.ralleza.clientappname.app;

import android.app.Fragment;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.ralleza.clientappname.R;
import com.ralleza.clientappname.app.model.AppModel;

/**
 * A screen below the main one, closed by Up. Started with "fragment_name", it shows that fragment
 * in content_frame, with the "feed_object" bundle as its arguments.
 */
public class BaseChildActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String fragmentName = getIntent().getStringExtra("fragment_name");
		if (fragmentName != null) {
			FrameLayout contentFrame = new FrameLayout(this);
			contentFrame.setId(R.id.content_frame);
			setContentView(contentFrame);
			appModel = (AppModel) getIntent().getSerializableExtra("app_model");

			if (savedInstanceState == null) {
				Fragment fragment = Fragment.instantiate(this, fragmentName, getIntent().getBundleExtra("feed_object"));
				getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
