/*
 * Builds its pieces once from a JigsawConfigurations bundle, then serves two callers: draw paints
 * the board and pieces, and onTouchEvent picks, drags and drops loose pieces. The pieces list
 * order is the draw order, so a touched piece moves to the end to show above the rest. drop snaps
 * a close piece home, reports the running move count to the JigsawModePuzzleActivity that the
 * context must be, and reports completion once.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle.jigsawpuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;

import com.dalveza.bhujmandir.swaminarayanpuzzle.JigsawModePuzzleActivity;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.StaticUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * The jigsaw game: the picture cut into n x n rectangular pieces, each with its home cell on the
 * board, scattered below the board. A dragged piece dropped within a third of a piece of its home
 * snaps there and stays; every drop is one move.
 */
public class JigsawPuzzle {

	/**
	 * x and y are the piece's top-left on screen and homeX, homeY its board cell; placed is set
	 * only by a snap and never cleared.
	 */
	private static class Piece {
		final Bitmap image;
		final float homeX, homeY;
		float x, y;
		boolean placed;

		Piece(Bitmap image, float homeX, float homeY) {
			this.image = image;
			this.homeX = homeX;
			this.homeY = homeY;
		}

		boolean contains(float px, float py) {
			return px >= x && px < x + image.getWidth() && py >= y && py < y + image.getHeight();
		}
	}

	private final Context context;
	private final ArrayList<Piece> pieces = new ArrayList<Piece>();
	private final Paint paint = new Paint();
	private final int boardLeft, boardTop, boardSize, pieceSize;
	private Piece dragged;
	private float grabX, grabY;
	private int moves;
	private boolean completed;

	public JigsawPuzzle(Context context, Bundle config) {
		this.context = context;
		int gridSize = config.getInt(JigsawConfigurations.GRID_SIZE);
		Bitmap image = config.getParcelable(JigsawConfigurations.IMAGE);
		boardLeft = config.getInt(JigsawConfigurations.BOARD_LEFT);
		boardTop = config.getInt(JigsawConfigurations.BOARD_TOP);
		boardSize = config.getInt(JigsawConfigurations.BOARD_SIZE);
		// configure makes boardSize a multiple of gridSize, so this divides evenly, e.g. 270 / 3 =
		// 90.
		pieceSize = boardSize / gridSize;
		int areaWidth = config.getInt(JigsawConfigurations.AREA_WIDTH);
		int areaHeight = config.getInt(JigsawConfigurations.AREA_HEIGHT);
		// Loose pieces start half a piece below the board's bottom edge.
		int scatterTop = boardTop + boardSize + pieceSize / 2;
		Random random = new Random();
		ArrayList<Bitmap> tiles = StaticUtils.splitImage(gridSize * gridSize, image);
		for (int i = 0; i < tiles.size(); i++) {
			int col = i % gridSize, row = i / gridSize;
			// The i-th tile's home is row i / gridSize, column i % gridSize of the board.
			Piece piece = new Piece(tiles.get(i), boardLeft + col * pieceSize, boardTop + row * pieceSize);
			// Math.max(1, ...) keeps the nextInt bound positive when the area is too small;
			// nextInt(1) then returns 0.
			piece.x = random.nextInt(Math.max(1, areaWidth - pieceSize));
			piece.y = scatterTop + random.nextInt(Math.max(1, areaHeight - pieceSize - scatterTop));
			pieces.add(piece);
		}
	}

	/** The board outline, the placed pieces, then the loose ones, the dragged one last. */
	public void draw(Canvas canvas) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		canvas.drawRect(boardLeft, boardTop, boardLeft + boardSize, boardTop + boardSize, paint);
		for (Piece piece : pieces) {
			if (piece.placed) {
				canvas.drawBitmap(piece.image, piece.x, piece.y, null);
			}
		}
		for (Piece piece : pieces) {
			if (!piece.placed) {
				canvas.drawBitmap(piece.image, piece.x, piece.y, null);
				canvas.drawRect(piece.x, piece.y, piece.x + pieceSize, piece.y + pieceSize, paint);
			}
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragged = null;
			// Searches from the end, the piece drawn on top, and skips placed pieces, so a snapped
			// piece never moves again.
			for (int i = pieces.size() - 1; i >= 0 && dragged == null; i--) {
				Piece piece = pieces.get(i);
				if (!piece.placed && piece.contains(x, y)) {
					dragged = piece;
					pieces.remove(i);
					pieces.add(piece);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragged != null) {
				// grabX and grabY hold the previous event's point, so each move adds only the
				// distance since then.
				dragged.x += x - grabX;
				dragged.y += y - grabY;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragged != null) {
				dragged.x += x - grabX;
				dragged.y += y - grabY;
				drop(dragged);
				dragged = null;
			}
			break;
		default:
			return false;
		}
		grabX = x;
		grabY = y;
		return true;
	}

	private void drop(Piece piece) {
		// Straight-line distance of the top-left corner from home; with 90 px pieces a drop within
		// 30 px snaps.
		if (Math.hypot(piece.x - piece.homeX, piece.y - piece.homeY) < pieceSize / 3f) {
			piece.x = piece.homeX;
			piece.y = piece.homeY;
			piece.placed = true;
		}
		JigsawModePuzzleActivity activity = (JigsawModePuzzleActivity) context;
		activity.setSwapCount(++moves);
		for (Piece each : pieces) {
			if (!each.placed) {
				return;
			}
		}
		// completed keeps onPuzzleCompletetion to a single call.
		if (!completed) {
			completed = true;
			activity.onPuzzleCompletetion();
		}
	}
}
