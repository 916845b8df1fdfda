/*
 * Robolectric tests of MainActivity's Games sign-in and of pushing the AccomplishmentsOutbox,
 * whose static flags and scores hold what games have earned. The tests read
 * Games.Achievements.unlocked and Games.Leaderboards.scores to see what was sent. setUp resets the
 * outbox before each test. The tests cover opening the achievements and leaderboards screens and
 * losing sign-in from them, pushing on return to the menu, handling a failed connection, sign-in
 * pushing the saved outbox and reconciling scores both ways, and saving only locally while signed
 * out.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle;

import static com.dalveza.bhujmandir.swaminarayanpuzzle.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.DialogInterface;

import com.dalveza.bhujmandir.swaminarayanpuzzle.googleplay.AccomplishmentsOutbox;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

	@Before
	public void setUp() throws Exception {
		resetAccomplishments();
	}

	/**
	 * Builds and resumes the menu and idles, after which the tests treat it as signed in.
	 */
	private static MainActivity signedInMenu() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	@Test
	public void gamesScreensOpenSignedInAndAskToSignInOtherwise() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		MainActivity main = controller.get();
		main.findViewById(R.id.achivments).performClick();
		ShadowActivity.IntentForResult achievements = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", achievements.intent.getAction());
		// Both Games screens are started for a result with request code 1000.
		assertEquals(1000, achievements.requestCode);
		main.findViewById(R.id.leaderbord).performClick();
		ShadowActivity.IntentForResult leaderboards = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", leaderboards.intent.getAction());
		assertEquals(1000, leaderboards.requestCode);

		// Returning from the Games screen: onStart runs before the result arrives.
		controller.pause().stop().restart();
		// A reconnect-required result from the Games screen leaves the menu signed out. The next
		// achievements tap opens nothing and shows the "Please Signin!" dialog instead.
		shadowOf(main).receiveResult(leaderboards.intent, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
		controller.resume();
		idle();
		main.findViewById(R.id.achivments).performClick();
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please Signin!", shadowOf(dialog).getTitle().toString());

		// The dialog's positive button signs in again, and after idling the screen opens once more
		// with code 1000.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		main.findViewById(R.id.achivments).performClick();
		assertEquals(1000, shadowOf(main).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void backOnTheMenuWhatAGameEarnedIsPushed() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		controller.pause().stop();
		// Set while the activity is stopped, so only the restart and resume path can send it.
		AccomplishmentsOutbox.ACHIEVEMENT_SLIDER_3X3 = true;
		controller.restart().resume();
		idle();
		assertTrue(Games.Achievements.unlocked.contains(app().getString(R.string.achievement_slider_puzzle_3x3)));
	}

	@Test
	public void aFailedSignInStartsItsResolutionOrShowsTheError() {
		MainActivity main = signedInMenu();
		Intent resolution = new Intent("resolve.sign.in");
		// This ConnectionResult carries a PendingIntent, so the activity starts that resolution
		// for a result with code 9001.
		main.onConnectionFailed(new ConnectionResult(4,
				PendingIntent.getActivity(main, 0, resolution, PendingIntent.FLAG_IMMUTABLE)));
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("resolve.sign.in", started.intent.getAction());
		assertEquals(9001, started.requestCode);

		MainActivity other = signedInMenu();
		// With no resolution, the activity shows a dialog whose message is signin_other_error.
		other.onConnectionFailed(new ConnectionResult(4, null));
		assertEquals(other.getString(R.string.signin_other_error),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void signingInPushesTheOutboxAndReconcilesLeaderboards() {
		AccomplishmentsOutbox.ACHIEVEMENT_SLIDER_3X3 = true;
		AccomplishmentsOutbox.ACHIEVEMENT_WELL_TRAVELLED___SLIDER = true;
		AccomplishmentsOutbox.LEADERBOARD_JIGSAW_GAME_MODE_SCORE = 100;
		AccomplishmentsOutbox.LEADERBOARD_SLIDER_GAME_MODE_SCORE = 10;
		// The saved outbox keeps SLIDER_3X3 as true while the in-memory flag is cleared. Since
		// sign-in still unlocks it, sign-in reads the saved values before pushing.
		AccomplishmentsOutbox.saveLocal(app());
		AccomplishmentsOutbox.ACHIEVEMENT_SLIDER_3X3 = false;
		// Server scores: jigsaw 50 is below the local 100, and slider 200 is above the local 10.
		Games.Leaderboards.scores.put(app().getString(R.string.leaderboard_jigsaw_game_mode), 50L);
		Games.Leaderboards.scores.put(app().getString(R.string.leaderboard_slider_game_mode), 200L);

		signedInMenu();
		assertTrue(Games.Achievements.unlocked.contains(app().getString(R.string.achievement_slider_puzzle_3x3)));
		// Checked by literal id rather than a string resource. The jigsaw counterpart was never
		// set, so it must not be unlocked.
		assertTrue(Games.Achievements.unlocked.contains("achievement_well_travelled___slider"));
		assertFalse(Games.Achievements.unlocked.contains("achievement_well_travelled___jigsaw"));
		// The higher local jigsaw score reaches the server, and the higher server slider score is
		// copied into the outbox.
		assertEquals(100L, (long) Games.Leaderboards.scores.get(app().getString(R.string.leaderboard_jigsaw_game_mode)));
		assertEquals(200, AccomplishmentsOutbox.LEADERBOARD_SLIDER_GAME_MODE_SCORE);
	}

	@Test
	public void signedOutTheOutboxIsOnlySavedLocally() {
		MainActivity main = signedInMenu();
		main.signOutButtonClicked();
		AccomplishmentsOutbox.ACHIEVEMENT_CHILD_5X5 = true;
		AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE = 321;
		main.pushAccomplishments();
		idle();
		// While signed out, pushAccomplishments sends nothing to Games.
		assertTrue(Games.Achievements.unlocked.isEmpty());

		AccomplishmentsOutbox.ACHIEVEMENT_CHILD_5X5 = false;
		AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE = 0;
		// Clearing the in-memory values and loading them back restores them, which shows the push
		// saved them locally.
		AccomplishmentsOutbox.loadLocal(app());
		assertTrue(AccomplishmentsOutbox.ACHIEVEMENT_CHILD_5X5);
		assertEquals(321, AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE);
	}
}
