package com.dalveza.bhujmandir.swaminarayanpuzzle.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ProgressBar;

import com.dalveza.bhujmandir.swaminarayanpuzzle.R;

import java.util.ArrayList;

/**
 * Helpers shared by the screens: screen size, short sounds, vibration, the progress dialog, the
 * score formula and cutting a picture into tiles.
 */
public class StaticUtils {

	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;

	/** The result sound, kept so that stopSound can cut it short. */
	private static MediaPlayer resultPlayer;

	public static void setWindowDimensions(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		SCREEN_WIDTH = metrics.widthPixels;
		SCREEN_HEIGHT = metrics.heightPixels;
	}

	public static void screenMatrix(Activity activity) {
		setWindowDimensions(activity);
	}

	public static void backSoundonclick(Context context) {
		playOnce(context, R.raw.click);
	}

	public static void backSoundonInfo(Context context) {
		playOnce(context, R.raw.info);
	}

	public static void backSoundonResult(Context context) {
		stopSound();
		resultPlayer = playOnce(context, R.raw.result);
	}

	public static void stopSound() {
		if (resultPlayer != null) {
			resultPlayer.release();
			resultPlayer = null;
		}
	}

	/** Plays a raw sound once and releases it at the end; null when the sound can't be played. */
	private static MediaPlayer playOnce(Context context, int soundId) {
		MediaPlayer sound = MediaPlayer.create(context, soundId);
		if (sound != null) {
			sound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (mp == resultPlayer) {
						resultPlayer = null;
					}
					mp.release();
				}
			});
			sound.start();
		}
		return sound;
	}

	public static void vibrate(Context context, long milliseconds) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(milliseconds);
		}
	}

	/** A dialog that shows a spinning ProgressBar and can't be cancelled by the player. */
	public static Dialog createProgressDialog(Context context) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(new ProgressBar(context));
		dialog.setCancelable(false);
		return dialog;
	}

	/** One point off the base per second and per move, but never less than a tenth of the base. */
	public static int calculateGameScore(int baseScore, int seconds, int moves) {
		return Math.max(baseScore - seconds - moves, baseScore / 10);
	}

	/** A Chronometer text, "MM:SS" or "H:MM:SS", in milliseconds. */
	public static long getMilliTimeFromFormatedTime(String formattedTime) {
		long seconds = 0;
		for (String part : formattedTime.trim().split(":")) {
			seconds = seconds * 60 + Long.parseLong(part.trim());
		}
		return seconds * 1000;
	}

	/** Cuts the picture into count square-grid tiles, sqrt(count) per row, in reading order. */
	public static ArrayList<Bitmap> splitImage(int count, Bitmap bitmap) {
		int perRow = (int) Math.round(Math.sqrt(count));
		int tileWidth = bitmap.getWidth() / perRow;
		int tileHeight = bitmap.getHeight() / perRow;
		ArrayList<Bitmap> tiles = new ArrayList<Bitmap>(count);
		for (int i = 0; i < count; i++) {
			tiles.add(Bitmap.createBitmap(bitmap, (i % perRow) * tileWidth, (i / perRow) * tileHeight,
					tileWidth, tileHeight));
		}
		return tiles;
	}

	/** The tiles as the grid's pages: all of them on one page. */
	public static ArrayList<ArrayList<Bitmap>> setPageBitmapImage(ArrayList<Bitmap> tiles) {
		ArrayList<ArrayList<Bitmap>> pages = new ArrayList<ArrayList<Bitmap>>();
		pages.add(tiles);
		return pages;
	}
}
