/*
 * Plays the slider puzzle on a 3x3 board through touches, the D-pad, undo and the back dialog. The
 * board is read as tile numbers, with -1 for the blank. One test restores a board two moves from
 * solved from a saved Bundle, so that the move count and the final score are fixed. Another test
 * checks the random deal: that it can be solved, that it survives recreation, and that a tile away
 * from the blank does not move.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle;

import static com.dalveza.bhujmandir.swaminarayanpuzzle.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dalveza.bhujmandir.swaminarayanpuzzle.custom.TileView;
import com.dalveza.bhujmandir.swaminarayanpuzzle.googleplay.AccomplishmentsOutbox;
import com.dalveza.bhujmandir.swaminarayanpuzzle.model.Tile;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.AppConstants;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.SettingsPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SlideModeTest {

	/**
	 * The component is set in setUp; each test reuses this intent for a 3x3 board.
	 */
	private final Intent start = new Intent().putExtra("RowColCount", 3);

	@Before
	public void setUp() throws Exception {
		// The outbox flags and scores are static, so they are cleared first and the assertions see
		// only this test's results. A 90 px picture gives 30 px tiles.
		resetAccomplishments();
		usePicture(90);
		start.setClass(app(), SlideModePuzzleActivity.class);
	}

	/** Taps the tile at a board index through the activity's touch handling. */
	private static void tap(SlideModePuzzleActivity activity, int index) {
		// Aims at the centre of the tile's cell, taking the board as square with width / 3 per
		// cell. For example, index 7 is column 1, row 2, so x = left + 1.5 cells and y = top + 2.5
		// cells. The events go through the activity so that its own touch handling runs.
		TileView board = activity.findViewById(R.id.tile_view);
		int[] location = new int[2];
		board.getLocationInWindow(location);
		int cell = board.getWidth() / 3;
		float x = location[0] + cell * (index % 3) + cell / 2f, y = location[1] + cell * (index / 3) + cell / 2f;
		activity.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
		activity.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
	}

	private static int[] numbers(Tile[] tiles) {
		int[] numbers = new int[tiles.length];
		for (int i = 0; i < tiles.length; i++) {
			// The blank maps to -1 whatever number it carries, so that inversion counts and
			// comparisons skip it.
			numbers[i] = tiles[i].blank ? -1 : tiles[i].number;
		}
		return numbers;
	}

	/** The board two moves from solved: the last row reads 6, 7 behind the blank. */
	private static Bundle savedNearlySolved() {
		// Tiles 0 to 5 are in place and index 6 is the blank. Tapping index 7 slides 6 left, then
		// tapping index 8 slides 7 left, which leaves the blank last and the board solved.
		Tile[] tiles = new Tile[9];
		for (int i = 0; i < 6; i++) {
			tiles[i] = new Tile(i, false);
		}
		tiles[6] = new Tile(8, true);
		tiles[7] = new Tile(6, false);
		tiles[8] = new Tile(7, false);
		Bundle saved = new Bundle();
		saved.putParcelableArray("tiles", tiles);
		saved.putInt("blank_first", AppConstants.EMPTY_LOCATION_LAST);
		return saved;
	}

	@Test
	public void solvingByTouchCountsMovesUndoesAndScores() throws Exception {
		SlideModePuzzleActivity game = Robolectric.buildActivity(SlideModePuzzleActivity.class, start)
				.setup(savedNearlySolved()).get();
		idle();
		TileView board = game.findViewById(R.id.tile_view);
		TextView moves = game.findViewById(R.id.moves_textview);
		int[] before = numbers(board.getTiles());

		tap(game, 7);
		assertEquals("1", moves.getText().toString());
		assertEquals(-1, numbers(board.getTiles())[7]);
		// Back on the game opens a dialog and stops the clock. Back on that dialog closes it, and
		// the next assertion requires the timer view to be running again.
		game.onBackPressed();
		ShadowDialog.getLatestDialog().onBackPressed();
		idle();
		assertTrue("back on the question starts the clock again", (Boolean) field(game.findViewById(R.id.timer_view), "mStarted"));
		// Undo must take the count back to 0 and restore the board exactly.
		game.findViewById(R.id.undo_imageview).performClick();
		assertEquals("0", moves.getText().toString());
		assertArrayEquals(before, numbers(board.getTiles()));

		tap(game, 7);
		tap(game, 8);
		assertTrue(board.isSolved());
		assertTrue(AccomplishmentsOutbox.ACHIEVEMENT_SLIDER_3X3);
		// The solving moves are the two taps after the undo, and the assertions pin the
		// leaderboard score and the result dialog text at 498.
		assertEquals(498, AccomplishmentsOutbox.LEADERBOARD_SLIDER_GAME_MODE_SCORE);
		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(result.isShowing());
		assertEquals("Score : 498", ((TextView) result.findViewById(R.id.txt_score_title)).getText().toString());
	}

	@Test
	public void withoutAPictureTheScreenOpensAndClosesQuietly() {
		// With no picture, the screen must survive a full lifecycle through destroy; the test
		// passes if nothing throws.
		app().imageBitmap = null;
		Robolectric.buildActivity(SlideModePuzzleActivity.class, start).setup()
				.saveInstanceState(new Bundle()).pause().stop().destroy();
	}

	@Test
	public void aDealtBoardIsSolvableKeepsAcrossRecreationAndMovesOnlyNextToTheBlank() {
		ActivityController<SlideModePuzzleActivity> controller =
				Robolectric.buildActivity(SlideModePuzzleActivity.class, start).setup();
		idle();
		TileView board = controller.get().findViewById(R.id.tile_view);
		int[] dealt = numbers(board.getTiles());
		assertEquals(9, dealt.length);
		// Counts pairs out of order, ignoring the blank. On a board three wide, only an even count
		// can be solved; for example 1, 0, 2, 3... has one inversion and cannot.
		int inversions = 0;
		for (int i = 0; i < 9; i++) {
			for (int j = i + 1; j < 9; j++) {
				inversions += dealt[i] >= 0 && dealt[j] >= 0 && dealt[i] > dealt[j] ? 1 : 0;
			}
		}
		assertEquals("an odd-width board with an even number of inversions is solvable", 0, inversions % 2);
		// A deal that is already solved is not accepted.
		assertFalse(board.checkSolved());

		// Recreating the activity must bring back the same deal from the saved state.
		controller.recreate();
		idle();
		board = controller.get().findViewById(R.id.tile_view);
		assertArrayEquals(dealt, numbers(board.getTiles()));

		int blank = 0;
		while (dealt[blank] != -1) {
			blank++;
		}
		int far = 0;
		// Picks the first index that is neither the blank nor next to it in a row or column. For a
		// blank at 0, indexes 1 and 3 are next to it, so far is 2.
		while (far == blank || Math.abs(far / 3 - blank / 3) + Math.abs(far % 3 - blank % 3) == 1) {
			far++;
		}
		tap(controller.get(), far);
		assertArrayEquals(dealt, numbers(board.getTiles()));
		assertEquals("0", ((TextView) controller.get().findViewById(R.id.moves_textview)).getText().toString());

		// While the blank is above the bottom row, a tile lies below it, so UP slides that tile up
		// and the blank moves to blank + 3; for example a blank at 4 ends at 7. On the bottom row,
		// DOWN slides the tile above and the blank moves to blank - 3.
		int key = blank / 3 < 2 ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_DOWN;
		assertTrue(board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
		assertEquals("the tile below or above slid into the blank", -1,
				numbers(board.getTiles())[key == KeyEvent.KEYCODE_DPAD_UP ? blank + 3 : blank - 3]);
		assertEquals("a D-pad move counts", "1",
				((TextView) controller.get().findViewById(R.id.moves_textview)).getText().toString());

		boolean hint = SettingsPreferences.getHintEnableDisable(app());
		// Each click flips the saved hint setting.
		controller.get().findViewById(R.id.hit_checkbox_top).performClick();
		assertEquals(!hint, SettingsPreferences.getHintEnableDisable(app()));
	}
}
