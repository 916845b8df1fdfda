package com.dalveza.bhujmandir.swaminarayanpuzzle.googleplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Sign-in helpers for Play Games.
 */
public class BaseGameUtils {

	/**
	 * Starts the result's resolution for requestCode and returns true. When that fails the client
	 * connects again and false is returned; a result without a resolution shows errorMessage in a
	 * dialog and returns false.
	 */
	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
			ConnectionResult result, int requestCode, String errorMessage) {
		if (result.hasResolution()) {
			try {
				result.startResolutionForResult(activity, requestCode);
				return true;
			} catch (IntentSender.SendIntentException e) {
				client.connect();
				return false;
			}
		}
		new AlertDialog.Builder(activity).setMessage(errorMessage)
				.setNeutralButton(android.R.string.ok, null).create().show();
		return false;
	}
}
