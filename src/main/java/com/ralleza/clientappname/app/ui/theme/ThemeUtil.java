/*
 * Turns theme strings into drawables and gravity values for ThemeHelper. getStates maps pressed,
 * activated and selected states to colours, with the empty state set as fallback; getGravity maps
 * an alignment name to a Gravity constant.
 */
package com.ralleza.clientappname.app.ui.theme;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;

public class ThemeUtil {
    public static StateListDrawable getStates(String normal, String pressed,
                                              String selected) {
        StateListDrawable states = new StateListDrawable();
        try {
            states.addState(new int[]{android.R.attr.state_pressed},
                    new ColorDrawable(Color.parseColor(pressed)));
            states.addState(new int[]{android.R.attr.state_activated},
                    new ColorDrawable(Color.parseColor(selected)));
            states.addState(new int[]{android.R.attr.state_selected},
                    new ColorDrawable(Color.parseColor(selected)));
        } catch (Exception e) {}
        // Added last and outside the catch, so the normal colour is present even if pressed or
        // selected fail to parse, while a bad normal colour throws to the caller.
        states.addState(new int[]{},
                new ColorDrawable(Color.parseColor(normal)));
        return states;
    }

    /**
     * Anything other than "center" or "right", including null, gives LEFT.
     */
    public static int getGravity(String gravity) {
        int align = Gravity.LEFT;
        try {
            if(gravity.equals("center")) {
                align = Gravity.CENTER;
            } else if(gravity.equals("right")) {
                align = Gravity.RIGHT;
            }
        } catch (Exception e) {}
        return align;
    }
}
