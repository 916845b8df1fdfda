/*
 * Runs one sliding-tile puzzle round on the bitmap the application object holds, with the grid
 * size taken from the launching intent. Key and touch events go to the TileView, and each reported
 * move passes through onTileMoved to update the count, undo button, sound and vibration. A solved
 * board leads through onPuzzleSolved to a fade-in overlay, a result dialog, and score and
 * achievement updates. Elapsed time lives in mTime across pause, resume and saved state, and the
 * Chronometer is rebased from it. When the application holds no bitmap, onCreate sets up no views,
 * and onResume, onPause and onSaveInstanceState skip their work.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dalveza.bhujmandir.swaminarayanpuzzle.custom.TileView;
import com.dalveza.bhujmandir.swaminarayanpuzzle.googleplay.AccomplishmentsOutbox;
import com.dalveza.bhujmandir.swaminarayanpuzzle.model.Tile;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.AppConstants;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.SettingsPreferences;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.StaticUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class SlideModePuzzleActivity extends BaseActivity implements
		View.OnKeyListener, View.OnClickListener {

	private TileView mTileView;
	private Chronometer mTimerView;
	/**
	 * Moves made in this round; it drives the moves text, the undo button state, the back-press
	 * confirmation, the undo step index and the score.
	 */
	private int movesCount;
	private TextView moves_textview;
	private ImageView mCompleteView;
	private ImageView hit_checkbox_top, empty_view;
	/**
	 * When true, onTouchEvent consumes touches without passing them to the board.
	 */
	private boolean isPaused;
	/**
	 * Hint setting mirrored from SettingsPreferences; the hint button flips it and writes it back.
	 */
	private boolean mIsHintOn;
	/**
	 * Starts each new game from the hint setting; the hint toggle can turn it from false to true
	 * but not back, so it stays true for the rest of the round once hints were on.
	 */
	private boolean isHintTaken;
	private int mCurrentPosition;
	/**
	 * The single confirmation or result dialog; each show method dismisses the previous one before
	 * building a new one, and onDestroy dismisses it.
	 */
	private Dialog mCustomDialog;
	private Context mContext;
	/**
	 * Elapsed play time in milliseconds; pauseTimer captures it, a new game zeroes it, and the
	 * Chronometer base is set from it so the clock resumes where it stopped.
	 */
	private long mTime;
	private ImageView undo_imageview;
	private ActionBrodcastListener actionBroadcastReceiver;
	/**
	 * Set on solving; cleared by the hint button or by a return from another activity, both of
	 * which start a new game.
	 */
	private boolean isWin;
	private Bitmap imageBitmap;
	/**
	 * Grid side length from the intent extra, default 2; it picks the score base in
	 * achievementCompleted, where only sizes 3 through 9 score.
	 */
	private int rowColCount;
	private InterstitialAd interstitial;
	/**
	 * Stays 0 for grid sizes outside 3 to 9, since achievementCompleted assigns it only in those
	 * cases.
	 */
	int score = 0;
	Typeface font;
	private TextView txt_hint, txt_time, txt_count_title;
	private ImageView help, restart, setting;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_slide_play);
		mContext = this;
		// Registers this instance as the application's current activity.
		BaseApplication.currentActivity = this;
		// The puzzle image comes from the application object, not the intent, so it has to be set
		// there before this activity starts.
		imageBitmap = ((BaseApplication) getApplication()).imageBitmap;

		font = Typeface.createFromAsset(getAssets(), "fonts/title.ttf");
		
		// Loading starts at creation so displayInterstitial can show the ad on a win if loading
		// has finished by then.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_full_banner_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);

		if (imageBitmap != null) {
			// initViews runs first because getBundleData hands the bitmap to mTileView, which
			// initViews looks up.
			initViews();
			getBundleData();
			// With no saved state a fresh game begins; otherwise the tiles, blank position and
			// time written by onSaveInstanceState are restored under the same keys.
			if (icicle == null) {
				startNewgame();
			} else {
				Tile[] tiles = null;
				// The array comes back as Parcelable[], so each element is cast to Tile one by
				// one; a missing array leaves tiles null, the same value startNewgame passes to
				// newGame.
				Parcelable[] parcels = icicle.getParcelableArray("tiles");
				if (parcels != null) {
					int len = parcels.length;
					tiles = new Tile[len];
					for (int i = 0; i < len; i++) {
						tiles[i] = (Tile) parcels[i];
					}
				}
				mTileView.newGame(tiles, icicle.getInt("blank_first"),
						mTimerView);
				// Only mTime is restored here; updateTileView in the following onResume rebases
				// and starts the clock from it.
				mTime = icicle.getLong("time", 0);
			}
		}
	}
	
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	private void getBundleData() {
		if (getIntent() != null) {
			// Falls back to 2 when the extra is absent.
			rowColCount = getIntent().getIntExtra("RowColCount", 2);
			mTileView.setBitmap(imageBitmap, rowColCount);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (imageBitmap != null) {
			// Preferences are reread on every resume so changes made on the settings screen apply
			// on return.
			mIsHintOn = SettingsPreferences.getHintEnableDisable(mContext);
			mCurrentPosition = SettingsPreferences.getPhotoPosition(mContext);
			updateShowHintCheckbox();
			// Restarts the clock from the mTime that onPause stored, so time spent away is not
			// counted: after 42 s of play and a long pause, the display shows 00:42 again and
			// continues.
			updateTileView();
			updateArrows();
		}
	}

	/**
	 * Initialize UI views
	 */
	private void initViews() {
		empty_view = (ImageView) findViewById(R.id.empty_view);
		moves_textview = (TextView) findViewById(R.id.moves_textview);
		txt_hint = (TextView) findViewById(R.id.hit_title);
		txt_time = (TextView) findViewById(R.id.txt_time_title);
		txt_count_title = (TextView) findViewById(R.id.txt_count_title);
		txt_hint.setTypeface(font);
		txt_time.setTypeface(font);
		txt_count_title.setTypeface(font);
		undo_imageview = (ImageView) findViewById(R.id.undo_imageview);

		help = (ImageView) findViewById(R.id.help);
		setting = (ImageView) findViewById(R.id.setting);
		restart = (ImageView) findViewById(R.id.restart);

		actionBroadcastReceiver = new ActionBrodcastListener();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AppConstants.UPDATE_DIFFICULTY_LEVEL);
		// Registered here and unregistered in onDestroy.
		registerReceiver(actionBroadcastReceiver, intentFilter);
		hit_checkbox_top = (ImageView) findViewById(R.id.hit_checkbox_top);
		mTileView = (TileView) findViewById(R.id.tile_view);
		// The board is square, with both sides equal to the screen width.
		mTileView.setLayoutParams(new RelativeLayout.LayoutParams(
				StaticUtils.SCREEN_WIDTH, StaticUtils.SCREEN_WIDTH));
		mTileView.requestFocus();
		mTileView.setOnKeyListener(this);
		help.setOnClickListener(this);
		restart.setOnClickListener(this);
		setting.setOnClickListener(this);
		undo_imageview.setOnClickListener(this);
		hit_checkbox_top.setOnClickListener(this);
		mCompleteView = (ImageView) findViewById(R.id.complete_view);
		mTimerView = (Chronometer) findViewById(R.id.timer_view);
		mCurrentPosition = SettingsPreferences.getPhotoPosition(mContext);
		// Consumes every touch on the overlay, so while it is visible after a win, taps cannot
		// reach the board below.
		empty_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	private void updateMovesText() {
		moves_textview.setText(String.valueOf(movesCount));
	}

	/**
	 * Refreshes TileView preferences and resumes the timer
	 */
	private void updateTileView() {
		mTileView.updateInstantPrefs();
		// Setting the base to now minus mTime makes the Chronometer treat mTime as already
		// elapsed; for example, mTime 65000 shows 01:05 and counts on from there.
		mTimerView.setBase(SystemClock.elapsedRealtime() - mTime);
		// A solved board keeps its clock stopped.
		if (!mTileView.isSolved()) {
			mTimerView.start();
		}
	}

	/**
	 * Updates "show hint" checkbox
	 */
	private void updateShowHintCheckbox() {
		if (mIsHintOn) {
			hit_checkbox_top.setImageResource(R.drawable.hint);
		} else {
			hit_checkbox_top.setImageResource(R.drawable.unhint);
		}
	}

	public void updateArrows() {
	}

	/**
	 * Updates Undo button image
	 */
	private void updateUndoStatus() {
		// Undo is clickable only while at least one move is counted.
		if (movesCount > 0) {
			undo_imageview.setImageResource(R.drawable.ic_action_undo);
			undo_imageview.setClickable(true);
		} else {
			undo_imageview.setImageResource(R.drawable.ic_action_undo_disabled);
			undo_imageview.setClickable(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result after a win, such as returning from settings, starts a fresh round; otherwise
		// the current board simply continues.
		if (isWin) {
			isWin = false;
			startNewgame();
		}
	}

	/**
	 * Shows the full puzzle image in a borderless dialog with a transparent background as a
	 * reference.
	 */
	public void showImage() {
		Dialog dialog = new Dialog(SlideModePuzzleActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		ImageView mPreview = new ImageView(SlideModePuzzleActivity.this);
		mPreview.setImageBitmap(imageBitmap);
		dialog.addContentView(mPreview, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.show();
	}

	/**
	 * Starts new game
	 */
	private void startNewgame() {
		// Hides the touch-blocking overlay that a win puts up.
		empty_view.setVisibility(View.GONE);
		isHintTaken = SettingsPreferences.getHintEnableDisable(mContext);
		movesCount = 0;
		updateMovesText();
		isPaused = false;
		updateUndoStatus();
		// The blank tile's starting location comes from preferences.
		int blankLocation = SettingsPreferences.getEmptyLocation(mContext);
		mTime = 0;
		// Zeroing mTime before rebasing makes the clock start at 00:00.
		mTimerView.setBase(SystemClock.elapsedRealtime() - mTime);
		// setBitmap runs before newGame so the board is cut for the current rowColCount.
		mTileView.setBitmap(imageBitmap, rowColCount);
		mTileView.newGame(null, blankLocation, mTimerView);
		mTimerView.start();
	}

	/**
	 * Restarts the game from the default tiles
	 */
	private void reloadGame() {
		// Same reset as startNewgame, but the board is rebuilt from mTileView's default tiles
		// through reloadGame, and the hint state and overlay are left as they are.
		movesCount = 0;
		updateMovesText();
		isPaused = false;
		updateUndoStatus();
		int blankLocation = SettingsPreferences.getEmptyLocation(mContext);
		mTime = 0;
		mTimerView.setBase(SystemClock.elapsedRealtime() - mTime);
		mTileView.setBitmap(imageBitmap, rowColCount);
		mTileView.reloadGame(mTileView.getDefaultTiles(), blankLocation,
				mTimerView);
		mTimerView.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (imageBitmap != null)
			pauseTimer();
	}

	private void pauseTimer() {
		// Time is recorded only while the puzzle is unsolved; the Chronometer is stopped either
		// way.
		if (!mTileView.isSolved()) {
			mTime = SystemClock.elapsedRealtime() - mTimerView.getBase();
		}
		mTimerView.stop();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down events on an unsolved board are handled; D-pad up, down, left and right
		// pass directions 0, 1, 2 and 3 to move, and other keys return false so the system can
		// process them.
		boolean handled = false;
		if (!mTileView.isSolved()) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				boolean moved = false;
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_UP:
					moved = mTileView.move(0);
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					moved = mTileView.move(1);
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					moved = mTileView.move(2);
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					moved = mTileView.move(3);
					break;
				default:
					return handled;
				}
				if (moved)
					onTileMoved();
				// The solved check runs after every handled arrow key, even one that moved no
				// tile.
				if (mTileView.checkSolved())
					onPuzzleSolved();
				handled = true;
			}
		}
		return handled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While paused, every touch is consumed; a solved board returns false; otherwise down
		// grabs a tile, move drags it and up drops it, counting a move when dropTile reports one.
		boolean handled = true;
		// The superclass is called first and its return value is ignored.
		super.onTouchEvent(event);
		if (isPaused) {
			return handled;
		}
		if (mTileView.isSolved()) {
			return false;
		} else {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				mTileView.grabTile(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
				boolean moved = mTileView.dropTile(event.getX(), event.getY());
				if (moved)
					onTileMoved();
				if (mTileView.checkSolved())
					onPuzzleSolved();
				break;
			case MotionEvent.ACTION_MOVE:
				mTileView.dragTile(event.getX(), event.getY());
				break;
			default:
				handled = false;
			}
		}
		return handled;
	}

	/** Counts a move made by touch or D-pad, with its sound and vibration. */
	private void onTileMoved() {
		// The count is incremented before onMoved receives it, so the first move passes 1.
		movesCount++;
		mTileView.onMoved(movesCount);
		updateMovesText();
		updateUndoStatus();
		if (SettingsPreferences.getSoundEnableDisable(mContext))
			StaticUtils.backSoundonclick(mContext);
		if (SettingsPreferences.getVibration(mContext))
			StaticUtils.vibrate(mContext, AppConstants.VIBRATION_DURATION);
	}

	private void onPuzzleSolved() {
		// Set first so that back presses and onActivityResult see the win.
		isWin = true;
		if(SettingsPreferences.getSoundEnableDisable(SlideModePuzzleActivity.this)) StaticUtils.backSoundonInfo(mContext);
		// The board's current image fades in over the board, and empty_view is raised above
		// everything to block touches.
		mCompleteView.setImageBitmap(mTileView.getCurrentImage());
		mCompleteView.setVisibility(View.VISIBLE);
		empty_view.setVisibility(View.VISIBLE);
		empty_view.bringToFront();
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		anim.setAnimationListener(mCompleteAnimListener);
		mCompleteView.startAnimation(anim);
		// The time string is the Chronometer text at the moment of solving; achievementCompleted
		// parses the same text.
		showGameCompleted(mTimerView.getText().toString(), "" + movesCount);
	}

	private Animation.AnimationListener mCompleteAnimListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationEnd(final Animation animation) {
			// After the fade the board is hidden, and message 1 is queued to remove the
			// touch-blocking overlay after WIN_DIALOG_DURATION.
			mTileView.setVisibility(View.GONE);
			mHandler.sendEmptyMessageDelayed(1, AppConstants.WIN_DIALOG_DURATION);
		}

		@Override
		public void onAnimationRepeat(final Animation animation) {
		}

		@Override
		public void onAnimationStart(final Animation animation) {
			if (SettingsPreferences.getSoundEnableDisable(SlideModePuzzleActivity.this))
				StaticUtils.backSoundonResult(mContext);
		}
	};

	/**
	 * Any message hides the overlay; removing pending what-1 messages first drops duplicates.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(final Message msg) {
			mHandler.removeMessages(1);
			empty_view.setVisibility(View.GONE);
		}
	};

	@Override
	public void onSaveInstanceState(Bundle icicle) {
		super.onSaveInstanceState(icicle);
		if (imageBitmap != null) {
			// These keys are read back in onCreate.
			icicle.putParcelableArray("tiles", mTileView.getTiles());
			icicle.putInt("blank_first", mTileView.mBlankLocation);
			icicle.putLong("time", mTime);
		}
	}

	@Override
	public void onBackPressed() {
		// A win sound still playing is stopped on back.
		if(isWin) StaticUtils.stopSound();
		// With any moves counted, back asks for confirmation; with none, the activity closes at
		// once.
		if (movesCount > 0)
			showGameInProgressDialog(getString(R.string.confirmation),
					getString(R.string.difficulty_level_confirmation),
					getString(R.string.yes), getString(R.string.no), false);
		else
			super.onBackPressed();
	}

	/*
	 * Show confirmation dialog
	 */
	private void showGameInProgressDialog(String title, String message,
			String positiveBtnTitle, String negativeBtnTitle,
			boolean isSingleBtnEnable) {
		// Stops and records the timer while the dialog is open. The "no" button, or back, calls
		// onResume to start it again.
		onPause();
		final LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.confirmation_dialog_view, null);
		// A new medium-rectangle ad is added to the dialog's ad container each time the dialog is
		// built.
		View adContainer = view.findViewById(R.id.adMobView);
		AdView mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		mAdView.setAdUnitId(getString(R.string.admob_banner_id));
		((ViewGroup) adContainer).addView(mAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		TextView txtTitle = (TextView) view.findViewById(R.id.title_textview);
		TextView txtMessage = (TextView) view
				.findViewById(R.id.message_textview);
		ImageButton positiveButton = (ImageButton) view
				.findViewById(R.id.ok_button);
		ImageButton negativeButton = (ImageButton) view
				.findViewById(R.id.cancel_button);

		// The old dialog is dismissed so that only one mCustomDialog is referenced.
		if (mCustomDialog != null) {
			mCustomDialog.dismiss();
			mCustomDialog = null;
		}

		mCustomDialog = new Dialog(mContext,
				android.R.style.Theme_Translucent_NoTitleBar);
		mCustomDialog.setContentView(view);
		mCustomDialog.setCanceledOnTouchOutside(false);
		txtTitle.setText(title);
		txtMessage.setText(message);

		if (isSingleBtnEnable)
			negativeButton.setVisibility(View.GONE);

		positiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Yes finishes the activity with the given transition.
				SlideModePuzzleActivity.this.finish();
				mCustomDialog.dismiss();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}
		});
		negativeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Calling onResume directly rereads preferences and restarts the clock from the
				// mTime captured by onPause above.
				SlideModePuzzleActivity.this.onResume();
				mCustomDialog.dismiss();
			}
		});
		mCustomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				SlideModePuzzleActivity.this.onResume();
			}
		});
		mCustomDialog.show();
	}

	/** Called when configuration changes */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		// If no bitmap was present, initViews never ran and the receiver is null, so nothing is
		// unregistered.
		if (actionBroadcastReceiver != null) {
			unregisterReceiver(actionBroadcastReceiver);
			actionBroadcastReceiver = null;
		}
		if (mCustomDialog != null) {
			mCustomDialog.dismiss();
			mCustomDialog = null;
		}
		moves_textview = null;
		mCompleteView = null;
		hit_checkbox_top = null;
		undo_imageview = null;
		empty_view = null;
		// Pending overlay messages are removed so the handler does not touch empty_view after it
		// has been nulled above.
		if (mHandler != null) {
			mHandler.removeMessages(1);
			mHandler = null;
		}

		super.onDestroy();

	}

	public class ActionBrodcastListener extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A changed difficulty level refreshes the board's preferences and restarts the round.
			if (AppConstants.UPDATE_DIFFICULTY_LEVEL.equals(intent.getAction())) {
				updateTileView();
				startNewgame();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.restart:
			// Hides the win overlay image before starting over.
			mCompleteView.setVisibility(View.GONE);
			startNewgame();
			break;
		case R.id.help:
			showImage();
			break;
		case R.id.setting:
			// The extra tells the settings screen that a game is in progress; onActivityResult
			// restarts only when the round was won.
			Intent intent = new Intent(mContext, SettingsActivity.class);
			intent.putExtra(AppConstants.EXTRA_PROCESSING_GAME_STRING, true);
			startActivityForResult(intent, AppConstants.REQUEST_CODE_SETTINGS);
			break;
		case R.id.hit_checkbox_top:
			// After a win, toggling the hint also brings the board back and starts a new round;
			// otherwise it only flips the hint on the current board.
			if (isWin) {
				isWin = false;
				mTileView.setVisibility(View.VISIBLE);
				mCompleteView.setVisibility(View.GONE);
				mIsHintOn = !mIsHintOn;
				SettingsPreferences.setHintEnableDisable(mContext, mIsHintOn);
				updateShowHintCheckbox();
				mTileView.updateHintStatus();
				startNewgame();
			} else {
				mIsHintOn = !mIsHintOn;
				SettingsPreferences.setHintEnableDisable(mContext, mIsHintOn);
				updateShowHintCheckbox();
				mTileView.updateHintStatus();
				if (!isHintTaken)
					isHintTaken = SettingsPreferences
							.getHintEnableDisable(mContext);
			}
			break;
		case R.id.undo_imageview:
 			if (SettingsPreferences.getVibration(mContext))
				StaticUtils.vibrate(mContext, AppConstants.VIBRATION_DURATION);
			// The count is decremented before getBackStep, so the step requested matches the count
			// after undoing; from 3 moves it asks for step 2.
			movesCount--;
			mTileView.doBackStepGame(mTileView.getBackStep(movesCount),
					SettingsPreferences.getEmptyLocation(mContext), mTimerView);
			updateMovesText();
			updateUndoStatus();
		// The undo case falls into default, which only breaks.
		default:
			break;
		}

	}

	private void showGameCompleted(final String time, final String moves) {
		// The interstitial shows first, if it has loaded.
		displayInterstitial();
		final LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.complete_dialog_view, null);

		// Must run before sharetext is built, since it sets the score that the text and dialog
		// use.
		achievementCompleted();
		// For a 4 by 4 grid solved in 02:15 with 87 moves, the text reads "finished 4X4 … in 02:15
		// time , 87 moves ," then the score and the store link with this package name.
		String sharetext = "Please checkout, i have finished " + rowColCount
				+ "X" + rowColCount + " " + AppConstants.GAMEMODE_NAME
				+ " in " + time + " time , " + moves + " moves ," + score + " score " + "\n"
				+ AppConstants.PLAYSTORE_URL
						+ mContext.getPackageName();

		View adContainer = view.findViewById(R.id.adMobView);
		AdView mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.SMART_BANNER);
		mAdView.setAdUnitId(getString(R.string.admob_banner_id));
		((ViewGroup) adContainer).addView(mAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		final TextView txt_result_title = (TextView) view
				.findViewById(R.id.txt_result_title);
		final TextView timetaken = (TextView) view
				.findViewById(R.id.Timetotake);
		final TextView movestaken = (TextView) view
				.findViewById(R.id.movestotake);
		final TextView txt_score = (TextView) view
				.findViewById(R.id.txt_score_title);
		final Button nextchallenge = (Button) view
				.findViewById(R.id.btn_nextchallenge);
		final Button playagain = (Button) view.findViewById(R.id.btn_playagain);
		final Button quite = (Button) view.findViewById(R.id.btn_quite);
		final Button share = (Button) view.findViewById(R.id.btn_share);

		if (mCustomDialog != null) {
			mCustomDialog.dismiss();
			mCustomDialog = null;
		}

		mCustomDialog = new Dialog(mContext,
				android.R.style.Theme_Translucent_NoTitleBar);
		mCustomDialog.setContentView(view);
		mCustomDialog.setCanceledOnTouchOutside(false);
		// The result dialog ignores back and outside taps, so one of its buttons has to close it.
		mCustomDialog.setCancelable(false);
		timetaken.setText(getString(R.string.time) + " : " + time);
		movestaken.setText(getString(R.string.best_count) + " : " + moves);

		txt_score.setText(getString(R.string.score) + " : " + score);
		txt_score.setTypeface(font);
		txt_result_title.setTypeface(font);
		timetaken.setTypeface(font);
		movestaken.setTypeface(font);
		nextchallenge.setTypeface(font);
		playagain.setTypeface(font);
		quite.setTypeface(font);
		share.setTypeface(font);
		nextchallenge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				SlideModePuzzleActivity.this.finish();
				mCustomDialog.dismiss();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}
		});
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Decodes a bundled image, writes it as a JPEG at quality 100 into a folder on
				// external storage, and offers it with the score text through a chooser; any
				// exception is printed and nothing is shared.
				Bitmap bitmap = BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.sharescore);
				File filepath = Environment.getExternalStorageDirectory();
				File dir = new File(filepath.getAbsolutePath()
						+ "/Swaminarayan_puzzle_share/");
				dir.mkdirs();
				File file = new File(dir, "swaminarayanpuzzle");
				try {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/*");
					OutputStream out = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.flush();
					out.close();
					Uri uri = Uri.fromFile(file);
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
					shareIntent.putExtra(Intent.EXTRA_TEXT, sharetext);
					startActivity(Intent.createChooser(shareIntent,
							"Share Puzzle score"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		playagain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Hides both overlays, shows the board again and starts a new round before closing
				// the dialog.
				mCompleteView.setVisibility(View.GONE);
				empty_view.setVisibility(View.GONE);
				mTileView.setVisibility(View.VISIBLE);
				startNewgame();
				mCustomDialog.dismiss();
			}
		});
		quite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Returns to mode selection; FLAG_ACTIVITY_CLEAR_TOP removes activities above an
				// existing instance of it in the task.
				mCustomDialog.dismiss();
				Intent intent = new Intent(getApplicationContext(),
						SelectGameModeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		mCustomDialog.show();
	}

	private void achievementCompleted() {
		// The Chronometer text is parsed to milliseconds, and integer division turns it into whole
		// seconds, so 135500 ms becomes 135.
		long completionTime = StaticUtils
				.getMilliTimeFromFormatedTime(mTimerView.getText()
						.toString());
		// Each size from 3 to 9 sets its own achievement flag, scores with a base from 500 up to
		// 2300 and adds the score to the running slider total; other sizes leave the flags and
		// total unchanged.
		switch (rowColCount) {
		case 3:
			AccomplishmentsOutbox.ACHIEVEMENT_SLIDER_3X3 = true;
			score = StaticUtils.calculateGameScore(500,
					(int) (completionTime / 1000), movesCount);
			AccomplishmentsOutbox.LEADERBOARD_SLIDER_GAME_MODE_SCORE += score;
			break;
		case 4:
			AccomplishmentsOutbox.ACHIEVEMENT_SLIDER_4X4 = true;
			score = StaticUtils.calculateGameScore(900,
					(int) (completionTime / 1000), movesCount);
			AccomplishmentsOutbox.LEADERBOARD_SLIDER_GAME_MODE_SCORE += score;
			break;
		case 5:
			AccomplishmentsOutbox.ACHIEVEMENT_SLIDER_5X5 = true;
			score = StaticUtils.calculateGameScore(1300,
					(int) (completionTime / 1000), movesCount);
			AccomplishmentsOutbox.LEADERBOARD_SLIDER_GAME_MODE_SCORE += score;
			break;
		case 6:
			AccomplishmentsOutbox.ACHIEVEMENT_SLIDER_6X6 = true;
			score = StaticUtils.calculateGameScore(1500,
					(int) (completionTime / 1000), movesCount);
			AccomplishmentsOutbox.LEADERBOARD_SLIDER_GAME_MODE_SCORE += score;
			break;
		case 7:
			AccomplishmentsOutbox.ACHIEVEMENT_SLIDER_7X7 = true;
			score = StaticUtils.calculateGameScore(1800,
					(int) (completionTime / 1000), movesCount);
			AccomplishmentsOutbox.LEADERBOARD_SLIDER_GAME_MODE_SCORE += score;
			break;
		case 8:
			AccomplishmentsOutbox.ACHIEVEMENT_SLIDER_8X8 = true;
			score = StaticUtils.calculateGameScore(2000,
					(int) (completionTime / 1000), movesCount);
			AccomplishmentsOutbox.LEADERBOARD_SLIDER_GAME_MODE_SCORE += score;
			break;
			
		case 9:
			AccomplishmentsOutbox.ACHIEVEMENT_SLIDER_9X9 = true;
			score = StaticUtils.calculateGameScore(2300,
					(int) (completionTime / 1000), movesCount);
			AccomplishmentsOutbox.LEADERBOARD_SLIDER_GAME_MODE_SCORE += score;
			break;
		default:
			break;
		}

	// The updated total is checked against the level bands, then the flags and total are saved
	// locally.
	checkOtherAchievementLevel(AccomplishmentsOutbox.LEADERBOARD_SLIDER_GAME_MODE_SCORE);
	 AccomplishmentsOutbox.saveLocal(this);
	}

	  /**
	   * The bands do not overlap, so a call sets at most one flag, the one whose band holds the
	   * total; 120000 sets the second level, and any total below 50000 sets none. Flags set
	   * earlier are not cleared here.
	   */
	  private void checkOtherAchievementLevel(int totalScore) {
			if (totalScore >= 50000 && totalScore <= 99999) {
				AccomplishmentsOutbox.ACHIEVEMENT_MOVE_ON___SLIDER = true;
			} else if (totalScore >= 100000 && totalScore <= 149999) {
				AccomplishmentsOutbox.ACHIEVEMENT_DO_IT_AGAIN___SLIDER = true;
			} else if (totalScore >= 150000 && totalScore <= 199999) {
				AccomplishmentsOutbox.ACHIEVEMENT_BEST_PLAYER___SLIDER = true;
			} else if (totalScore >= 200000 && totalScore <= 299999) {
				AccomplishmentsOutbox.ACHIEVEMENT_WELL_TRAVELLED___SLIDER = true;
			} 
			else if (totalScore >= 300000 && totalScore <= 399999) {
				AccomplishmentsOutbox.ACHIEVEMENT_PROFESSIONAL___SLIDER = true;
			} 
			else if (totalScore >= 400000 && totalScore <= 499999) {
				AccomplishmentsOutbox.ACHIEVEMENT_PLAYER_OF_THE_YEAR___SLIDER = true;
			} 
			else if(totalScore >= 500000)
			{
				AccomplishmentsOutbox.ACHIEVEMENT_WHAT_A_CARRIER___SLIDER = true;
			}
		}

}
