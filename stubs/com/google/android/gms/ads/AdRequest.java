// Stand-in for the ad service (com.google.android.gms.ads), which is not served here: only what Circles calls.
package com.google.android.gms.ads;

/** A request for one ad; it carries nothing here. */
public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
