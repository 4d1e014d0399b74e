/*
 * Applies theme model objects to Android views: text, colours, alignment, icons, ad placement,
 * drawer width and action bar colours. Every setText overload ends in the String-plus-Params
 * version, and backgrounds go through setBackground, which builds state lists with ThemeUtil.
 * Icons load from bundled assets or through Picasso with the splash logo as placeholder. Many
 * methods catch every exception and return quietly, so a malformed colour or missing view leaves a
 * view partly styled. Row helpers hide an absent title or icon and widen the remaining view with
 * fillParentWithTotalWeight.
 */
package com.ralleza.clientappname.app.ui.theme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralleza.clientappname.R;
import com.ralleza.clientappname.app.common.AppFeatures;
import com.ralleza.clientappname.app.model.AppModel;
import com.ralleza.clientappname.app.model.LeftMenu;
import com.ralleza.clientappname.app.model.ui.Ad;
import com.ralleza.clientappname.app.model.ui.Icon;
import com.ralleza.clientappname.app.model.ui.Params;
import com.ralleza.clientappname.app.model.ui.Text;

public class ThemeHelper {
    /**
     * The title is shown only when it has non-empty text and its params are absent or not hidden;
     * otherwise the title is removed and the icon view takes the full row width. When no icon is
     * set, the title takes the full width instead.
     */
    public static void setRowWithIconAndTitle(Context context, View rootView, Text title, TextView titleView, Icon iconTheme, View iconView, ImageView icon) {
        if(title != null &&
                title.getText() != null && !title.getText().isEmpty()
                && (title.getParams() == null || ( title.getParams() != null && !title.getParams().isHidden())) ) {
            setText(titleView, title);
        } else {
            titleView.setVisibility(View.GONE);
            fillParentWithTotalWeight(rootView, iconView);
        }
        if(!setThumnailIcon(context, iconView, icon, iconTheme)) {

            fillParentWithTotalWeight(rootView, titleView);
        }

    }

    /**
     * Returns true only when a non-empty URL is found and the load starts without an exception;
     * the container is hidden when the icon is null, hidden or has no URL, and left as it was when
     * an exception is thrown.
     */
    public static boolean setThumnailIcon(Context context, View iconContainer, ImageView icon, Icon iconTheme) {
        try {
            if(iconTheme != null && !iconTheme.isHidden()) {
                if(iconTheme.getUrl() != null &&
                        !iconTheme.getUrl().isEmpty()) {
                    // With ignoreLocal set, the URL is fetched directly; otherwise a bundled asset
                    // matching the URL is tried first and the network load is the fallback.
                    if(iconTheme.ignoreLocal()) {
                        Picasso.with(context)
                                .load(iconTheme.getUrl())
                                .placeholder(R.drawable.splash_logo)
                                .into(icon);
                    } else {
                        Bitmap assetImg =
                                AppFeatures.checkIfIconPresentInAssets(context, iconTheme.getUrl());
                        if(assetImg != null) {
                            icon.setImageBitmap(assetImg);
                        } else {
                            Picasso.with(context)
                                    .load(iconTheme.getUrl())
                                    .placeholder(R.drawable.splash_logo)
                                    .into(icon);
                        }
                    }
                    return true;
                } else {
                    iconContainer.setVisibility(View.GONE);
                }
            } else {
                iconContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {}
        return false;
    }

    /**
     * Gives the child zero width with weight 100 out of a weight sum of 100, so in a horizontal
     * row it takes all the weighted space. If row is not a LinearLayout the cast throws and
     * nothing changes.
     */
    public static void fillParentWithTotalWeight(View row, View child) {
        try {
            LinearLayout rootRow = (LinearLayout) row;
            rootRow.setWeightSum(100);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 100);
            child.setLayoutParams(param);
        } catch (Exception e) {}
    }


    /**
     * Nothing happens when ad is null. Both views must already hold RelativeLayout params, and
     * content is placed relative to the view with id ads_layout. Any alignment other than TOP,
     * including null, puts the ad at the bottom with content above it.
     */
    public static void setAdLayout(Context context, View content, RelativeLayout adLayout, Ad ad) {
        try {
            if (ad != null) {
                RelativeLayout.LayoutParams paramContent = (RelativeLayout.LayoutParams) content.getLayoutParams();
                RelativeLayout.LayoutParams paramAdLayout = (RelativeLayout.LayoutParams) adLayout.getLayoutParams();

                if (ad.getAdAlignment() != null && ad.getAdAlignment() == Ad.AdAlignment.TOP) {
                    paramContent.addRule(RelativeLayout.BELOW, R.id.ads_layout);
                    paramAdLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    paramContent.addRule(RelativeLayout.ABOVE, R.id.ads_layout);
                    paramAdLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                content.setLayoutParams(paramContent);
                adLayout.setLayoutParams(paramAdLayout);

                adLayout.setVisibility(View.VISIBLE);
                setBackground(adLayout, ad.getParams());
            }
        }catch (Exception e) {}

    }


    /**
     * The drawer width is a percentage of screen width chosen by orientation code; for example a
     * 1080-pixel phone in portrait with a width of 75 gives 810 pixels. When the width is unknown
     * (0) or the percentage yields 0, the params are left unchanged, and a null theme is absorbed
     * by the catch.
     */
    public static void setDrawerMenuWidth(Activity activity, View drawerLayout, LeftMenu theme) {
        try {
            int w = Screen.getScreenWidthInPixels(activity);
            int orientation = Screen.getOrientation(activity);
            int newWidth = 0;
            if(w > 0) {
                if(orientation == Screen.TABLET_PORTRAIT)
                    newWidth = (int) ((double) w * theme.getWidthTablet() / 100);
                else if(orientation == Screen.TABLET_LANDSCAPE)
                    newWidth = (int) ((double) w * theme.getWidthTabletLandscape() / 100);
                else if(orientation == Screen.PHONE_LANDSCAPE)
                    newWidth = (int) ((double) w * theme.getWidthLandscape() / 100);
                else
                    newWidth = (int) ((double) w * theme.getWidth() / 100);

            }

            if(newWidth > 0) {
                ViewGroup.LayoutParams params = drawerLayout.getLayoutParams();
                params.width = newWidth;

            }
        } catch (Exception e) {}
    }


    /**
     * With a pressed colour present, a state list of normal, pressed and selected colours is set,
     * through setBackground on API 16 and later and setBackgroundDrawable below it; otherwise only
     * the normal colour is applied. A null style or an unparseable normal colour leaves the
     * background unchanged.
     */
    @SuppressLint("NewApi")
    public static void setBackground(View view, Params style) {
        try {
            if(style.getBackgroundColorPressed() != null) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(ThemeUtil.getStates(
                            style.getBackgroundColor(),
                            style.getBackgroundColorPressed(),
                            style.getBackgroundColorSelected()));
                } else {
                    view.setBackgroundDrawable(ThemeUtil.getStates(
                            style.getBackgroundColor(),
                            style.getBackgroundColorPressed(),
                            style.getBackgroundColorSelected()));
                }
            } else {
                view.setBackgroundColor(Color.parseColor(style.getBackgroundColor()));
            }
        } catch (Exception e){

        }
    }

