/*
 * Thin wrapper over a private SharedPreferences file named accomplishments; each getInstance call
 * builds a new wrapper over that same file, and every put saves with apply, which writes to disk
 * in the background.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle.googleplay;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the accomplishments outbox across restarts, in a SharedPreferences file of its own.
 */
public class LocalStorage {

	private final SharedPreferences preferences;

	private LocalStorage(Context context) {
		preferences = context.getSharedPreferences("accomplishments", Context.MODE_PRIVATE);
	}

	public static LocalStorage getInstance(Context context) {
		return new LocalStorage(context);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	/**
	 * Returns defaultValue for a key never put.
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public int getInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}
}
