/*
 * Classifies the current display for layout code: it reads the window width in pixels, sorts the
 * device into one of four phone or tablet, portrait or landscape codes, and converts dp to pixels.
 * Failures in the width and orientation lookups are swallowed and fall back to 0 and
 * PHONE_PORTRAIT.
 */
package com.ralleza.clientappname.app.ui.theme;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;

public class Screen {

    public static final int PHONE_PORTRAIT = 1;
    public static final int PHONE_LANDSCAPE = 2;
    public static final int TABLET_PORTRAIT = 3;
    public static final int TABLET_LANDSCAPE = 4;

    /**
     * Returns 0 if the window manager or display lookup throws, so callers should treat a
     * non-positive width as unknown.
     */
    public static int getScreenWidthInPixels(Activity activity) {
        int width = 0;
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            // 1.Obtain screen Parameters (screen width)
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        }
        catch (Exception e) {}
        return width;
    }

    public static int getOrientation(Activity activity) {
        // Phone portrait is the fallback: it covers a phone held upright, any orientation value
        // other than portrait or landscape, and any exception.
        int orientation = PHONE_PORTRAIT;
        try {
            Configuration config = activity.getResources().getConfiguration();
            int res = config.orientation;
            boolean isTable = isTablet(activity);
            if(res == Configuration.ORIENTATION_LANDSCAPE
                    && !isTable) {
                orientation = PHONE_LANDSCAPE;
            }

            else if(res == Configuration.ORIENTATION_PORTRAIT &&
                    isTable) {
                orientation = TABLET_PORTRAIT;
            }

            else if(res == Configuration.ORIENTATION_LANDSCAPE
                    && isTable) {
                orientation = TABLET_LANDSCAPE;
            }
        }
        catch (Exception e) {}
        return orientation;

    }

    /**
     * Masks out the size bits of screenLayout and compares them, so both large and extra-large
     * screens count as tablets.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * Returns the pixels for the given dp, truncated; 10 at density 2.0 gives 20.
     */
    public static int getPxFromDp(Context context, int dp) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                r.getDisplayMetrics());
    }
}
