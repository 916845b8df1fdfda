package com.dalveza.bhujmandir.swaminarayanpuzzle;

import android.os.Bundle;

/**
 * The app's name and a short text about the game.
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		BaseApplication.currentActivity = this;
	}
}