    /**
     * Sets only the text with no styling, since the style passed on is null.
     */
    public static void setText(TextView tv, String str) {
        setText(tv, str, null);
    }

    /**
     * The background from style is applied first; a null style is absorbed by setBackground's
     * catch, and then the text's own params style it.
     */
    public static void setText(TextView tv, Text text, Params style) {
        setBackground(tv, style);
        setText(tv, text);
    }

    public static void setText(TextView tv, Text text) {
        if(text != null)
            setText(tv, text.getText(), text.getParams());
    }

    /**
     * A null view or text returns with nothing changed. The steps run in order inside one catch,
     * so an unparseable text colour also skips the gravity and the hidden check. Gravity joins the
     * horizontal alignment with vertical centring; for "right" it is RIGHT | CENTER_VERTICAL.
     */
    public static void setText(TextView tv, String text, Params style) {
        if(tv == null) return;
        if(text == null) return;
        try {
            tv.setText(text);
            if(style != null) {
                tv.setTextColor(Color.parseColor(style.getTextColor()));
                tv.setGravity(ThemeUtil.getGravity(style.getTextAlign()) | Gravity.CENTER_VERTICAL);
                if(style.isHidden())
                    tv.setVisibility(View.GONE);
            }
        } catch (Exception e) {}
    }


    /**
     * Hides the image when the icon is hidden; with a null or empty URL the image view is left as
     * it was. Loading goes straight through Picasso, without the asset check that setThumnailIcon
     * makes.
     */
    public static void setIcon(Activity activity, ImageView imageView, ProgressBar progressBar, Icon icon) {
        try {
            if(imageView != null && icon != null) {
                if(icon.isHidden()) {
                    imageView.setVisibility(View.GONE);
                } else {
                    if(icon.getUrl() != null &&
                        !icon.getUrl().isEmpty()) {
                        Picasso.with(activity)
                                .load(icon.getUrl())
                                .placeholder(R.drawable.splash_logo)
                                .into(imageView);
                    }
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Each step has its own catch, so a missing action bar or a bad colour in one step does not
     * stop the others.
     */
    public static void setActionBarColors(Activity activity, AppModel app) {

        // Replace the action bar icon with a transparent drawable
        try {
            activity.getActionBar().setIcon(new ColorDrawable(activity.getResources().getColor(android.R.color.transparent)));
        } catch (Exception e) {}

        try {
            activity.getActionBar().setBackgroundDrawable(
                    new ColorDrawable(Color.parseColor(app.getTopBar().getBgColor())));

            activity.getActionBar().setDisplayShowTitleEnabled(false);
            activity.getActionBar().setDisplayShowTitleEnabled(true);
        } catch (Exception e) {}

        try {
            // The title view is found through the platform id name action_bar_title, resolved at
            // run time; if no such view is found, the call fails in the catch and the text colour
            // is left unchanged.
            int titleId = Resources.getSystem().getIdentifier(
                    "action_bar_title", "id", "android");
            TextView actionbarTitle = (TextView) activity.findViewById(titleId);
            actionbarTitle.setTextColor(Color.parseColor(app.getTopBar().getTextColor()));

        } catch (Exception e) {}

    }
}
