/*
 * Shows the bitmap stored on the application object in a crop view locked to a square. Confirming
 * writes the cropped bitmap back into that same field and opens PuzzleImageActivity, passing on
 * this activity's "GAMEMODE" extra. Cancel just finishes. If no bitmap is stored, the screen
 * finishes at once.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.edmodo.cropper.CropImageView;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.AppConstants;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.SettingsPreferences;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.StaticUtils;

public class CropActivity extends Activity {
	
	private Context mContext;

	@Override
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.activity_crop);
        
        mContext = this;
        
        final CropImageView cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        Button cropButton = (Button) findViewById(R.id.Button_crop);
        Button cancel = (Button) findViewById(R.id.Button_cancel);
       	// The image moves between screens through this shared application field, not through
       	// intent extras.
       	Bitmap imageBitmap = ((BaseApplication) getApplication()).imageBitmap;
       	
       	if (imageBitmap != null){
       		cropImageView.setImageBitmap(imageBitmap);
	       	cropImageView.setFixedAspectRatio(true);
	       	cropImageView.setAspectRatio(1, 1);
	       	cropImageView.setGuidelines(0);
       	} else {
       		// Nothing to crop, so the picker comes back.
       		finish();
       	}

        cropButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap croppedImage = cropImageView.getCroppedImage();
				((BaseApplication)getApplication()).imageBitmap = croppedImage;

				goToPuzzleImage();
			}

        });
        
        cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
        });
    }
	
	private void goToPuzzleImage(){
		// Falls back to mode 0 when the caller sent no extra.
		int gameMode = getIntent().getIntExtra("GAMEMODE", 0);
		Intent intent = new Intent(this,PuzzleImageActivity.class);
		intent.putExtra("GAMEMODE", gameMode);
		startActivity(intent);
		if (SettingsPreferences.getSoundEnableDisable(mContext)){
			StaticUtils.backSoundonclick(mContext);
		}
		if (SettingsPreferences.getVibration(mContext)){
			StaticUtils.vibrate(mContext, AppConstants.VIBRATION_DURATION);
		}
		// The transition animation is set after startActivity, so it applies to this screen
		// change.
		overridePendingTransition(R.anim.open_next, R.anim.close_next);
	}
	
	private static final int GUIDELINES_ON_TOUCH = 1;

}
