/*
 * Tracks which screens are visible across the app so that background music stops when none is and
 * restarts when one returns. onStart adds the activity's class name to a shared static list and
 * onStop removes it. Each change cancels and reposts one shared delayed check, so only the last
 * change within 1.5 seconds is judged. An empty list at check time counts as background; a
 * non-empty list after a background state plays music if it is enabled. onCreate also makes the
 * window full-screen, keeps the screen on and stores the newest instance for getInstance.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.dalveza.bhujmandir.swaminarayanpuzzle.util.SettingsPreferences;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.StaticUtils;

import java.util.ArrayList;

/*Extend this activity and use this activity for get running activity*/
public class BaseActivity extends Activity {

	/**
	 * Holds class names, not instances, so two live instances of one class add two equal entries,
	 * and each remove drops only one of them.
	 */
	public static ArrayList<String> runningActivity = new ArrayList<String>(); //arraylist of running activity
	/**
	 * Starts true, so the first foreground check after launch plays music.
	 */
	public static boolean isAppWentToBg = true;
	private Context mContext;
	public static Handler backgroundHandler = new Handler();
	public final static long BACKGROUND_CHECK_DELAY = 1500;

	private static BaseActivity baseActivity;

	public static BaseActivity getInstance() {
		return baseActivity;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mContext = this;
		baseActivity = this;
		StaticUtils.setWindowDimensions(mContext);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		mContext = this;
		activityDidForeground();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		activityDidBackground();
	}
	
	public Runnable backgroundRunnable = new Runnable() {
		public void run() {
			// When switching screens, the new screen's onStart runs before the old one's onStop,
			// so the list is not empty at that moment and music keeps playing.
			if (runningActivity.size() == 0) { // background
				isAppWentToBg = true;  //check if its background
				try {
					if (SettingsPreferences.getMusicEnableDisable(mContext) && BaseApplication.player.isPlaying()){
						BaseApplication.StopSound();
					}
				} catch (IllegalStateException e){
					e.printStackTrace();
					BaseApplication.StopSound();
				}
			} else { // foreground
				if (isAppWentToBg){
					isAppWentToBg = false;  //check if its foreground
				if (SettingsPreferences.getMusicEnableDisable(mContext)){
						try {
							BaseApplication.playSound();
						} catch (IllegalStateException e){
							e.printStackTrace();
						}
					}
				}
			}
		}
	};
	
	//Add running activity name to array
	private void activityDidForeground() {
		runningActivity.add(getClass().getName());
		// Removing first keeps at most one pending check, so a quick stop-then-start within the
		// delay does not toggle music.
		backgroundHandler.removeCallbacks(backgroundRunnable);
		backgroundHandler.postDelayed(backgroundRunnable, BACKGROUND_CHECK_DELAY);
	}
	
	//Remove running activity name from array
	private void activityDidBackground() {
		runningActivity.remove(getClass().getName());
		backgroundHandler.removeCallbacks(backgroundRunnable);
		backgroundHandler.postDelayed(backgroundRunnable, BACKGROUND_CHECK_DELAY);
	}	
	
}
