package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner size, which is not rebuilt here.
 */
public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
