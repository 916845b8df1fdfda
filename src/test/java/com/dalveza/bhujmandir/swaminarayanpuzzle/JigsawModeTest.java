/*
 * Plays a 3x3 jigsaw game through touch drags on the PuzzleCompactSurface, with native graphics so
 * that drawn pixels can be read back. The test reaches the surface's pieces and their x, y, homeX,
 * homeY, placed and image fields by reflection. It nudges one piece to check that a move counts
 * without placing it, then drops each loose piece near its home until all nine are placed. It ends
 * by checking the result dialog, the score and that every piece is drawn at its home.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle;

import static com.dalveza.bhujmandir.swaminarayanpuzzle.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveza.bhujmandir.swaminarayanpuzzle.googleplay.AccomplishmentsOutbox;
import com.dalveza.bhujmandir.swaminarayanpuzzle.jigsawpuzzle.PuzzleCompactSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, so the drawn board can be checked
public class JigsawModeTest {

	/** Drags with a finger from one point of the surface to another. */
	private static void drag(View surface, float fromX, float fromY, float toX, float toY) {
		// A down, one move to the midpoint, and an up that marks the drop point.
		surface.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, fromX, fromY));
		surface.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2));
		surface.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, toX, toY));
	}

	/**
	 * Piece coordinates are boxed Floats, so the reflected value is unboxed here.
	 */
	private static float get(Object piece, String name) throws ReflectiveOperationException {
		return (Float) field(piece, name);
	}

	@Test
	public void piecesDroppedOnTheirHomeSnapUntilThePictureIsWhole() throws Exception {
		resetAccomplishments();
		usePicture(300);
		Intent start = new Intent(app(), JigsawModePuzzleActivity.class).putExtra("RowColCount", 3);
		JigsawModePuzzleActivity game = Robolectric.buildActivity(JigsawModePuzzleActivity.class, start).setup().get();
		idle();
		PuzzleCompactSurface surface = (PuzzleCompactSurface) ((FrameLayout) game.findViewById(R.id.flPuzzleSurface)).getChildAt(0);
		TextView count = game.findViewById(R.id.txtCount);
		List<?> pieces = field(field(surface, "puzzle"), "pieces");
		assertEquals(9, pieces.size());
		// Half the width of a piece's image. Added to a piece's x and y, it is used for both axes
		// to touch the piece's centre.
		float half = ((Bitmap) field(pieces.get(0), "image")).getWidth() / 2f;

		// The last piece in the list, so a touch at its centre grabs it rather than a piece
		// beneath.
		Object top = pieces.get(8);
		float x = get(top, "x") + half, y = get(top, "y") + half;
		// A 4-pixel nudge counts as move 1 but leaves the piece away from its home.
		drag(surface, x, y, x + 4, y + 4);
		assertEquals("1", count.getText().toString());
		assertFalse((Boolean) field(top, "placed"));
		game.onBackPressed();
		ShadowDialog.getLatestDialog().onBackPressed();
		idle();
		assertNotNull("back on the question starts the clock again", field(game, "timer"));
		// The 20 passed here appears as the seconds term of the score checked below.
		playedFor(game, 20);

		for (int moves = 2; moves <= 10; moves++) {
			Object piece = null; // the topmost loose piece: the last in drawing order
			for (Object each : pieces) {
				// Keeps the last piece still marked as not placed.
				piece = (Boolean) field(each, "placed") ? piece : each;
			}
			// The drop lands 3 pixels right of and 3 pixels above the piece's home centre, yet the
			// piece is still placed.
			drag(surface, get(piece, "x") + half, get(piece, "y") + half,
					get(piece, "homeX") + half + 3, get(piece, "homeY") + half - 3);
			assertTrue((Boolean) field(piece, "placed"));
			assertEquals(String.valueOf(moves), count.getText().toString());
		}
		assertEquals(View.VISIBLE, game.findViewById(R.id.imgPuzzle).getVisibility());
		advance(500);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(AccomplishmentsOutbox.ACHIEVEMENT_JIGSAW_3X3);
		// Base 500 minus 20 seconds minus 10 moves (the nudge plus nine drops) gives 470, above
		// the floor of 50 from calculateGameScore.
		assertEquals(500 - 20 - 10, AccomplishmentsOutbox.LEADERBOARD_JIGSAW_GAME_MODE_SCORE);

		// onDraw is called directly on a 1000x1000 bitmap. Each piece's centre pixel must match
		// the frame's pixel at that piece's home centre.
		Bitmap frame = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
		surface.onDraw(new Canvas(frame));
		for (Object piece : pieces) {
			Bitmap image = field(piece, "image");
			assertEquals("each piece is drawn at its home", image.getPixel((int) half, (int) half),
					frame.getPixel((int) (get(piece, "homeX") + half), (int) (get(piece, "homeY") + half)));
		}
	}
}
