// Stand-in for the ad service (com.google.android.gms.ads), which is not served here: only what Circles calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * A full-screen ad. A load finishes a little later on the main thread; show() logs that the ad is
 * shown and closes it at once, so it must be loaded again before the next show.
 */
public class InterstitialAd {
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Closes at once and logs, unlike the library, which shows a full-screen ad that the user
	 * closes.
	 */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		Log.i("InterstitialAd", "interstitial shown");
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
