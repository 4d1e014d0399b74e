package com.ralleza.clientappname.app.ui.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the gallery's ViewPager. Children are not clipped, so the page margins show the
 * neighbouring images.
 */
public class GalleryPagerContainer extends FrameLayout {

	private ViewPager viewPager;

	public GalleryPagerContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClipChildren(false);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ViewPager getViewPager() {
		return viewPager;
	}
}
