/*
 * Drives the app's shell screens under Robolectric (splash, main menu, settings, mode and
 * grid-size pickers) by clicking real views and reading the intents each screen queues. It checks
 * what is carried across screens: the GAMEMODE and RowColCount extras, and the saved vibration and
 * music settings. Music state lives in static fields of BaseApplication and BaseActivity, so the
 * tests rely on Robolectric's main looper being advanced by hand (advance, idle, waitFor) before
 * they assert anything.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle;

import static com.dalveza.bhujmandir.swaminarayanpuzzle.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.Switch;
import android.widget.TextView;

import com.dalveza.bhujmandir.swaminarayanpuzzle.util.AppConstants;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.SettingsPreferences;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

	/**
	 * The shadow player's static media info carries over between tests, so clearing it here stops
	 * one test's provider from reaching the next.
	 */
	@After
	public void tearDown() {
		ShadowMediaPlayer.resetStaticState();
	}

	@Test
	public void splashCopiesTheBundledImagesThenOpensTheMainMenu() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The splash copies its images off the main thread, so this polls while idling the looper.
		// peekNextStartedActivity leaves the intent queued, which lets nextStarted below still
		// read it.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

		assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// Every asset under existimages must turn up byte for byte in the app's image folder, and
		// the bundle is expected to hold exactly three.
		String[] assets = splash.getAssets().list("existimages");
		assertEquals(3, assets.length);
		for (String name : assets) {
			try (InputStream in = splash.getAssets().open("existimages/" + name)) {
				assertArrayEquals(in.readAllBytes(), Files.readAllBytes(new File(imageFolder(), name).toPath()));
			}
		}
	}

	@Test
	public void mainMenuOpensEachScreenAndBackFinishes() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);

		main.findViewById(R.id.play).performClick();
		assertEquals(SelectGameModeActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		// The shadow vibrator records the last requested duration, so this proves that the play
		// click vibrated for 75 ms.
		assertEquals(75, shadowOf(vibrator).getMilliseconds());
		main.findViewById(R.id.setting).performClick();
		assertEquals(SettingsActivity.class.getName(), nextStarted(main).getComponent().getClassName());

		// The ad is still loaded after the settings click, so that click did not show it. Showing
		// the ad clears its loaded flag, so the flag going false after the About click proves the
		// interstitial was shown there.
		InterstitialAd ad = field(main, "interstitial");
		assertTrue(ad.isLoaded());
		main.findViewById(R.id.about).performClick();
		assertEquals(AboutActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		assertFalse("the interstitial was shown", ad.isLoaded());

		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void settingsSwitchesAreSavedAndHonoured() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		Switch vibration = settings.findViewById(R.id.switch_vibration);
		// Vibration starts enabled; the click below turns it off and saves the change through
		// SettingsPreferences.
		assertTrue(vibration.isChecked());

		vibration.performClick();
		assertFalse(SettingsPreferences.getVibration(settings));
		// A fresh main menu reads the saved preference, so its play click must not vibrate.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.play).performClick();
		assertFalse(shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

		// Gives every data source a 200 ms duration and no preparation delay, so the shadow player
		// can prepare and play at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		BaseApplication.playSound();
		((Switch) settings.findViewById(R.id.switch_music)).performClick();
		assertFalse(SettingsPreferences.getMusicEnableDisable(settings));
		assertFalse(BaseApplication.player.isPlaying());
	}

	@Test
	public void musicPlaysInTheForegroundAndStopsInTheBackground() {
		// The background-tracking state is static, so it is reset here. The next start is then
		// seen as the app coming back to the foreground.
		BaseActivity.runningActivity.clear(); // as in a new process
		BaseActivity.isAppWentToBg = true;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The foreground/background check is posted with this delay, so the looper must run past
		// it before the player state changes.
		advance(BaseActivity.BACKGROUND_CHECK_DELAY);
		assertTrue(BaseApplication.player.isPlaying());

		controller.pause().stop();
		advance(BaseActivity.BACKGROUND_CHECK_DELAY);
		assertFalse(BaseApplication.player.isPlaying());

		controller.start();
		advance(BaseActivity.BACKGROUND_CHECK_DELAY);
		assertTrue(BaseApplication.player.isPlaying());
	}

	@Test
	public void eachModeButtonOpensTheGalleryWithItsMode() {
		SelectGameModeActivity modes = Robolectric.buildActivity(SelectGameModeActivity.class).setup().get();
		// Each row pairs a mode button with the GAMEMODE extra it must send: child 4, slider 2,
		// switch 3, jigsaw 1. The names array below follows the same order.
		int[][] buttons = {{R.id.btnChildPuzzle, 4}, {R.id.btnSliderPuzzle, 2}, {R.id.btnSwitchPuzzle, 3},
				{R.id.btnJigshowPuzzle, 1}};
		String[] names = {"child", "slider", "switch", "jigsaw"};
		for (int i = 0; i < buttons.length; i++) {
			modes.findViewById(buttons[i][0]).performClick();
			Intent intent = nextStarted(modes);
			assertEquals(PuzzledImageGalleryActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(buttons[i][1], intent.getIntExtra("GAMEMODE", 0));
			assertTrue("the share text names the mode", AppConstants.GAMEMODE_NAME.contains(names[i]));
		}
	}

	@Test
	public void eachGridSizeOpensTheChosenMode() {
		// Indexed by GAMEMODE minus one, so mode 1 opens the jigsaw screen and mode 4 the child
		// screen.
		Class<?>[] modes = {JigsawModePuzzleActivity.class, SlideModePuzzleActivity.class,
				SwipeModePuzzleActivity.class, ChildModePuzzleActivity.class};
		// Ordered so that index i must send RowColCount i + 3; for example fl5_5 at index 2 must
		// send 5.
		int[] sizes = {R.id.fl3_3, R.id.fl4_4, R.id.fl5_5, R.id.fl6_6, R.id.fl7_7, R.id.fl8_8, R.id.fl9_9};
		for (int mode = 1; mode <= 4; mode++) {
			Intent start = new Intent(app(), PuzzleImageActivity.class).putExtra("GAMEMODE", mode);
			PuzzleImageActivity level = Robolectric.buildActivity(PuzzleImageActivity.class, start).setup().get();
			assertSame(level.font, ((TextView) level.findViewById(R.id.txt3_3)).getTypeface());
			for (int i = 0; i < sizes.length; i++) {
				level.findViewById(sizes[i]).performClick();
				Intent intent = nextStarted(level);
				assertEquals(modes[mode - 1].getName(), intent.getComponent().getClassName());
				assertEquals(i + 3, intent.getIntExtra("RowColCount", 0));
			}
		}
	}
}
