/*
 * Runs the splash until it queues an intent, starts MainActivity from that same intent, and then
 * walks and draws its window. Native graphics mode is what makes drawing to a Canvas produce real
 * pixels for the saved PNG.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle;

import static com.dalveza.bhujmandir.swaminarayanpuzzle.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric: the launcher activity, then the screen it opens. Prints
 * the main menu's views and saves a screenshot as target/main-menu.png. Not part of the test
 * suite; run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = nextStarted(splash);
		System.out.println("SplashActivity opened " + next.getComponent().getShortClassName());
		// Built from the splash's own intent, so any extras the splash set reach the menu as they
		// would on a device.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		View root = main.getWindow().getDecorView();
		print(root.findViewById(android.R.id.content), "");
		// The decor view has been laid out by setup, so its size gives the size of the screenshot.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/main-menu.png")) {
			// PNG is lossless, so the quality argument has no effect.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/main-menu.png");
	}

	/**
	 * Prints depth first, one line per view, indented two spaces per level. "(button)" marks any
	 * view that has a click listener, whatever its class.
	 */
	private static void print(View view, String indent) {
		String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof android.widget.TextView ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text
				+ (view.hasOnClickListeners() ? " (button)" : ""));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
