package com.dalveza.bhujmandir.swaminarayanpuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import com.dalveza.bhujmandir.swaminarayanpuzzle.googleplay.AccomplishmentsOutbox;
import com.google.android.gms.games.Games;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the tests: the app's image folder, a picture, touches and waiting. */
final class TestSupport {

	private TestSupport() {
	}

	static BaseApplication app() {
		return (BaseApplication) RuntimeEnvironment.getApplication();
	}

	/** The folder the app keeps its images in, as SplashActivity names it. */
	static File imageFolder() {
		return new File(Environment.getDataDirectory() + "/data/" + app().getPackageName() + "/"
				+ app().getString(R.string.app_name) + "/");
	}

	/** A picture whose quarters differ, set as the image to play. */
	static Bitmap usePicture(int size) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < size; x++) {
			for (int y = 0; y < size; y++) {
				bitmap.setPixel(x, y, Color.rgb(x * 255 / size, y * 255 / size, 128));
			}
		}
		app().imageBitmap = bitmap;
		return bitmap;
	}

	/** Clears the outbox's flags and scores and the Games stand-in's memory. */
	static void resetAccomplishments() throws IllegalAccessException {
		for (Field field : AccomplishmentsOutbox.class.getFields()) {
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == boolean.class) {
				field.setBoolean(null, false);
			} else if (Modifier.isStatic(field.getModifiers()) && field.getType() == int.class) {
				field.setInt(null, 0);
			}
		}
		Games.Achievements.unlocked.clear();
		Games.Leaderboards.scores.clear();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Idles the main looper until the condition holds, while background work runs for real. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			idle();
		}
	}

	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static MotionEvent touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, x, y, 0);
	}

	/** Stops a game's wall-clock Timer and sets the seconds that it has counted. */
	static void playedFor(Activity game, int seconds) throws ReflectiveOperationException {
		game.getClass().getMethod("stopTimer").invoke(game);
		idle();
		Field field = game.getClass().getDeclaredField("runningTime");
		field.setAccessible(true);
		field.setInt(game, seconds);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws ReflectiveOperationException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}
}
