/*
 * Keeps process-wide static state: the three settings flags, and the count of sets shown, which is
 * saved as "ss".
 */
package com.weltaza.circles;

import android.app.Application;

/**
 * The application, named in the manifest. Holds the settings read by Circles and the count of
 * sets shown, which spaces the interstitials.
 */
public class MyApp extends Application {
	public static boolean soundOn, backOn, autoOn;
	public static int sets_shown;
}
