/*
 * Robolectric tests of the child mode puzzle, in which each tap turns a tile a quarter turn and
 * the round ends once every tile stands upright. setUp resets the accomplishments outbox, starts a
 * 3x3 game and idles. solve taps each tile in turn until it is upright. The tests cover finishing
 * a round and the score it posts, the help, settings and restart controls, the back confirmation's
 * effect on t, the result dialog's share, play-again and quit buttons, and the score tiers reached
 * by reflection.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle;

import static com.dalveza.bhujmandir.swaminarayanpuzzle.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveza.bhujmandir.swaminarayanpuzzle.googleplay.AccomplishmentsOutbox;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.StaticUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ChildModeTest {

	private ChildModePuzzleActivity game;

	@Before
	public void setUp() throws Exception {
		resetAccomplishments();
		usePicture(90);
		// The RowColCount extra of 3 gives the nine-tile board the first test checks.
		Intent start = new Intent(app(), ChildModePuzzleActivity.class).putExtra("RowColCount", 3);
		game = Robolectric.buildActivity(ChildModePuzzleActivity.class, start).setup().get();
		idle();
	}

	/** Taps every tile until it stands upright, letting each turn's animation finish. */
	private int solve() {
		int taps = 0;
		for (int i = 0; i < game.items.size(); i++) {
			// The angle only accumulates, so % 360 tests uprightness: 270 needs one more tap to
			// reach 360. taps == 0 forces at least one tap on the first tile, so solve always
			// makes one or more moves.
			while (game.items_rotations.get(i) % 360 != 0 || taps == 0) {
				game.items.get(i).performClick();
				taps++;
				// The test then reads the view's rotation after 200 ms, so each turn's animation
				// has that long to finish before the next tap.
				advance(200);
			}
		}
		return taps;
	}

	@Test
	public void tapsTurnTilesUprightAndEndTheGame() {
		assertEquals(9, game.items.size());
		ImageView first = game.items.get(0);
		int before = game.items_rotations.get(0);
		first.performClick();
		advance(200);
		// One tap adds 90 to the stored angle. The view's rotation is compared modulo 360 because
		// both describe the same orientation.
		assertEquals(before + 90, (int) game.items_rotations.get(0));
		assertEquals((before + 90) % 360, first.getRotation() % 360, 0.01);

		// The tap above plus solve's taps must equal the move count shown.
		int taps = 1 + solve();
		assertEquals(String.valueOf(taps), ((TextView) game.findViewById(R.id.txt_count)).getText().toString());
		// The result dialog only appears after this extra 500 ms.
		advance(500);
		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(result.isShowing());
		assertTrue(AccomplishmentsOutbox.ACHIEVEMENT_CHILD_3X3);
		// The expected score uses base 200, 0 seconds and the taps as moves: 12 taps give max(200
		// - 0 - 12, 20) = 188.
		assertEquals(StaticUtils.calculateGameScore(200, 0, taps), AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE);
	}

	@Test
	public void inGameControlsAndTheBackConfirmation() {
		game.findViewById(R.id.help).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		game.findViewById(R.id.setting).performClick();
		// Settings opens for a result, flagged game_running, with request code 301.
		ShadowActivity.IntentForResult settings = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(SettingsActivity.class.getName(), settings.intent.getComponent().getClassName());
		assertTrue(settings.intent.getBooleanExtra("game_running", false));
		assertEquals(301, settings.requestCode);

		game.items.get(0).performClick();
		advance(200);
		game.findViewById(R.id.restart).performClick();
		// Restart shows the move count as "0" again.
		assertEquals("0", ((TextView) game.findViewById(R.id.txt_count)).getText().toString());

		game.items.get(0).performClick();
		advance(200);
		game.onBackPressed();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Three answers to the back question are checked in turn. Cancel and the dialog's own back
		// both let t grow again; ok finishes the activity.
		int time = game.t;
		advance(3000);
		assertEquals("the timer stops while asking", time, game.t);
		confirm.findViewById(R.id.cancel_button).performClick();
		assertFalse(confirm.isShowing());
		advance(3000);
		assertTrue("no resumes the timer", game.t > time);
		assertFalse(game.isFinishing());
		game.onBackPressed();
		ShadowDialog.getLatestDialog().onBackPressed();
		time = game.t;
		advance(3000);
		assertTrue("so does back", game.t > time);

		game.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void resultDialogSharesTheScorePlaysAgainAndQuits() {
		solve();
		advance(500);
		Dialog result = ShadowDialog.getLatestDialog();
		result.findViewById(R.id.btn_share).performClick();
		// Sharing writes a non-empty file under external storage before it starts the chooser.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Swaminarayan_puzzle_share/swaminarayanpuzzle").length() > 0);
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// The shared text names the board size and the same score the leaderboard received.
		assertTrue(text, text.contains("finished 3X3") && text.contains(AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE + " score"));

		result.findViewById(R.id.btn_playagain).performClick();
		assertFalse(result.isShowing());
		// Play again closes the dialog and sets t to 0, and t reaches 3 after 3000 ms.
		assertEquals(0, game.t);
		advance(3000);
		assertEquals("the new round's clock runs", 3, game.t);

		// The dismissed dialog's quit button still works: it starts SelectGameModeActivity with
		// FLAG_ACTIVITY_CLEAR_TOP set.
		result.findViewById(R.id.btn_quite).performClick();
		Intent quit = shadowOf(game).getNextStartedActivity();
		assertEquals(SelectGameModeActivity.class.getName(), quit.getComponent().getClassName());
		assertTrue((quit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void scoreTiersOfChildMode() throws Exception {
		// checkOtherAchievementLevel is private, so it is reached through reflection with
		// setAccessible.
		Method tiers = ChildModePuzzleActivity.class.getDeclaredMethod("checkOtherAchievementLevel", int.class);
		tiers.setAccessible(true);
		// 300000 sets PROFESSIONAL, 400000 PLAYER_OF_THE_YEAR and 500000 WHAT_A_CARRIER. 40000 and
		// 99999 set none of the checked flags. Flags set earlier stay true because the outbox is
		// static and only reset in setUp.
		tiers.invoke(game, 300000);
		assertTrue(AccomplishmentsOutbox.ACHIEVEMENT_PROFESSIONAL___CHILD);
		assertFalse(AccomplishmentsOutbox.ACHIEVEMENT_WHAT_A_CARRIER___CHILD);
		tiers.invoke(game, 40000);
		assertFalse(AccomplishmentsOutbox.ACHIEVEMENT_PLAYER_OF_THE_YEAR___CHILD);
		tiers.invoke(game, 400000);
		assertTrue(AccomplishmentsOutbox.ACHIEVEMENT_PLAYER_OF_THE_YEAR___CHILD);
		assertFalse(AccomplishmentsOutbox.ACHIEVEMENT_WHAT_A_CARRIER___CHILD);
		tiers.invoke(game, 99999);
		assertFalse(AccomplishmentsOutbox.ACHIEVEMENT_WHAT_A_CARRIER___CHILD);
		tiers.invoke(game, 500000);
		assertTrue(AccomplishmentsOutbox.ACHIEVEMENT_WHAT_A_CARRIER___CHILD);
	}
}
