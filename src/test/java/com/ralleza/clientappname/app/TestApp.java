package com.ralleza.clientappname.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.Window;
import android.widget.ListView;

import com.ralleza.clientappname.R;
import com.ralleza.clientappname.app.handlers.FileHandler;
import com.ralleza.clientappname.app.model.AppModel;
import com.ralleza.clientappname.app.ui.ContentActivity;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

/**
 * Test helpers: a fresh process for each test, the app started as Android starts it, and waits
 * for the feed downloads that run on background threads.
 */
public class TestApp {

	/** Starts the feed stand-in and forgets what an earlier test's process held. */
	public static void freshProcess() throws Exception {
		localhost.FeedServer.start();
		Field instance = FileHandler.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** The intent with which the launcher opens the main screen. */
	public static Intent mainIntent() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		return shadowOf(splash).getNextStartedActivity();
	}

	public static AppModel model() {
		return (AppModel) mainIntent().getSerializableExtra(AppModel.class.getName());
	}

	public static Web2AppActivity startMain() {
		return Robolectric.buildActivity(Web2AppActivity.class, mainIntent()).setup().get();
	}

	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The feed list of a screen, once its feed has loaded. */
	public static ListView feedList(Activity activity) throws InterruptedException {
		final ListView list = (ListView) activity.findViewById(R.id.feeds_data_listview);
		waitUntil(() -> list.getAdapter() != null && list.isShown());
		return list;
	}

	/** The content screen of the first story, opened from the main screen's feed. */
	public static ContentActivity firstStory() throws InterruptedException {
		Web2AppActivity main = startMain();
		shadowOf(feedList(main)).performItemClick(0);
		return open(ContentActivity.class, next(main));
	}

	/** The options menu as the window builds it, with the activity's fragments' changes. */
	public static Menu optionsMenu(Activity activity) {
		Menu menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu;
	}

	public static void click(Menu menu, String title) {
		((RoboMenu) menu).findMenuItem(title).click();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void clickDrawer(Activity main, int position) {
		shadowOf((ListView) main.findViewById(R.id.left_drawer)).performItemClick(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
