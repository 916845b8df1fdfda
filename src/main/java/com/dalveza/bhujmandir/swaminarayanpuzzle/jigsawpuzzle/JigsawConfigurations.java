package com.dalveza.bhujmandir.swaminarayanpuzzle.jigsawpuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.dalveza.bhujmandir.swaminarayanpuzzle.util.StaticUtils;

/**
 * Works out a jigsaw game's layout from the screen size: a square board near the top, with the
 * area below it left for the loose pieces.
 */
public class JigsawConfigurations {

	public static final String GRID_SIZE = "grid_size";
	public static final String IMAGE = "image";
	public static final String BOARD_LEFT = "board_left";
	public static final String BOARD_TOP = "board_top";
	public static final String BOARD_SIZE = "board_size";
	public static final String AREA_WIDTH = "area_width";
	public static final String AREA_HEIGHT = "area_height";

	public static Bundle configure(Context context, int gridSize, Bitmap image) {
		int width = StaticUtils.SCREEN_WIDTH;
		int height = StaticUtils.SCREEN_HEIGHT * 4 / 5;
		int boardSize = Math.min(width, height / 2) * 9 / 10 / gridSize * gridSize;
		Bundle config = new Bundle();
		config.putInt(GRID_SIZE, gridSize);
		config.putParcelable(IMAGE, Bitmap.createScaledBitmap(image, boardSize, boardSize, true));
		config.putInt(BOARD_LEFT, (width - boardSize) / 2);
		config.putInt(BOARD_TOP, boardSize / 20);
		config.putInt(BOARD_SIZE, boardSize);
		config.putInt(AREA_WIDTH, width);
		config.putInt(AREA_HEIGHT, height);
		return config;
	}
}
