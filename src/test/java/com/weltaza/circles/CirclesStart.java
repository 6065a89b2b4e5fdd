/*
 * Drives Circles through its whole lifecycle under Robolectric with native graphics, and renders
 * one Panel frame to a PNG for a person to inspect. It asserts nothing, so it fails only if a step
 * throws.
 */
package com.weltaza.circles;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts Circles the way Android does (create, start, resume), draws one frame of its Panel onto
 * a 480x800 screen and saves it as target/circles.png, then pauses and destroys the activity.
 * Run by name: mvn -B test -Dtest=CirclesStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class CirclesStart {
	@Test
	public void start() throws Exception {
		ActivityController<Circles> controller = Robolectric.buildActivity(Circles.class).create().start().resume();
		// Runs work posted to the main looper during startup, such as the ad loads that finish on
		// a later turn, before the panel is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Takes the Panel as child 0 of rl, the same layout order CirclesTest relies on, with the
		// AdView at child 1.
		Circles.Panel panel = (Circles.Panel) controller.get().rl.getChildAt(0);
		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		panel.onDraw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/circles.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		controller.pause().stop().destroy();
		System.out.println("Circles started; its first frame is in target/circles.png");
	}
}
