/*
 * Reads and writes the player's settings as single keys in the app's default SharedPreferences.
 * Each getter falls back to a default when the key was never written: an AppConstants value, or
 * true for vibration. Setters use apply(), which changes the in-memory values at once and writes
 * to disk in the background. Photo position and empty location are read here but have no setters
 * in this class.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The player's settings, kept in the default SharedPreferences.
 */
public class SettingsPreferences {

	/**
	 * These names are the stored keys. Renaming one leaves the old value unreadable, so players
	 * fall back to the default.
	 */
	private static final String MUSIC = "music";
	private static final String SOUND = "sound";
	private static final String VIBRATION = "vibration";
	private static final String HINT = "hint";
	private static final String PHOTO_POSITION = "photo_position";
	private static final String EMPTY_LOCATION = "empty_location";

	/**
	 * Fetched anew on every call, so any Context of the app reaches the same store.
	 */
	private static SharedPreferences preferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean getMusicEnableDisable(Context context) {
		return preferences(context).getBoolean(MUSIC, AppConstants.DEFAULT_MUSIC_SETTING);
	}

	public static void setMusicEnableDisable(Context context, boolean enabled) {
		preferences(context).edit().putBoolean(MUSIC, enabled).apply();
	}

	public static boolean getSoundEnableDisable(Context context) {
		return preferences(context).getBoolean(SOUND, AppConstants.DEFAULT_SOUND_SETTING);
	}

	public static void setSoundEnableDisable(Context context, boolean enabled) {
		preferences(context).edit().putBoolean(SOUND, enabled).apply();
	}

	public static boolean getVibration(Context context) {
		// The only setting whose default is a literal rather than an AppConstants value.
		return preferences(context).getBoolean(VIBRATION, true);
	}

	public static void setVibration(Context context, boolean enabled) {
		preferences(context).edit().putBoolean(VIBRATION, enabled).apply();
	}

	public static boolean getHintEnableDisable(Context context) {
		return preferences(context).getBoolean(HINT, AppConstants.DEFAULT_HINT_SETTING);
	}

	public static void setHintEnableDisable(Context context, boolean enabled) {
		preferences(context).edit().putBoolean(HINT, enabled).apply();
	}

	public static int getPhotoPosition(Context context) {
		return preferences(context).getInt(PHOTO_POSITION, AppConstants.DEFAULT_PHOTO_POSITION);
	}

	public static int getEmptyLocation(Context context) {
		return preferences(context).getInt(EMPTY_LOCATION, AppConstants.EMPTY_LOCATION_LAST);
	}
}
