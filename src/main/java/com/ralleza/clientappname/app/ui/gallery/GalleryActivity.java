/*
 * Shows a full-screen, swipeable pager of image links passed in the launching intent, with a
 * one-based "Image n of m" label, previous, next, close and share buttons, and an ad. onCreate
 * reads the app model and image list from the extras, wires the buttons and pager to this activity
 * as their listener, and finishes early when the list is null or empty. onPageSelected keeps
 * currentPage and shareLink in step with the pager. onClick reads both of them to move within
 * bounds or to share the current link. onDestroy releases the ad view that onCreate stored.
 */
package com.ralleza.clientappname.app.ui.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.ralleza.clientappname.R;
import com.ralleza.clientappname.app.common.AppFeatures;
import com.ralleza.clientappname.app.model.AppModel;
import com.ralleza.clientappname.app.thirdparty.Ads;
import com.ralleza.clientappname.app.thirdparty.Analytics;

import java.util.ArrayList;

public class GalleryActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Extra keys for the launching intent; BaseMenu fills both of them when it opens a gallery
	 * entry.
	 */
	public static final String APP_MODEL = "app_model";
	public static final String GALLERY_ITEM = "gallery_item";

	private AdView adView = null;

	private AppModel appModel;

	private ArrayList<String> galleryImages;
	/**
	 * Zero-based index of the page on screen; only onPageSelected changes it, and the previous and
	 * next buttons read it.
	 */
	private int currentPage = 0;
	/**
	 * Link handed to the share action; it starts as the first image and then follows the selected
	 * page.
	 */
	private String shareLink;

	private RelativeLayout galleryContainer;
	private GalleryPagerContainer galleryPagerContainer;
	private GalleryPagerAdapter galleryPagerAdapter;
	private ViewPager galleryViewPager;

	private TextView imageNoTextView;
	private ImageView closeImageView;
	private ImageView previousButton;
	private ImageView shareImageView;
	private ImageView nextButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView below, which Android
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_gallery);

		Bundle extras = getIntent().getExtras();
		// A missing app model is a hard error, unlike a missing image list, which only ends the
		// screen with a toast.
		if (!extras.containsKey(APP_MODEL)) {
			throw new IllegalArgumentException("AppModel be null!");
		}
		appModel = (AppModel) extras.getSerializable(APP_MODEL);

		galleryImages = extras.getStringArrayList(GALLERY_ITEM);
		if (galleryImages != null && galleryImages.size() > 0) {
			// UI Element
			galleryContainer = (RelativeLayout) findViewById(R.id.gallery_container);
			galleryPagerContainer = (GalleryPagerContainer) findViewById(R.id.pager_container);

			imageNoTextView = (TextView) findViewById(R.id.gallery_image_number);
			closeImageView = (ImageView) findViewById(R.id.gallery_close);
			previousButton = (ImageView) findViewById(R.id.gallery_previous);
			shareImageView = (ImageView) findViewById(R.id.gallery_share);
			nextButton = (ImageView) findViewById(R.id.gallery_next);

			// The pager opens on its first page, so the label starts at 1 and the share link at
			// index 0.
			imageNoTextView.setText("Image 1 of " + galleryImages.size());
			shareLink = galleryImages.get(0);

			closeImageView.setOnClickListener(this);
			previousButton.setOnClickListener(this);
			shareImageView.setOnClickListener(this);
			nextButton.setOnClickListener(this);

			// UI Element
			galleryPagerAdapter = new GalleryPagerAdapter(getApplicationContext(), galleryImages);
			galleryViewPager = galleryPagerContainer.getViewPager();
			galleryViewPager.setAdapter(galleryPagerAdapter);
			// Setting the limit to the page count keeps every page alive off-screen, so swiping
			// back never rebuilds one.
			galleryViewPager.setOffscreenPageLimit(galleryPagerAdapter.getCount());
			galleryViewPager.setPageMargin(15);
			galleryViewPager.setClipChildren(false);
			galleryViewPager.setOnPageChangeListener(this);

			// The returned ad view is kept so that onDestroy can release it.
			adView = Ads.getInstance().showAd(this, appModel, getWindow().getDecorView().getRootView(), adView, galleryContainer);
		} else {
			Toast.makeText(this, R.string.error_no_images, Toast.LENGTH_LONG).show();
			finish();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Empty
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Empty
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		String link = galleryImages.get(currentPage);
		// A null or empty entry leaves the previous share link in place, while the label below
		// still moves.
		if (link != null && !link.isEmpty()) {
			shareLink = link;
		}

		// Converts the index to one-based: position 2 in a list of 5 shows "Image 3 of 5".
		imageNoTextView.setText("Image " + (currentPage + 1) + " of " + galleryImages.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.gallery_close:
				finish();
				break;
			case R.id.gallery_previous:
				// Stops at the first page; pressing previous at index 0 does nothing.
				if (currentPage > 0) {
					galleryViewPager.setCurrentItem(currentPage - 1, true);
				}
				break;
			case R.id.gallery_share:
				Analytics.getInstance().log(this.getString(R.string.ANALYTICS_GALLERY_SHARE));
				AppFeatures.openShareContent(this, null, shareLink);
				break;
			case R.id.gallery_next:
				// Stops at size - 1; on the last of 5 pages (index 4), pressing next does nothing.
				if (currentPage < galleryImages.size() - 1) {
					galleryViewPager.setCurrentItem(currentPage + 1, true);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		// adView stays null when the list was empty, because onCreate finished before creating it.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

}
