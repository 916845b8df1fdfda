package com.dalveza.bhujmandir.swaminarayanpuzzle.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

import com.dalveza.bhujmandir.swaminarayanpuzzle.model.Tile;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.AppConstants;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.SettingsPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * The sliding puzzle board: n x n tiles cut from one picture, one of them blank. Only a tile next
 * to the blank moves, into the blank. Touches are left to the activity, which passes them in
 * window coordinates to grabTile, dragTile and dropTile.
 */
public class TileView extends View {

	/** Where the blank starts: one of AppConstants.EMPTY_LOCATION_*. */
	public int mBlankLocation = AppConstants.EMPTY_LOCATION_LAST;

	private final Random random = new Random();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect source = new Rect(), target = new Rect();
	private final ArrayList<Tile[]> history = new ArrayList<Tile[]>();
	private Bitmap bitmap;
	private int size;
	private Tile[] tiles = new Tile[0];
	private Tile[] defaultTiles = new Tile[0];
	private boolean solved;
	private boolean hintOn;
	private int grabbed = -1;
	private float grabX, grabY, offset;

	public TileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		hintOn = SettingsPreferences.getHintEnableDisable(context);
	}

	/** Sets the picture; a board that is not n x n is replaced by a new game of that size. */
	public void setBitmap(Bitmap bitmap, int n) {
		this.bitmap = bitmap;
		if (tiles.length != n * n) {
			size = n;
			newGame(null, mBlankLocation, null);
		}
		invalidate();
	}

	/** Deals a new solvable board when tiles is null, otherwise plays on from the given tiles. */
	public void newGame(Tile[] tiles, int blankLocation, Chronometer timer) {
		mBlankLocation = blankLocation;
		if (tiles == null) {
			tiles = deal();
		} else {
			size = (int) Math.round(Math.sqrt(tiles.length));
		}
		defaultTiles = tiles.clone();
		reloadGame(tiles, blankLocation, timer);
	}

	/** Plays again from the given tiles, with a fresh undo history. */
	public void reloadGame(Tile[] tiles, int blankLocation, Chronometer timer) {
		this.tiles = tiles.clone();
		history.clear();
		history.add(this.tiles.clone());
		solved = false;
		grabbed = -1;
		invalidate();
	}

	/** The ordered board with the blank where mBlankLocation says, shuffled by legal moves. */
	private Tile[] deal() {
		int count = size * size;
		int blank = mBlankLocation == AppConstants.EMPTY_LOCATION_FIRST ? 0
				: mBlankLocation == AppConstants.EMPTY_LOCATION_RANDOM && count > 0 ? random.nextInt(count)
				: count - 1;
		tiles = new Tile[count];
		for (int i = 0; i < count; i++) {
			tiles[i] = new Tile(i, i == blank);
		}
		if (size > 1) {
			do {
				for (int i = 0; i < count * 20; i++) {
					move(random.nextInt(4));
				}
			} while (isHome());
		}
		return tiles;
	}

	public Tile[] getTiles() {
		return tiles.clone();
	}

	public Tile[] getDefaultTiles() {
		return defaultTiles.clone();
	}

	private int blankIndex() {
		for (int i = 0; i < tiles.length; i++) {
			if (tiles[i].blank) {
				return i;
			}
		}
		return -1;
	}

	/** True when the tile at index is next to the blank, in the same row or column. */
	private boolean nextToBlank(int index) {
		int blank = blankIndex();
		int row = index / size, col = index % size;
		int blankRow = blank / size, blankCol = blank % size;
		return Math.abs(row - blankRow) + Math.abs(col - blankCol) == 1;
	}

	private void swapWithBlank(int index) {
		int blank = blankIndex();
		Tile tile = tiles[index];
		tiles[index] = tiles[blank];
		tiles[blank] = tile;
	}

	/** The board index under a point in window coordinates, or -1. */
	private int indexAt(float x, float y) {
		int[] location = new int[2];
		getLocationInWindow(location);
		int cell = cellSize();
		if (cell == 0) {
			return -1;
		}
		int col = (int) Math.floor((x - location[0]) / cell);
		int row = (int) Math.floor((y - location[1]) / cell);
		return col < 0 || row < 0 || col >= size || row >= size ? -1 : row * size + col;
	}

	private int cellSize() {
		return size == 0 ? 0 : Math.min(getWidth(), getHeight()) / size;
	}

	public void grabTile(float x, float y) {
		int index = indexAt(x, y);
		grabbed = index >= 0 && !tiles[index].blank && nextToBlank(index) ? index : -1;
		grabX = x;
		grabY = y;
		offset = 0;
	}

	/** Slides the grabbed tile with the finger, towards the blank only and at most one cell. */
	public void dragTile(float x, float y) {
		if (grabbed < 0) {
			return;
		}
		int blank = blankIndex();
		float along = blank % size != grabbed % size
				? (x - grabX) * Math.signum(blank % size - grabbed % size)
				: (y - grabY) * Math.signum(blank / size - grabbed / size);
		offset = Math.max(0, Math.min(cellSize(), along));
		invalidate();
	}

	/**
	 * Drops the grabbed tile: it moves into the blank when it was dragged at least half a cell
	 * towards it, or tapped. True when it moved.
	 */
	public boolean dropTile(float x, float y) {
		if (grabbed < 0) {
			return false;
		}
		dragTile(x, y);
		float cell = cellSize();
		boolean tapped = Math.abs(x - grabX) < cell / 4 && Math.abs(y - grabY) < cell / 4;
		boolean moved = tapped || offset >= cell / 2;
		if (moved) {
			swapWithBlank(grabbed);
		}
		grabbed = -1;
		offset = 0;
		invalidate();
		return moved;
	}

	/** Moves a tile into the blank: 0 up, 1 down, 2 left, 3 right. True when a tile moved. */
	public boolean move(int direction) {
		int blank = blankIndex();
		int row = blank / size, col = blank % size;
		int index;
		if (direction == 0 && row < size - 1) {
			index = blank + size;
		} else if (direction == 1 && row > 0) {
			index = blank - size;
		} else if (direction == 2 && col < size - 1) {
			index = blank + 1;
		} else if (direction == 3 && col > 0) {
			index = blank - 1;
		} else {
			return false;
		}
		swapWithBlank(index);
		invalidate();
		return true;
	}

	/** Keeps the board after move moveNumber for undo. */
	public void onMoved(int moveNumber) {
		while (history.size() > moveNumber) {
			history.remove(history.size() - 1);
		}
		history.add(tiles.clone());
	}

	/** The board as it was after moveNumber moves. */
	public Tile[] getBackStep(int moveNumber) {
		return history.get(Math.max(0, Math.min(moveNumber, history.size() - 1))).clone();
	}

	public void doBackStepGame(Tile[] tiles, int blankLocation, Chronometer timer) {
		this.tiles = tiles.clone();
		solved = false;
		invalidate();
	}

	private boolean isHome() {
		for (int i = 0; i < tiles.length; i++) {
			if (tiles[i].number != i) {
				return false;
			}
		}
		return true;
	}

	public boolean checkSolved() {
		solved = tiles.length > 0 && isHome();
		return solved;
	}

	public boolean isSolved() {
		return solved;
	}

	public Bitmap getCurrentImage() {
		return bitmap;
	}

	public void updateInstantPrefs() {
		updateHintStatus();
	}

	public void updateHintStatus() {
		hintOn = SettingsPreferences.getHintEnableDisable(getContext());
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int cell = cellSize();
		if (bitmap == null || cell == 0) {
			return;
		}
		int tileWidth = bitmap.getWidth() / size, tileHeight = bitmap.getHeight() / size;
		int blank = blankIndex();
		paint.setTextSize(cell / 4f);
		for (int i = 0; i < tiles.length; i++) {
			int left = (i % size) * cell, top = (i / size) * cell;
			if (tiles[i].blank) {
				paint.setColor(Color.DKGRAY);
				canvas.drawRect(left, top, left + cell, top + cell, paint);
				continue;
			}
			if (i == grabbed) {
				left += Math.signum(blank % size - i % size) * offset;
				top += Math.signum(blank / size - i / size) * offset;
			}
			int number = tiles[i].number;
			source.set((number % size) * tileWidth, (number / size) * tileHeight,
					(number % size + 1) * tileWidth, (number / size + 1) * tileHeight);
			target.set(left + 1, top + 1, left + cell - 1, top + cell - 1);
			canvas.drawBitmap(bitmap, source, target, paint);
			if (hintOn) {
				paint.setColor(Color.WHITE);
				paint.setShadowLayer(2, 1, 1, Color.BLACK);
				canvas.drawText(String.valueOf(number + 1), left + cell / 10f, top + cell / 3f, paint);
				paint.clearShadowLayer();
			}
		}
	}
}
