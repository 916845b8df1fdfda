/*
 * Plays the switch puzzle on a 3x3 grid by dragging one tile onto another. Each tile is identified
 * by comparing its pixels with the pieces that StaticUtils.splitImage cuts from the same picture.
 * Moving every tile home with the fewest swaps makes the swap count known, and fixing the played
 * seconds makes the expected score exact. The second test checks that the game's timer field is
 * cleared while the back dialog is up and set again after.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle;

import static com.dalveza.bhujmandir.swaminarayanpuzzle.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveza.bhujmandir.swaminarayanpuzzle.googleplay.AccomplishmentsOutbox;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.PagedDragDropGrid;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.StaticUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchModeTest {

	/** Drags the tile at one grid position onto another, as a finger on the grid would. */
	private static void drag(PagedDragDropGrid grid, int from, int to) {
		// Each touch lands 5 px inside the child's top-left corner, in grid coordinates because
		// the events go straight to the grid. The 50 ms advance lets any work the grid posts after
		// the drop run.
		View a = grid.getChildAt(from), b = grid.getChildAt(to);
		grid.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, a.getLeft() + 5, a.getTop() + 5));
		grid.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, b.getLeft() + 5, b.getTop() + 5));
		grid.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, b.getLeft() + 5, b.getTop() + 5));
		advance(50);
	}

	/** The home position of the tile shown at a grid position. */
	private static int homeOf(PagedDragDropGrid grid, int position, List<Bitmap> solved) {
		// Works only because each piece of the picture differs in pixels; a tile matching no piece
		// fails the test.
		Bitmap shown = ((BitmapDrawable) ((ImageView) grid.getChildAt(position)).getDrawable()).getBitmap();
		for (int home = 0; home < solved.size(); home++) {
			if (solved.get(home).sameAs(shown)) {
				return home;
			}
		}
		throw new AssertionError("unknown tile");
	}

	@Test
	public void dragsSwapTilesUntilThePictureIsWhole() throws Exception {
		resetAccomplishments();
		// Gives the nine pieces in home order, so a list index is a tile's home position.
		List<Bitmap> solved = StaticUtils.splitImage(9, usePicture(90));
		Intent start = new Intent(app(), SwipeModePuzzleActivity.class).putExtra("RowColCount", 3);
		SwipeModePuzzleActivity game = Robolectric.buildActivity(SwipeModePuzzleActivity.class, start).setup().get();
		advance(50);
		PagedDragDropGrid grid = game.findViewById(R.id.gridview);
		TextView count = game.findViewById(R.id.txtCount);
		assertEquals(9, grid.getChildCount());
		assertEquals(90, solved.get(0).getWidth() * 3);

		drag(grid, 4, 4);
		assertEquals("a drop on the same tile is no swap", "0", count.getText().toString());
		// Stops the game's timer and fixes the counted time at 20 s, so the score below does not
		// depend on real time.
		playedFor(game, 20);

		int swaps = 0;
		// Works like a selection sort. Positions before the current one already hold their own
		// tiles, so the search runs forward and always finds the tile. Each drag puts one tile
		// home, and the counter must rise by one each time; for example, if 0 and 2 hold each
		// other's tiles, a single drag fixes both.
		for (int position = 0; position < 9; position++) {
			int from = position;
			while (homeOf(grid, from, solved) != position) {
				from++;
			}
			if (from != position) {
				drag(grid, from, position);
				assertEquals(String.valueOf(++swaps), count.getText().toString());
			}
		}
		// Proves that the deal was not already solved.
		assertTrue(swaps > 0);
		assertEquals(View.GONE, grid.getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.imgPuzzle).getVisibility());

		// The result dialog appears after a delay. The assertions expect a score of 500 minus
		// seconds minus swaps, so 20 s and 4 swaps would give 476.
		advance(500);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(AccomplishmentsOutbox.ACHIEVEMENT_SWITCH_3X3);
		assertEquals(500 - 20 - swaps, AccomplishmentsOutbox.LEADERBOARD_SWITCH_GAME_MODE_SCORE);
	}

	@Test
	public void theClockStopsWhileAskingAndRunsAgainAfter() throws Exception {
		usePicture(90);
		Intent start = new Intent(app(), SwipeModePuzzleActivity.class).putExtra("RowColCount", 3);
		ActivityController<SwipeModePuzzleActivity> controller = Robolectric.buildActivity(SwipeModePuzzleActivity.class, start).setup();
		SwipeModePuzzleActivity game = controller.get();
		advance(50);
		// One swap is made before back is pressed.
		drag(game.findViewById(R.id.gridview), 0, 1);
		game.onBackPressed();
		assertNull(field(game, "timer"));
		ShadowDialog.getLatestDialog().onBackPressed();
		idle();
		assertNotNull("back on the question starts the clock again", field(game, "timer"));

		// Pausing and resuming while the dialog is open must not leave the timer missing once the
		// dialog is cancelled.
		game.onBackPressed();
		controller.pause().resume();
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
		assertNotNull(field(game, "timer"));
		// Stops the timer before the test ends.
		game.stopTimer();
	}
}
