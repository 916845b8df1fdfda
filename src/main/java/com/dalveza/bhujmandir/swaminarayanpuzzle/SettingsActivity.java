/*
 * Binds three switches to SettingsPreferences: onCreate copies each saved value into its switch
 * and only then registers the activity as their one listener, and onCheckedChanged writes the
 * changed switch's value back. The music switch also drives BaseApplication's shared player
 * through playSound and StopSound.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.dalveza.bhujmandir.swaminarayanpuzzle.util.SettingsPreferences;

/**
 * Music, sound and vibration switches. Each shows the saved setting and saves a change at once;
 * the music switch also starts or stops the background music.
 */
public class SettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	private Switch music, sound, vibration;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		BaseApplication.currentActivity = this;
		music = (Switch) findViewById(R.id.switch_music);
		sound = (Switch) findViewById(R.id.switch_sound);
		vibration = (Switch) findViewById(R.id.switch_vibration);
		music.setChecked(SettingsPreferences.getMusicEnableDisable(this));
		sound.setChecked(SettingsPreferences.getSoundEnableDisable(this));
		vibration.setChecked(SettingsPreferences.getVibration(this));
		// Listeners are attached only after the saved values are set, so the setChecked calls
		// above neither save again nor start or stop the music.
		music.setOnCheckedChangeListener(this);
		sound.setOnCheckedChangeListener(this);
		vibration.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (button == music) {
			SettingsPreferences.setMusicEnableDisable(this, isChecked);
			if (isChecked) {
				BaseApplication.playSound();
			} else {
				BaseApplication.StopSound();
			}
		} else if (button == sound) {
			SettingsPreferences.setSoundEnableDisable(this, isChecked);
		} else {
			SettingsPreferences.setVibration(this, isChecked);
		}
	}

	@Override
	public void onBackPressed() {
		// Set before super.onBackPressed, which finishes the activity, so the caller receives
		// RESULT_OK.
		setResult(RESULT_OK);
		super.onBackPressed();
		overridePendingTransition(R.anim.open_main, R.anim.close_next);
	}
}
