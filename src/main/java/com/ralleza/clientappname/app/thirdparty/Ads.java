/*
 * Lazily created banner-ad helper. init stores the ad unit id. showAd finds the ads_layout
 * container, has ThemeHelper place it against the content view, then builds a smart banner,
 * requests an ad and adds the banner to the container. init must run before showAd, or no banner
 * is built.
 */
package com.ralleza.clientappname.app.thirdparty;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ralleza.clientappname.R;
import com.ralleza.clientappname.app.model.AppModel;
import com.ralleza.clientappname.app.ui.theme.ThemeHelper;

public class Ads {

	public static Ads instance = null;

	private String addId = null;
	
	public static Ads getInstance(){
		if(instance == null){
			instance = new Ads();
		}
		return instance;
	}
	
	public void init(String addId){
		this.addId = addId;
	}
	
	/**
	 * Returns the ad view that was shown, or the given one when none was; the caller keeps it to
	 * destroy it.
	 */
	public AdView showAd(Activity activity, AppModel appModel, View rootView, AdView adView, View contentView){
		RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.ads_layout);
		// A banner is tried only when the root view holds ads_layout and the config carries an ad
		// entry; otherwise the passed view comes back unchanged.
		if(layout != null && appModel.getAppConfig() != null && appModel.getAppConfig().getAd() != null){
			ThemeHelper.setAdLayout(activity, contentView, layout, appModel.getAppConfig().getAd());
			return getInstance().showBannerAdd(activity, adView, layout);
		}
		return adView;
	}

	public AdView showBannerAdd(Activity activity, AdView mAdView, RelativeLayout layout) {

		// An unset or empty unit id skips the banner and returns the caller's view, so whatever
		// AdView the caller held is kept.
		if(addId == null || addId.equals(""))
			return mAdView;
		
		mAdView = new AdView(activity);
		mAdView.setAdSize(AdSize.SMART_BANNER);
		mAdView.setAdUnitId(addId);
		
		showAdd(mAdView, layout);
		return mAdView;
	}

	private void showAdd(AdView mAdView, RelativeLayout layout) {

		if (layout != null) {
			// The request registers the emulator as a test device; the banner is added to the
			// layout right after loading starts.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			mAdView.loadAd(adRequest);
			layout.addView(mAdView);
		}
	}

}
