package com.dalveza.bhujmandir.swaminarayanpuzzle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;

/**
 * Holds what the screens share: the picture being played and the looping background music.
 */
public class BaseApplication extends Application {

	/** The picture chosen in the gallery or cropped from a photo; every puzzle screen reads it. */
	public Bitmap imageBitmap;

	public static Activity currentActivity;

	/** Starts as an idle player, so isPlaying() can be asked before any tune has played. */
	public static MediaPlayer player;

	private static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		player = new MediaPlayer();
	}

	/** Loops the background tune, unless it is already playing. */
	public static void playSound() {
		if (player != null && player.isPlaying()) {
			return;
		}
		MediaPlayer tune = MediaPlayer.create(appContext, R.raw.background_music);
		if (tune == null) {
			return;
		}
		if (player != null) {
			player.release();
		}
		player = tune;
		player.setLooping(true);
		player.start();
	}

	/** Stops the background tune and leaves an idle player in its place. */
	public static void StopSound() {
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
	}
}
