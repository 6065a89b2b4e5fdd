// Stand-in for the ad service (com.google.android.gms.ads), which is not served here: only what Circles calls.
package com.google.android.gms.ads;

/** A banner's size. */
public class AdSize {
	/**
	 * Carries no width or height in this stub, unlike the library's full-width banner size.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
