/*
 * Routes every in-page navigation through loadCheckMobalizer, which prefixes the URL with
 * MOBALIZER_LINK when the mabalizer preference is on, and hands YouTube URLs to AppFeatures
 * instead. On a load error it retries the link given at construction once, then shows
 * CONTENT_ERROR.
 */
package com.ralleza.clientappname.app.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralleza.clientappname.app.common.AppFeatures;
import com.ralleza.clientappname.app.common.Util;

public class WebviewClient extends WebViewClient {

	public static final String MOBALIZER_LINK = "http://www.google.com/gwt/x?u=";
	public static final String CONTENT_ERROR = "<h3>Error</h3>There is some problem, please try again.";

	private Context context;
	private WebView webView;
	private String orignalLink;
	
	/**
	 * Set by the first error, so the retry happens only once per client; every later error shows
	 * the error text.
	 */
	private boolean linkTried = false;
	
	public WebviewClient(Context context, WebView webView, String orignalLink) {
		this.context = context;
		this.webView = webView;
		this.orignalLink = orignalLink;
	}
	
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    public void onPageFinished(WebView view, String url) {

    }

    /**
     * Whichever branch runs, the WebView is made visible afterwards so the retried page or the
     * error text can be seen.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        if (!linkTried) {
            linkTried = true;
    		loadCheckMobalizer(view, orignalLink);
         } else {
        	 webView.loadData(CONTENT_ERROR, "text/html", "UTF-8");
         }

         webView.setVisibility(View.VISIBLE);          
    }

    /**
     * Returning true tells the WebView not to load the URL itself, because this method has already
     * started a load or passed a YouTube URL on.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
  	  if(Util.isYoutubeUrl(url))
 	  {
 		  AppFeatures.openYoutubeVideoWithUrl(context, url);
 	  }
 	  else 
 	  {
 		 loadCheckMobalizer(view, url);
 	  }
  	 
  	  return true;
	}
	
	private void loadCheckMobalizer(WebView view, String url) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		// A missing preference counts as enabled.
		boolean useMobalizer = preferences.getBoolean("mabalizer", true);
		// The prefix check prevents wrapping twice: a URL X becomes MOBALIZER_LINK followed by X,
		// and a URL that already starts with the prefix is loaded unchanged. The URL is appended
		// without encoding.
		if (useMobalizer && !url.startsWith(MOBALIZER_LINK)) {
			view.loadUrl(MOBALIZER_LINK+url);
		} else {
			view.loadUrl(url);
		}
	}
}
