/*
 * Runs one jigsaw round on an Android screen: it reads the grid size from the launching intent and
 * the image from the application object, builds a puzzle configuration from them, and hosts the
 * puzzle surface inside a frame layout. A Timer ticks once per second while the screen is resumed
 * and updates an elapsed-seconds counter, and setSwapCount shows the move count. When
 * onPuzzleCompletetion is called, it plays sounds, scores the round, updates the shared
 * achievement flags and running leaderboard total, and saves them locally. After a short delay it
 * shows a result dialog with replay, share, next and quit buttons. Interstitial and banner ads are
 * requested along the way.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dalveza.bhujmandir.swaminarayanpuzzle.googleplay.AccomplishmentsOutbox;
import com.dalveza.bhujmandir.swaminarayanpuzzle.jigsawpuzzle.JigsawConfigurations;
import com.dalveza.bhujmandir.swaminarayanpuzzle.jigsawpuzzle.JigsawPuzzle;
import com.dalveza.bhujmandir.swaminarayanpuzzle.jigsawpuzzle.PuzzleCompactSurface;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.AppConstants;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.ParticleSystem;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.SettingsPreferences;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.StaticUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class JigsawModePuzzleActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "PuzzleActivity";
	/**
	 * Key passed to getInt when state is restored; nothing in this class writes a value under it.
	 */
	private String CURRENT_PAGE_KEY = "CURRENT_PAGE_KEY";
	private Bitmap imageBitmap;
	private PuzzleCompactSurface puzzleSurface;
	/**
	 * Pieces per side of the square grid, read from the "RowColCount" extra with a default of 2;
	 * it drives both the puzzle configuration and the score base.
	 */
	private int rowColCount;
	/**
	 * Holds at most one custom dialog at a time; each builder dismisses any earlier one before
	 * replacing it, and onDestroy dismisses whatever is left.
	 */
	private Dialog mCustomDialog;
	private TextView txtTimer, txtCount, txt_count_title,txt_time_title;
	private Timer timer;
	private TimerTask timerTask;
	private ImageView imgPuzzle;
	/**
	 * Elapsed seconds, incremented on the UI thread once per timer tick; achievementCompleted also
	 * passes it to the score calculation.
	 */
	private int runningTime = 0;
	private Context mContext;
	private FrameLayout flpuzzleSurface, flBackgroundFireworksAnimation;
	private InterstitialAd interstitial;
	Typeface font;
	ImageView setting,help,restart;
	
	
	/**
	 * Result of the last score calculation; it stays 0 when the grid size matches no case in
	 * achievementCompleted.
	 */
	int score=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initComponents has to run before configure because getBundleData fills rowColCount and
		// imageBitmap, which the configuration is built from.
		super.onCreate(savedInstanceState);
		StaticUtils.screenMatrix(this);
		setContentView(R.layout.activity_jigsaw);

		initComponents();
		Bundle config = JigsawConfigurations.configure(this, rowColCount, imageBitmap);

		// The same configuration bundle goes to both the surface and the puzzle model, so they
		// agree on grid size and image.
		puzzleSurface = new PuzzleCompactSurface(this, config);

		JigsawPuzzle jigsawPuzzle = new JigsawPuzzle(this, config);
		puzzleSurface.setPuzzle(jigsawPuzzle);

		flpuzzleSurface.addView(puzzleSurface);
		interstitial = new InterstitialAd(JigsawModePuzzleActivity.this);
		interstitial.setAdUnitId(getString(R.string.admob_full_banner_id));
		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
		
		
	}

	/**
	 * Does nothing when the interstitial has not finished loading, so an early completion shows no
	 * full-screen ad.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The surface thread is paused and the timer cancelled together, so elapsed time stops
		// counting while the game is hidden or a dialog is up.
		puzzleSurface.getThread().pause();
		stopTimer();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The activity closes whenever it stops being visible, so a round never survives leaving
		// the screen.
		finish();
	}

	/**
	 * Order matters: the bundle data must be read before setReferences, which shows the image only
	 * when imageBitmap is non-null.
	 */
	private void initComponents() {
		mContext = this;
		getBundleData();
		setReferences();
		setClickEvents();
		setValues();
	}

	private void getBundleData() {
		if (getIntent() != null) {
			// The bitmap is read from the application object, not from the intent extras.
			imageBitmap = ((BaseApplication) getApplication()).imageBitmap;
			rowColCount = getIntent().getIntExtra("RowColCount", 2);
		}
	}

	private void setReferences() {
		font = Typeface.createFromAsset(getAssets(), "fonts/title.ttf");
		txt_time_title = (TextView) findViewById(R.id.txt_time_title);
		txt_time_title.setTypeface(font);
		txtTimer = (TextView) findViewById(R.id.txtTime);
		txtTimer.setTypeface(font);
		txtCount = (TextView) findViewById(R.id.txtCount);
		txtCount.setTypeface(font);
		txt_count_title = (TextView) findViewById(R.id.txt_count_title);
		txt_count_title.setTypeface(font);
		imgPuzzle = (ImageView) findViewById(R.id.imgPuzzle);
		setting = (ImageView) findViewById(R.id.setting);
		help = (ImageView) findViewById(R.id.help);
		restart = (ImageView) findViewById(R.id.restart);
		if (imageBitmap != null) {
			imgPuzzle.setImageBitmap(imageBitmap);
		}
		flBackgroundFireworksAnimation = (FrameLayout) findViewById(R.id.background);
		// The fireworks background is hidden at start.
		flBackgroundFireworksAnimation.setVisibility(View.GONE);
		flpuzzleSurface = (FrameLayout) findViewById(R.id.flPuzzleSurface);
	}

	private void setClickEvents() {
		setting.setOnClickListener(this);
		help.setOnClickListener(this);
		restart.setOnClickListener(this);
	}

	private void setValues() {
	}

	/**
	 * Advances the counter by one second and formats it, omitting zero hours and zero minutes; for
	 * example 3725 gives h=1, m=2, s=5 and the text "1h: 2m: 5s", while 3605 gives "1h: 5s". Once
	 * the count reaches 24 hours the activity finishes.
	 */
	private String playingTimePeriod() {
		String runTime = "0";
		++runningTime;
		int h = runningTime / (60 * 60);
		int m = (runningTime / 60) % 60;
		int s = runningTime % 60;

		if (s < 60) {
			runTime = String.valueOf(s) + "s";
		}
		if (m < 60 && m > 0) {
			runTime = String.valueOf(m) + "m: " + runTime;
		}
		if (h > 0) {
			runTime = String.valueOf(h) + "h: " + runTime;
		}
		if (h >= 24) {
			finish();
		}
		return runTime;
	}

	/**
	 * Shows the given count as text; onBackPressed and achievementCompleted later parse this text
	 * back into an integer. Each call also plays a click sound and vibrates when those settings
	 * are on.
	 */
	public void setSwapCount(int count) {
		txtCount.setText("" + count);
		if (SettingsPreferences.getSoundEnableDisable(JigsawModePuzzleActivity.this)) {
			StaticUtils.backSoundonclick(mContext);
		}
		if (SettingsPreferences.getVibration(JigsawModePuzzleActivity.this)) {
			StaticUtils.vibrate(JigsawModePuzzleActivity.this, AppConstants.VIBRATION_DURATION);
		}
	}

	/**
	 * A TimerTask runs on the timer's background thread, so the update is posted to the UI thread
	 * before touching the TextView. The first tick comes after one second, then one every second.
	 */
	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							txtTimer.setText(playingTimePeriod());
						}
					});
				}
			};
		}
		timer.schedule(timerTask, 1000, 1000);
	}

	/**
	 * Both fields are cleared because a cancelled Timer cannot be scheduled again; the next
	 * startTimer then creates a fresh timer and task.
	 */
	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
			timerTask = null;
		}
	}

	/**
	 * Reveals the full reference image over the finished puzzle, plays the info sound, then hands
	 * off to postdelay.
	 */
	public void onPuzzleCompletetion() {
		imgPuzzle.setVisibility(View.VISIBLE);

		if (SettingsPreferences.getSoundEnableDisable(JigsawModePuzzleActivity.this)) {
			StaticUtils.backSoundonInfo(mContext);
		}
		postdelay();
	}

	/**
	 * The result sound and the completion dialog wait 500 ms, while the five clicks below run at
	 * once. The dialog reads the time and count text at that moment.
	 */
	private void postdelay() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (SettingsPreferences.getSoundEnableDisable(JigsawModePuzzleActivity.this)) {
					StaticUtils.backSoundonResult(mContext);
				}
				showGameCompleted("" + txtTimer.getText(), "" + txtCount.getText());
			}
		}, 500);
		findViewById(R.id.txtLeftTop).performClick();
		findViewById(R.id.txtRightTop).performClick();
		findViewById(R.id.txtLeftBottom).performClick();
		findViewById(R.id.txtRightBottom).performClick();
		findViewById(R.id.txtMiddle).performClick();
	}

	/**
	 * Opens a title-less dialog with a transparent background that shows the full puzzle image
	 * from the application object, filling the window.
	 */
	public void showImage() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
			}
		});

		ImageView imageView = new ImageView(this);
		imageView.setImageBitmap(((BaseApplication) getApplication()).imageBitmap);
		dialog.addContentView(imageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.show();
	}

	/**
	 * Fires two one-shot particle bursts from the same view, pink then white, with identical
	 * scale, speed, rotation and fade settings.
	 */
	private void pinkWhiteStarAnimation(View v) {
		ParticleSystem ps = new ParticleSystem(this, 100, R.drawable.star_pink, 2000);
		ps.setScaleRange(0.7f, 1.3f);
		ps.setSpeedRange(0.1f, 0.25f);
		ps.setRotationSpeedRange(90, 180);
		ps.setFadeOut(200, new AccelerateInterpolator());
		ps.oneShot(v, 80);

		ParticleSystem ps2 = new ParticleSystem(this, 100, R.drawable.star_white, 2000);
		ps2.setScaleRange(0.7f, 1.3f);
		ps2.setSpeedRange(0.1f, 0.25f);
		ps2.setRotationSpeedRange(90, 180);
		ps2.setFadeOut(200, new AccelerateInterpolator());
		ps2.oneShot(v, 70);
	}

	private void pinkStarAnimation(View v) {
		ParticleSystem ps = new ParticleSystem(this, 100, R.drawable.star_pink, 800);
		ps.setSpeedRange(0.1f, 0.25f);
		ps.oneShot(v, 100);
	}

	private void whiteStarAnimation(View v) {
		ParticleSystem ps2 = new ParticleSystem(this, 100, R.drawable.star_white, 800);
		ps2.setSpeedRange(0.1f, 0.25f);
		ps2.oneShot(v, 100);
	}

	private void paperAnimation(View v) {
		ParticleSystem ps3 = new ParticleSystem(this, 1000, R.drawable.animated_confetti, 5000);
		ps3.setSpeedRange(0.1f, 0.25f);
		ps3.setRotationSpeedRange(90, 180);
		ps3.setInitialRotationRange(0, 360);
		ps3.oneShot(v, 200);
	}

	@SuppressWarnings("unused")
	private Bitmap convertByteArrayTOBitmap(byte[] byteArray) {
		return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
	}

	@Override
	public void onBackPressed() {
		// The move count is read back from the TextView, so it must hold integer text. A round
		// with moves asks for confirmation before leaving, and one with no moves exits directly.
		if (Integer.parseInt(txtCount.getText().toString()) > 0) {
			showGameInProgressDialog(getString(R.string.confirmation), getString(R.string.difficulty_level_confirmation), getString(R.string.yes),
					getString(R.string.no), false);
		} else {
			super.onBackPressed();
		}
	}

	private void showGameInProgressDialog(String title, String message, final String okBtnTxt, String cancelBtnTxt, boolean isSingleBtnEnabled) {
		// Pauses the surface thread and the timer while the dialog is up. The cancel button, or
		// back, resumes them through onResume.
		onPause();
		// The same inflater pattern is used in showGameCompleted; the ad is added into the
		// layout's adMobView container, which is cast to ViewGroup.
		View alertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.confirmation_dialog_view, null);

		View adContainer = alertView.findViewById(R.id.adMobView);
		// Create an ad.

		AdView mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		mAdView.setAdUnitId(getString(R.string.admob_banner_id));
		((ViewGroup) adContainer).addView(mAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		TextView titleTextview = (TextView) alertView.findViewById(R.id.title_textview);
		TextView messageTextview = (TextView) alertView.findViewById(R.id.message_textview);
		ImageButton okButton = (ImageButton) alertView.findViewById(R.id.ok_button);
		ImageButton cancelButton = (ImageButton) alertView.findViewById(R.id.cancel_button);
		if (mCustomDialog != null) {
			mCustomDialog.dismiss();
			mCustomDialog = null;
		}
		// A full-screen translucent theme without a title bar is used so the inflated layout
		// supplies all the visuals. Tapping outside does not close it, but back still cancels it
		// and triggers the cancel listener.
		mCustomDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		mCustomDialog.setContentView(alertView);
		mCustomDialog.setCanceledOnTouchOutside(false);
		titleTextview.setText(title);
		messageTextview.setText(message);
		if (isSingleBtnEnabled) {
			cancelButton.setVisibility(View.GONE);
		}
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming ends this activity and plays a custom exit transition.
				finish();
				mCustomDialog.dismiss();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onResume restarts the timer that onPause cancelled when the dialog opened.
				onResume();
				mCustomDialog.dismiss();
			}
		});
		mCustomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				onResume();
			}
		});
		mCustomDialog.show();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		savedInstanceState.getInt(CURRENT_PAGE_KEY);

		if (savedInstanceState != null) {
			puzzleSurface.getThread().restoreState(savedInstanceState);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Surface thread state is written into the bundle before super saves the view hierarchy
		// state.
		puzzleSurface.getThread().saveState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		startTimer();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog window from outliving the activity.
		if (mCustomDialog != null) {
			mCustomDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// Restarts by finishing and relaunching with the same intent, so the grid size extra
		// carries over while the board, timer and count start fresh.
		case R.id.restart:
			finish();
			startActivity(getIntent());
			break;
		case R.id.help:
			showImage();
			break;
		case R.id.setting:
			// The extra tells the settings screen it was opened from a running game; any result
			// comes back under REQUEST_CODE_SETTINGS.
			intent = new Intent(JigsawModePuzzleActivity.this, SettingsActivity.class);
			intent.putExtra(AppConstants.EXTRA_PROCESSING_GAME_STRING, true);
			startActivityForResult(intent, AppConstants.REQUEST_CODE_SETTINGS);
			break;
		}
	}

	private void showGameCompleted(String time, String moves) {
		// The interstitial is shown only if it is already loaded; the result dialog is built
		// regardless.
		displayInterstitial();
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View alertView = inflater.inflate(R.layout.complete_dialog_view, null);

		// Must run before sharetext is built, because it sets score, which the share text and the
		// score label both use.
		achievementCompleted();

		// Share message with grid size, mode name, time, moves and score, followed by the store
		// link formed by appending the package name to PLAYSTORE_URL.
		String sharetext = "Please checkout, i have finished " + rowColCount + "X" + rowColCount + " " + AppConstants.GAMEMODE_NAME + " in " + time + " time"
				+ " , " + moves + " moves " + "," + score + " score " + "\n" + AppConstants.PLAYSTORE_URL + mContext.getPackageName();
		View adContainer = alertView.findViewById(R.id.adMobView);
		// Create an ad.

		AdView mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.SMART_BANNER);
		mAdView.setAdUnitId(getString(R.string.admob_banner_id));
		((ViewGroup) adContainer).addView(mAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		TextView txt_result_title, timetaken, movestaken,txt_score;
		Button nextchallenge, playagain, quit,share;
		

		txt_result_title = (TextView) alertView.findViewById(R.id.txt_result_title);
		timetaken = (TextView) alertView.findViewById(R.id.Timetotake);
		movestaken = (TextView) alertView.findViewById(R.id.movestotake);
		txt_score = (TextView) alertView.findViewById(R.id.txt_score_title);
		nextchallenge = (Button) alertView.findViewById(R.id.btn_nextchallenge);
		playagain = (Button) alertView.findViewById(R.id.btn_playagain);
		quit = (Button) alertView.findViewById(R.id.btn_quite);
		share=(Button)alertView.findViewById(R.id.btn_share);
		
		if (mCustomDialog != null) {
			mCustomDialog.dismiss();
			mCustomDialog = null;
		}

		mCustomDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		mCustomDialog.setContentView(alertView);
		mCustomDialog.setCanceledOnTouchOutside(false);
		// Unlike the in-progress dialog, this one cannot be cancelled by back or an outside tap,
		// so the player has to pick one of the buttons.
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
		quit.setTypeface(font);
		share.setTypeface(font);
		
		nextchallenge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				mCustomDialog.dismiss();
				overridePendingTransition(R.anim.open_main, R.anim.close_next);
			}
		});
		
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The shared image is a fixed drawable resource, not the puzzle image. It is
				// written as a JPEG at quality 100 to a folder under external storage, overwriting
				// the same file each time, then attached by file URI along with sharetext. Any
				// exception is only printed, and the chooser is not shown.
				Bitmap sharebitmap = BitmapFactory.decodeResource(mContext.getResources(),
						  R.drawable.sharescore);
				File filepath = Environment.getExternalStorageDirectory();

				File dir = new File(filepath.getAbsolutePath()
						+ "/Swaminarayan_puzzle_share/");
				dir.mkdirs();

				File file = new File(dir, "swaminarayanpuzzle");
				try {
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("image/*");
					// write the bitmap to the file to be shared
					OutputStream output = new FileOutputStream(file);
					sharebitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
					output.flush();
					output.close();

					Uri uri = Uri.fromFile(file);

					share.putExtra(Intent.EXTRA_STREAM, uri);
					share.putExtra(Intent.EXTRA_TEXT, sharetext);
					startActivity(Intent.createChooser(share, "Share Puzzle score"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
				}
		});

		playagain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Relaunches with the same intent, as the restart button does.
				finish();
				startActivity(getIntent());
				mCustomDialog.dismiss();
			}
		});
		quit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCustomDialog.dismiss();
				// CLEAR_TOP returns to an existing mode-selection screen in the task, closing the
				// screens above it, including this one.
				Intent intent = new Intent(getApplicationContext(), SelectGameModeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		mCustomDialog.show();
	}
	/**
	 * Scores the round with a base that grows with grid size, from 500 for 3x3 up to 2300 for 9x9,
	 * combined with elapsed seconds and the parsed move count, and adds it to the running jigsaw
	 * total. Any other grid size, including the default 2, sets no flag and adds nothing. Tier
	 * checks and the local save run in every case.
	 */
	private void achievementCompleted() {
		switch (rowColCount) {
		case 3:
			AccomplishmentsOutbox.ACHIEVEMENT_JIGSAW_3X3 = true;
			score = StaticUtils.calculateGameScore(500, runningTime, Integer.parseInt(txtCount.getText().toString()));
			AccomplishmentsOutbox.LEADERBOARD_JIGSAW_GAME_MODE_SCORE += score;
			break;
		case 4:
			AccomplishmentsOutbox.ACHIEVEMENT_JIGSAW_4X4 = true;
			score = StaticUtils.calculateGameScore(900, runningTime, Integer.parseInt(txtCount.getText().toString()));
			AccomplishmentsOutbox.LEADERBOARD_JIGSAW_GAME_MODE_SCORE += score;
			break;
		case 5:
			AccomplishmentsOutbox.ACHIEVEMENT_JIGSAW_5X5 = true;
			score = StaticUtils.calculateGameScore(1300, runningTime, Integer.parseInt(txtCount.getText().toString()));
			AccomplishmentsOutbox.LEADERBOARD_JIGSAW_GAME_MODE_SCORE += score;
			break;
		case 6:
			AccomplishmentsOutbox.ACHIEVEMENT_JIGSAW_6X6 = true;
			score = StaticUtils.calculateGameScore(1500, runningTime, Integer.parseInt(txtCount.getText().toString()));
			AccomplishmentsOutbox.LEADERBOARD_JIGSAW_GAME_MODE_SCORE += score;
			break;
		case 7:
			AccomplishmentsOutbox.ACHIEVEMENT_JIGSAW_7X7 = true;
			score = StaticUtils.calculateGameScore(1800, runningTime, Integer.parseInt(txtCount.getText().toString()));
			AccomplishmentsOutbox.LEADERBOARD_JIGSAW_GAME_MODE_SCORE += score;
			break;
		case 8:
			AccomplishmentsOutbox.ACHIEVEMENT_JIGSAW_8X8 = true;
			score = StaticUtils.calculateGameScore(2000, runningTime, Integer.parseInt(txtCount.getText().toString()));
			AccomplishmentsOutbox.LEADERBOARD_JIGSAW_GAME_MODE_SCORE += score;
			break;
		case 9:
			AccomplishmentsOutbox.ACHIEVEMENT_JIGSAW_9X9 = true;
			score = StaticUtils.calculateGameScore(2300, runningTime, Integer.parseInt(txtCount.getText().toString()));
			AccomplishmentsOutbox.LEADERBOARD_JIGSAW_GAME_MODE_SCORE += score;
			break;
		default:
			break;
		}
		
		checkOtherAchievementLevel(AccomplishmentsOutbox.LEADERBOARD_JIGSAW_GAME_MODE_SCORE);
		AccomplishmentsOutbox.saveLocal(JigsawModePuzzleActivity.this);
	}
	/**
	 * Sets exactly one tier flag for the total, since the ranges do not overlap; for example
	 * 120000 falls in 100000 to 149999 and sets only DO_IT_AGAIN. Totals under 50000 set nothing,
	 * and flags set on earlier calls are never cleared here.
	 */
	private void checkOtherAchievementLevel(int totalScore) {
		if (totalScore >= 50000 && totalScore <= 99999)
			AccomplishmentsOutbox.ACHIEVEMENT_MOVE_ON___JIGSAW = true;
		else if (totalScore >= 100000 && totalScore <= 149999)
			AccomplishmentsOutbox.ACHIEVEMENT_DO_IT_AGAIN___JIGSAW = true;
		else if (totalScore >= 150000 && totalScore <= 199999)
			AccomplishmentsOutbox.ACHIEVEMENT_BEST_PLAYER___JIGSAW = true;
		else if (totalScore >= 200000 && totalScore <= 299999)
			AccomplishmentsOutbox.ACHIEVEMENT_WELL_TRAVELLED___JIGSAW = true;
		else if (totalScore >= 300000 && totalScore <= 399999)
			AccomplishmentsOutbox.ACHIEVEMENT_PROFESSIONAL___JIGSAW = true;
		else if (totalScore >= 400000 && totalScore <= 499999)
			AccomplishmentsOutbox.ACHIEVEMENT_PLAYER_OF_THE_YEAR___JIGSAW = true;
		else if (totalScore >= 500000)
			AccomplishmentsOutbox.ACHIEVEMENT_WHAT_A_CARRIER___JIGSAW = true;
	
	}
}
