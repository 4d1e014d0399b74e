package com.ralleza.clientappname.app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.ralleza.clientappname.R;
import com.ralleza.clientappname.app.handlers.FileHandler;
import com.ralleza.clientappname.app.model.rss.RSSFeed;
import com.ralleza.clientappname.app.model.rss.RSSItem;
import com.ralleza.clientappname.app.thirdparty.Analytics;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class AppFeatures {

	public static final String SHARE_PLAY_LINK = "https://play.google.com/store/apps/details?id=";
	public static final String SHARE_TITLE = "Share";
	public static final String SHARE_UNAVAILABLE = "There is no share client installed.";
	public static final String YOUTUBE_MOBILE_URL = "http://m.youtube.com/watch?v=";

	public static String SHARE_TEXT = "I am using ? Android App by Sample Studio.";

	public static String SHARE_TEXT_CONTENT = " Shared using ? Android App by Sample Studio.";

	private static final String RATE_US_TAG = "rate_us";
	private static final String RATE_US_COUNTER = "rate_us_count";

	private static final String VERSION_TAG = "Version";

	private static AlertDialog mRateAppAlert = null;
	private static AlertDialog mNetworkUnavailableAlert = null;

	public static String getApplicationName(Context context) {
		String applicationName = "";
		try {
			ApplicationInfo applicationInformation = context
					.getPackageManager()
					.getApplicationInfo(context.getPackageName(), 0);
			applicationName = (String) (applicationInformation != null ? context
					.getPackageManager().getApplicationLabel(
							applicationInformation) : "Unknown");
			return applicationName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getApplicationVersionName(Context context) {
		String version = "";
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			version = pInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public static int getApplicationVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionCode = pInfo.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static void openYoutubeVideoWithUrl(Context context, String url) {
		String videoId = Util.getYoutubeVideoId(url);
		if (videoId != null && !videoId.isEmpty()) {
			openVideoWithUrl(context, YOUTUBE_MOBILE_URL + videoId);
		}
	}

	public static void openVideoWithUrl(Context context, String url) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(i);
	}
	
	public static void openShare(Context context) {
		String shareText = SHARE_TEXT.replace("?",
				AppFeatures.getApplicationName(context));
		share(context, shareText, shareText);
	}

	public static void openShareContent(Context context, String sharetitle, String shareUrl) {
		String title = "";
		if(sharetitle != null){
			title = sharetitle;
			if(title.length() > 40) {
				title = title.substring(0, 37) + "...";
			}
			title = title + " ";
		}
		
		String subject = title + SHARE_TEXT_CONTENT.replace("?", AppFeatures.getApplicationName(context));
		String shareText = title + shareUrl + SHARE_TEXT_CONTENT.replace("?",AppFeatures.getApplicationName(context));
		share(context, subject, shareText);
	}

	public static void openFeedbackEmail(Context context,
			String feedbackEmailId) {
		if (feedbackEmailId != null && !feedbackEmailId.isEmpty()) {
			String subject = context.getString(R.string.email_subject);

			String message = "\n\n\n\n-----------------do not edit below-----------------\n\n";
			message += "Application: " + AppFeatures.getApplicationName(context) + "\n";
			message += ", Package Name: " + context.getPackageName() + "\n";
			message += ", Version Name: "
					+ AppFeatures.getApplicationVersionName(context) + "\n";
			message += ", Version Code: "
					+ AppFeatures.getApplicationVersionCode(context);

			email(context, feedbackEmailId, subject, message);
		}
	}

	public static void share(Context context, String subject, String text) {
		if (context != null) {
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, text);
			try {
				context.startActivity(Intent.createChooser(intent, SHARE_TITLE));
			} catch (final ActivityNotFoundException e) {
				Toast.makeText(context, SHARE_UNAVAILABLE, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	public static void email(Context context, String emailId, String subject,
			String body) {
		if (context != null) {
			final Intent i = new Intent(Intent.ACTION_SENDTO);
			i.setData(Uri.parse("mailto:" + emailId));
			i.putExtra(Intent.EXTRA_SUBJECT, subject);
			i.putExtra(Intent.EXTRA_TEXT, body);
			try {
				context.startActivity(i);
			} catch (final ActivityNotFoundException e) {
				Toast.makeText(context,
						context.getString(R.string.email_no_client_app),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public static Bitmap checkIfIconPresentInAssets(Context context, String media) {
		String fileName = null;
		if (media != null) {
			String fileString[] = media.split("/");
			fileName = fileString[fileString.length - 1];
		}
		return loadBitmapFromAsset(context, fileName);
	}

	public static Bitmap loadBitmapFromAsset(Context context, String fileName) {
		Bitmap bitmap = null;
		if (fileName != null) {			
			InputStream is = null;		
			try {				
				try {
					is = context.getAssets().open(fileName);
					bitmap = BitmapFactory.decodeStream(is);
				} catch (FileNotFoundException ex) {
					// ignore
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		return bitmap;
	}

	public static void bookmark(Context context, RSSItem bookmark, boolean bookmarkAdd) {
		RSSFeed bookmarks = FileHandler.getInstance(context)
				.getAllBookmarks();
		if (bookmarks == null) {
			bookmarks = new RSSFeed();
			bookmarks.setTitle(context.getString(R.string.bookmarks_title));
		}
		if (bookmarkAdd) {
			if (bookmarks.size() < 50) {
				Analytics.getInstance().log(context.getString(R.string.ANALYTICS_CONTENT_ADD_BOOKMARK));
				bookmarks.addItem(bookmark);
				FileHandler.getInstance(context).saveBookmarks(bookmarks);
				Toast.makeText(context, R.string.bookmarks_saved_success,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context,
						R.string.bookmarks_limit, Toast.LENGTH_SHORT).show();
			}
		} else {
			Analytics.getInstance().log(context.getString(R.string.ANALYTICS_CONTENT_REMOVE_BOOKMARK));
			bookmarks.removeItem(bookmark);
			FileHandler.getInstance(context).saveBookmarks(bookmarks);
			Toast.makeText(context, R.string.bookmarks_delete_success,
					Toast.LENGTH_SHORT).show();
		}
	}

	public static void rateApp(final Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean rateAppNever = prefs.getBoolean(RATE_US_TAG, false);

		if (!rateAppNever) {
			int rateUsCounter = prefs.getInt(RATE_US_COUNTER, 0);
			rateUsCounter++;

			final Editor editor = prefs.edit();
			editor.putInt(RATE_US_COUNTER, rateUsCounter);
			editor.commit();

			if (rateUsCounter > 5) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(R.string.rate_us_text);

				// Add action buttons
				builder.setPositiveButton(R.string.rate_now,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								editor.putBoolean(RATE_US_TAG, true);
								editor.commit();
								Intent intent = new Intent(
										Intent.ACTION_VIEW);
								intent.setData(Uri
										.parse("market://details?id="
												+ context.getPackageName()));
								context.startActivity(intent);
							}
						});
				builder.setCancelable(false);
				builder.setNegativeButton(R.string.rate_dont_ask,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								editor.putBoolean(RATE_US_TAG, true);
								editor.commit();
							}
						});
				builder.setNeutralButton(R.string.rate_later,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								editor.putInt(RATE_US_COUNTER, 0);
								editor.commit();
							}
						});
				mRateAppAlert = builder.create();
				mRateAppAlert.show();
			}
		}

	}

	public static void clearCacheIfNewVersion(Context context) {
		try {
			PackageInfo pInfo;

			pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			String version = pInfo.versionName;
			String versionMsg = VERSION_TAG + version;

			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(context);
			boolean clearCache = prefs.getBoolean(versionMsg, false);

			if (!clearCache) {
				FileHandler.getInstance(context).clearCache();

				final Editor editor = prefs.edit();
				editor.putBoolean(versionMsg, true);
				editor.commit();
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public static void showNetworkUnavailableAleartAndRestart(final Activity activity) {
		if(mNetworkUnavailableAlert == null || mNetworkUnavailableAlert.getOwnerActivity() != activity) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(activity.getString(R.string.error_connect));
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.OK,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							if (mRateAppAlert != null) {
								mRateAppAlert.cancel();
							}
							mNetworkUnavailableAlert = null;
							activity.finish();
						}
					});
			mNetworkUnavailableAlert = builder.create();
			mNetworkUnavailableAlert.setOwnerActivity(activity);
		}
		mNetworkUnavailableAlert.show();	
	}
	
	public static void showNetworkUnavailableToast(Context context) {
		Toast.makeText(context, context.getString(R.string.error_connect),
				Toast.LENGTH_LONG).show();
	}

	public static boolean isNetworkAvailable(final Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	 }
}
