/*
 * Lets the player choose a grid size from 3 by 3 up to 9 by 9 for a picture already held in the
 * application object, then opens the puzzle screen for the game mode it was started with. A tap on
 * any size tile plays the click sound and vibrates when those settings are on, then shows the
 * progress dialog. It then stores the chosen size in rowColCount and calls goToPuzzle, which
 * forwards that size as the RowColCount extra. onStop hides the dialog again once the next screen
 * covers this one.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveza.bhujmandir.swaminarayanpuzzle.util.AppConstants;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.SettingsPreferences;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.StaticUtils;

public class PuzzleImageActivity extends BaseActivity implements View.OnClickListener {

	private HorizontalScrollView horizontalScrollView;
	private FrameLayout fl33, fl44, fl55, fl66, fl77, fl88, fl99;
	private TextView txt22, txt33, txt44, txt55, txt66, txt77, txt88, txt99;
	private ImageView img99, img88, img77, img66, img55, img44, img33, img22,
			imgPuzzle;
	/**
	 * Grid side length sent to the puzzle screen; it starts at 2, but only the 3 to 9 tiles are
	 * wired to onClick, so each launch from a tap carries a value from 3 to 9.
	 */
	private int rowColCount = 2;
	Typeface font;
	private Context mContext;
	
	Dialog progressDialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_level);
		// The font has to exist before initComponents runs, because setReferences applies it to
		// every size label.
		font = Typeface.createFromAsset(getAssets(), "fonts/title.ttf");
		initComponents();
		BaseApplication.currentActivity = this;
		mContext = this;
		// The dialog is created after initComponents, so nothing reached from initComponents may
		// use progressDialog yet.
		progressDialog = StaticUtils.createProgressDialog(this);
	}

	private void initComponents() {
		setReferences();
		setClickEvents();
		setValues();
	}

	private void setReferences() {
		horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView_footer);
		fl33 = (FrameLayout) findViewById(R.id.fl3_3);
		fl44 = (FrameLayout) findViewById(R.id.fl4_4);
		fl55 = (FrameLayout) findViewById(R.id.fl5_5);
		fl66 = (FrameLayout) findViewById(R.id.fl6_6);
		fl77 = (FrameLayout) findViewById(R.id.fl7_7);
		fl88 = (FrameLayout) findViewById(R.id.fl8_8);
		fl99 = (FrameLayout) findViewById(R.id.fl9_9);

		txt33 = (TextView) findViewById(R.id.txt3_3);
		txt33.setTypeface(font);
		txt44 = (TextView) findViewById(R.id.txt4_4);
		txt44.setTypeface(font);
		txt55 = (TextView) findViewById(R.id.txt5_5);
		txt55.setTypeface(font);
		txt66 = (TextView) findViewById(R.id.txt6_6);
		txt66.setTypeface(font);
		txt77 = (TextView) findViewById(R.id.txt7_7);
		txt77.setTypeface(font);
		txt88 = (TextView) findViewById(R.id.txt8_8);
		txt88.setTypeface(font);
		txt99 = (TextView) findViewById(R.id.txt9_9);
		txt99.setTypeface(font);

		imgPuzzle = (ImageView) findViewById(R.id.imgPuzzle);
	}

	private void setClickEvents() {
		fl33.setOnClickListener(this);
		fl44.setOnClickListener(this);
		fl55.setOnClickListener(this);
		fl66.setOnClickListener(this);
		fl77.setOnClickListener(this);
		fl88.setOnClickListener(this);
		fl99.setOnClickListener(this);
	}

	private void setValues() {
		// The picture is read from the application object, where the gallery screen stores it;
		// when none is set, imgPuzzle keeps whatever its layout gives it.
		Bitmap imgBitmap = ((BaseApplication) getApplication()).imageBitmap;
		if (imgBitmap != null) {
			imgPuzzle.setImageBitmap(imgBitmap);
		}
	}

	@Override
	public void onClick(View v) {
		if (SettingsPreferences.getSoundEnableDisable(mContext)) {
			StaticUtils.backSoundonclick(mContext);
		}
		if (SettingsPreferences.getVibration(mContext)) {
			StaticUtils.vibrate(mContext, AppConstants.VIBRATION_DURATION);
		}
		progressDialog.show();
		// Each case sets the grid size, clears the marks on the size labels and asks for the
		// slide-in animation; goToPuzzle reads rowColCount afterwards, so the size must be set
		// here first.
		switch (v.getId()) {

		case R.id.fl3_3:
			rowColCount = 3;
			resetAllCroppingButtons(fl33);
			overridePendingTransition(R.anim.open_next, R.anim.close_next);
			break;

		case R.id.fl4_4:
			rowColCount = 4;
			resetAllCroppingButtons(fl44);
			overridePendingTransition(R.anim.open_next, R.anim.close_next);
			break;

		case R.id.fl5_5:
			rowColCount = 5;
			resetAllCroppingButtons(fl55);
			overridePendingTransition(R.anim.open_next, R.anim.close_next);
			break;
		case R.id.fl6_6:
			rowColCount = 6;
			resetAllCroppingButtons(fl66);
			overridePendingTransition(R.anim.open_next, R.anim.close_next);
			break;

		case R.id.fl7_7:
			rowColCount = 7;
			resetAllCroppingButtons(fl77);
			overridePendingTransition(R.anim.open_next, R.anim.close_next);
			break;
		case R.id.fl8_8:
			rowColCount = 8;
			resetAllCroppingButtons(fl88);
			overridePendingTransition(R.anim.open_next, R.anim.close_next);
			break;

		case R.id.fl9_9:
			rowColCount = 9;
			resetAllCroppingButtons(fl99);
			overridePendingTransition(R.anim.open_next, R.anim.close_next);
			break;

		default:
			break;
		}
		// Runs after the switch for every click, so an id that matches no case launches with the
		// last stored size.
		goToPuzzle();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

	/**
	 * Walks the children of the row inside horizontalScrollView and, for each FrameLayout whose
	 * second child is a TextView, removes that label's compound drawables and padding, so no size
	 * label keeps a highlight.
	 */
	private void resetAllCroppingButtons(FrameLayout flClicked) {
		FrameLayout fl;
		View v;
		if (horizontalScrollView != null) {
			LinearLayout lLayout = (LinearLayout) horizontalScrollView
					.getChildAt(0);
			if (lLayout != null && lLayout.getChildCount() > 0) {
				for (int i = 0; i < lLayout.getChildCount(); i++) {
					if (lLayout.getChildAt(i) instanceof FrameLayout) {
						fl = (FrameLayout) lLayout.getChildAt(i);
						// Index 1 expects the label to be the tile's second child; a tile with
						// fewer children gives null, which fails the instanceof check and is
						// skipped.
						v = fl.getChildAt(1);
						if (v instanceof TextView) {
							((TextView) v).setCompoundDrawablesWithIntrinsicBounds(
									0, 0, 0, 0);
							((TextView) v).setPadding(0, 0, 0, 0);
						}
					}
				}
			}
			TextView tView = (TextView) flClicked.getChildAt(1);
		}
	}

	private void goToPuzzle() {
		// The mode comes from the intent that opened this screen, 0 when the extra is missing; a
		// mode matching none of the four constants starts no activity.
		int gameMode = getIntent().getIntExtra("GAMEMODE", 0);
		Intent intent;
		switch (gameMode) {
		// Every branch differs only in the target screen; each passes rowColCount as RowColCount
		// and uses the same slide-in transition.
		case AppConstants.GAMEMODE_JIGSAW:
			intent = new Intent(PuzzleImageActivity.this,
					JigsawModePuzzleActivity.class);
			intent.putExtra("RowColCount", rowColCount);
			startActivity(intent);
			overridePendingTransition(R.anim.open_next, R.anim.close_next);
			break;

		case AppConstants.GAMEMODE_SLIDER:
			intent = new Intent(PuzzleImageActivity.this,
					SlideModePuzzleActivity.class);
			intent.putExtra("RowColCount", rowColCount);
			startActivity(intent);
			overridePendingTransition(R.anim.open_next, R.anim.close_next);
			break;

		case AppConstants.GAMEMODE_SWITCH:
			intent = new Intent(PuzzleImageActivity.this,
					SwipeModePuzzleActivity.class);
			intent.putExtra("RowColCount", rowColCount);
			startActivity(intent);
			overridePendingTransition(R.anim.open_next, R.anim.close_next);
			break;
		
		case AppConstants.GAMEMODE_CHILD:
			intent = new Intent(PuzzleImageActivity.this, ChildModePuzzleActivity.class);
			intent.putExtra("RowColCount", rowColCount);
			startActivity(intent);
			overridePendingTransition(R.anim.open_next, R.anim.close_next);
			break;
		}

	}

}
