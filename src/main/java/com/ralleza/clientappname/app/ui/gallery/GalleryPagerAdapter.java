/*
 * Builds pages only when the pager asks. instantiateItem creates an ImageView and starts an
 * asynchronous Picasso load that shows the splash logo until the image arrives. It adds the view
 * to the container and returns the view itself as the page key, which destroyItem later removes.
 */
package com.ralleza.clientappname.app.ui.gallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.ralleza.clientappname.R;

import java.util.ArrayList;

/**
 * One page per image URL, each an ImageView that Picasso loads.
 */
public class GalleryPagerAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<String> images;

	public GalleryPagerAdapter(Context context, ArrayList<String> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity is enough because each page's key is its own ImageView.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Picasso.with(context)
				.load(images.get(position))
				.placeholder(R.drawable.splash_logo)
				.into(imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
