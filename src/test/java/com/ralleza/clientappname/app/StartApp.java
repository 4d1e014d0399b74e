/*
 * Runs the app once outside the assertions, printing what it shows. It starts the local feed
 * server, builds the splash screen, and opens the main screen with the intent the splash started.
 * It then waits a fixed second for the first feed, prints the action-bar title, every drawer entry
 * and each feed row (or the loading text), and saves a PNG of the screen.
 */
package com.ralleza.clientappname.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralleza.clientappname.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the feed stand-in, launches the launcher as Android would,
 * lets the first feed load, prints the screen and saves it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		localhost.FeedServer.start();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Web2AppActivity main = Robolectric.buildActivity(Web2AppActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup().get();
		ListView feed = TestApp.feedList(main);
		// The one-second sleep gives the background download time to finish. idle() then runs the
		// UI work it posted. There is no polling, so a slow download leaves the adapter null.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Title: " + main.getActionBar().getTitle());
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			System.out.println("Drawer: " + text(drawer.getAdapter().getView(i, null, drawer), R.id.drawer_menu_text));
		}
		// With no adapter yet, the loading text is printed in place of the rows.
		if (feed.getAdapter() == null) {
			System.out.println("Feed: " + ((TextView) main.findViewById(R.id.feeds_loading_text)).getText());
		} else {
			for (int i = 0; i < feed.getAdapter().getCount(); i++) {
				View row = feed.getAdapter().getView(i, null, feed);
				System.out.println("Row: " + text(row, R.id.rss_list_item_text) + " | "
						+ text(row, R.id.rss_list_item_date) + " | " + text(row, R.id.rss_list_item_desc));
			}
		}

		View screen = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// Drawing into the bitmap relies on the class-level NATIVE graphics mode.
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and try-with-resources closes the file
		// even if compress throws. The quality value of 100 has no effect on PNG, which is
		// lossless.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to target/screen.png");
	}

	private static CharSequence text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText();
	}
}
