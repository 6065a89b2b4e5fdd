/*
 * Tests Circles end to end by starting the activity with its preferences written first. Each test
 * then feeds touches at frame points and draws frames. It checks the results through pixels,
 * played sounds, private Panel fields read by reflection, started intents, saved preferences and
 * the interstitial log. The helpers build on one another: press is a down and an up, page presses
 * an arrow and then draws, and soundAt checks what a single down plays.
 */
package com.weltaza.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/**
 * What Circles does, started as Android starts it. Touches are given in screen coordinates for
 * points of the 480x800 frame; frames are drawn by handing Panel.onDraw a Canvas over a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CirclesTest {
	// Frame points at rest, angle 0: inside the plane's (outer, index 0) shifted box and the bike's
	// (inner, index 6) box; the buttons and arrows.
	static final int OUTER_X = 420, OUTER_Y = 420, INNER_X = 190, INNER_Y = 435;
	static final int SPEED_X = 415, BUTTON_Y = 120, MORE_X = 50, LEFT_X = 60, RIGHT_X = 420, ARROW_Y = 750;

	ActivityController<Circles> controller;
	Circles circles;
	Circles.Panel panel;
	SharedPreferences prefs;
	Bitmap screen;

	@Before
	public void startWithSets() {
		start(0);
	}

	void start(int setsSaved) {
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Circles.Panel.PREFS_NAME, Context.MODE_PRIVATE);
		prefs.edit().putInt("ss", setsSaved).putBoolean("sound", false).commit();
		controller = Robolectric.buildActivity(Circles.class).create().start().resume();
		// Runs posted main-looper work, such as the ad load callbacks, so the interstitial counts
		// as loaded once the test begins.
		shadowOf(Looper.getMainLooper()).idle();
		circles = controller.get();
		panel = (Circles.Panel) circles.rl.getChildAt(0);
		DisplayMetrics metrics = circles.getResources().getDisplayMetrics();
		// The bitmap matches the screen's pixel size, which touch and pixel scale frame points to.
		screen = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Scales a 480x800 frame point to the screen: on a 320-pixel-wide screen, frame x 420 becomes
	 * 420 * 320 / 480 = 280.
	 */
	void touch(int action, int frameX, int frameY) {
		long now = SystemClock.uptimeMillis();
		panel.onTouchEvent(MotionEvent.obtain(now, now, action, frameX * screen.getWidth() / 480f,
				frameY * screen.getHeight() / 800f, 0));
	}

	void press(int frameX, int frameY) {
		touch(MotionEvent.ACTION_DOWN, frameX, frameY);
		touch(MotionEvent.ACTION_UP, frameX, frameY);
	}

	void draw(int frames) {
		for (int i = 0; i < frames; i++) {
			panel.onDraw(new Canvas(screen));
		}
	}

	/** Stops the spin with the speed button, so frame points stay on the same pictures. */
	void stop() {
		// Following the cycle the speed test checks (0.02, 0.04, 0.08, 0.0), four presses from
		// start leave the spin at 0.0.
		for (int i = 0; i < 4; i++) press(SPEED_X, BUTTON_Y);
	}

	/** Presses an arrow and draws until the carousel is at rest again. */
	void page(int arrowX) {
		press(arrowX, ARROW_Y);
		draw(56);
	}

	/** The sound a down at a frame point plays on the next frame, or 0. */
	int soundAt(int frameX, int frameY) {
		// Clearing first means only this call's playback is seen; the ids are checked in a fixed
		// order, so if more than one played, the first of plane, bike and sheep is returned.
		shadowOf(panel.soundPool).clearPlayed();
		touch(MotionEvent.ACTION_DOWN, frameX, frameY);
		draw(1);
		// The up is sent after the frame, so the next down is a new touch.
		touch(MotionEvent.ACTION_UP, frameX, frameY);
		for (int id : new int[] {R.raw.plane, R.raw.bike, R.raw.sheep}) {
			if (shadowOf(panel.soundPool).wasResourcePlayed(id)) return id;
		}
		return 0;
	}

	int pixel(int frameX, int frameY) {
		// Integer division rounds down, so a frame point maps to the pixel at or above-left of its
		// scaled spot.
		return screen.getPixel(frameX * screen.getWidth() / 480, frameY * screen.getHeight() / 800);
	}

	Object field(String name) throws Exception {
		Field field = Circles.Panel.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(panel);
	}

	int shown() {
		// InterstitialAd logs one line under this tag for each show that finds the ad loaded, so
		// the count is the number of interstitials shown.
		return ShadowLog.getLogsForTag("InterstitialAd").size();
	}

	@Test
	public void startsFullScreenWithPicturesSoundsAdsAndSettings() throws Exception {
		// Set to true before start to check that start replaces it with the saved preference,
		// which start wrote as false.
		MyApp.soundOn = true;
		start(0);
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
		assertTrue(circles.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((circles.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(circles.rl.getChildAt(1) instanceof AdView);
		Bitmap[] pictures = (Bitmap[]) field("circle");
		int[] sounds = (int[]) field("sounds");
		// Each of the 54 pictures must be decoded, and each sound loaded to a nonzero id.
		for (int i = 0; i < 54; i++) {
			assertNotNull("picture " + i, pictures[i]);
			assertNotEquals("sound " + i, 0, sounds[i]);
		}
		assertFalse(MyApp.soundOn);
		// backOn ends up true even though no preference was written for it.
		assertTrue(MyApp.backOn);
	}

	@Test
	public void drawsTheCarouselAndTurnsIt() {
		draw(1);
		// At rest, the top strip is black, the bottom corner shows a non-black backdrop, and three
		// disc colors sit at fixed frame points.
		assertEquals(Color.BLACK, pixel(240, 20));
		int backdrop = pixel(20, 790);
		assertNotEquals(Color.BLACK, backdrop);
		assertEquals(Color.MAGENTA, pixel(465, 410));
		assertEquals(Color.YELLOW, pixel(410, 339));
		assertEquals(Color.BLUE, pixel(284, 479));
		// The plane's picture over its disc.
		assertNotEquals(Color.MAGENTA, pixel(375, 410));
		// No left arrow on the first set, the right one on it.
		assertEquals(backdrop, pixel(58, 780));
		assertEquals(Color.YELLOW, pixel(415, 780));
		// Sixty frames at the starting speed turn the carousel far enough that the magenta disc
		// leaves that point.
		draw(60);
		assertNotEquals(Color.MAGENTA, pixel(465, 410));
	}

	@Test
	public void aTapOnAPicturePlaysItsSound() {
		assertEquals(R.raw.plane, soundAt(OUTER_X, OUTER_Y));
		assertEquals(R.raw.bike, soundAt(INNER_X, INNER_Y));
		// A finger held down over three frames plays the sound once.
		shadowOf(panel.soundPool).clearPlayed();
		// Only the down is sent, so the finger stays over the plane for all three frames.
		touch(MotionEvent.ACTION_DOWN, OUTER_X, OUTER_Y);
		draw(3);
		assertEquals(1, shadowOf(panel.soundPool).getResourcePlaybacks(R.raw.plane).size());
	}

	@Test
	public void theSpeedButtonDoublesTheSpinThenStopsAndRestarts() throws Exception {
		double[] cycle = {0.02, 0.04, 0.08, 0.0, 0.01};
		// Each press moves circle_speed one step along a repeating cycle: it doubles twice, then
		// stops, then restarts at 0.01.
		for (double speed : cycle) {
			press(SPEED_X, BUTTON_Y);
			assertEquals(speed, (double) field("circle_speed"), 1e-9);
		}
	}

	@Test
	public void theMoreButtonOpensTheStore() {
		press(MORE_X, BUTTON_Y);
		Intent intent = shadowOf(circles).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample Studio"), intent.getData());
	}

	@Test
	public void theArrowsPageToTheNextAndPreviousSet() {
		stop();
		page(RIGHT_X);
		// After one page right, the outer picture plays the sheep, and the count of sets shown, 1,
		// is already saved as ss.
		assertEquals(R.raw.sheep, soundAt(OUTER_X, OUTER_Y));
		assertEquals(1, MyApp.sets_shown);
		assertEquals(1, prefs.getInt("ss", 0));
		page(LEFT_X);
		assertEquals(R.raw.plane, soundAt(OUTER_X, OUTER_Y));
		// Paging back counts as another set shown, so ss reaches 2 even though the plane's set is
		// the first.
		assertEquals(2, prefs.getInt("ss", 0));
	}

	@Test
	public void theInterstitialShowsAtTheFiftiethSetAndOnBackAndIsLoadedAgain() {
		start(49);
		// Pressing right at 49 makes 50 sets shown, which shows the interstitial at once; idle
		// then runs the posted reload, so the back press can show it a second time before
		// finishing.
		press(RIGHT_X, ARROW_Y);
		assertEquals(50, MyApp.sets_shown);
		assertEquals(1, shown());
		shadowOf(Looper.getMainLooper()).idle();
		circles.onBackPressed();
		assertEquals(2, shown());
		assertTrue(circles.isFinishing());
	}

	@Test
	public void pauseSavesTheSetsAndResumeReadsThemBack() {
		MyApp.sets_shown = 7;
		// Pause writes MyApp.sets_shown to ss, and resume reads it back over whatever the field
		// holds.
		controller.pause();
		assertEquals(7, prefs.getInt("ss", 0));
		MyApp.sets_shown = 0;
		controller.resume();
		assertEquals(7, MyApp.sets_shown);
		controller.pause().stop().destroy();
	}

	@Test
	public void theOuterHitBoxIsShiftedAndTheInnerOneIsNot() {
		stop();
		// Inside the plane's tile but short of its shifted box, in x and in y; past the tile but
		// inside the box.
		assertEquals(0, soundAt(365, 420));
		assertEquals(0, soundAt(420, 365));
		assertEquals(R.raw.plane, soundAt(470, 470));
		// For the bike at the same x, frame y 431 is inside its box and 427 is not.
		assertEquals(R.raw.bike, soundAt(186, 431));
		assertEquals(0, soundAt(186, 427));
	}

	@Test
	public void theArrowsStopAtTheFirstAndLastSet() {
		// Left on the first set changes nothing; after five pages right, a further right press is
		// ignored.
		press(LEFT_X, ARROW_Y);
		assertEquals(0, MyApp.sets_shown);
		for (int i = 0; i < 5; i++) page(RIGHT_X);
		assertEquals(5, MyApp.sets_shown);
		press(RIGHT_X, ARROW_Y);
		assertEquals(5, MyApp.sets_shown);
	}

	@Test
	public void aSetIsCountedOnlyAtRest() {
		press(RIGHT_X, ARROW_Y);
		draw(1);
		// This press comes one frame after the first, while the carousel still moves, so it is
		// ignored and only one set is counted.
		press(RIGHT_X, ARROW_Y);
		assertEquals(1, MyApp.sets_shown);
	}

	@Test
	public void noInterstitialUpToFortySets() {
		start(39);
		// At 40 sets shown no interstitial appears, unlike at 50.
		press(RIGHT_X, ARROW_Y);
		assertEquals(40, MyApp.sets_shown);
		assertEquals(0, shown());
	}
}
