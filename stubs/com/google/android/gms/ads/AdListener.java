// Stand-in for the ad service (com.google.android.gms.ads), which is not served here: only what Circles calls.
package com.google.android.gms.ads;

/** Told of an ad's events; does nothing unless overridden. */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
