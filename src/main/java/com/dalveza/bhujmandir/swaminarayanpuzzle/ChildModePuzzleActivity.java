/*
 * Runs a tile-rotation puzzle. An image held by the application is cut into a square grid of
 * tiles, and each tile starts at a random multiple of 90 degrees. Each tap turns one tile a
 * further 90 degrees and counts as a move; after each turn's animation, check_items tests whether
 * every tile is upright. While the game is active, a one-second TIMER runnable on the shared
 * handler counts up the seconds in t. A solved board posts STOP, which opens the completion
 * dialog; achievementCompleted works out the score and achievement flags before the share text is
 * built from it.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dalveza.bhujmandir.swaminarayanpuzzle.googleplay.AccomplishmentsOutbox;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.AppConstants;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.SettingsPreferences;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.StaticUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChildModePuzzleActivity extends BaseActivity {

	/**
	 * Full-screen ad loaded in onCreate and shown by displayInterstitial only if it has finished
	 * loading by the time the puzzle is solved.
	 */
	private InterstitialAd interstitial;
	final Handler handler = new Handler();
	/**
	 * items_enabled gates tile taps and the timer restart in onResume; START sets it and
	 * check_items clears it once the board is solved.
	 */
	boolean items_enabled, isForeground=true;
	/**
	 * t is elapsed seconds, count is moves taken, and score keeps its last computed value across
	 * rounds until achievementCompleted overwrites it.
	 */
	int current_section=R.id.game, t, spacing, screen_width, screen_height,
			item_size, num_rows, num_cols, count,score=0;
	/**
	 * Tile views in row-major order; index i here matches index i in items_rotations.
	 */
	List<ImageView> items;
	/**
	 * Cumulative target rotation of each tile in degrees; it grows by 90 per tap and is never
	 * wrapped, so a tile tapped four times from 0 holds 360.
	 */
	List<Integer> items_rotations;
	Button set,cancel;
	RadioGroup setgroup;
	ImageView setting,help;
	SharedPreferences sp;
	SharedPreferences.Editor ed;
	Typeface font;
	Dialog dialog;
	/**
	 * Top-left offset of the grid, computed in START so the grid is offset inside the screen.
	 */
	float start_x, start_y;
	/**
	 * Reused for each tap's animation, so it only references the most recently started set.
	 */
	AnimatorSet anim;
	private Context mContext;
	/**
	 * At most one custom dialog is kept; the in-progress and completion dialogs each dismiss the
	 * previous one before replacing it.
	 */
	private Dialog mCustomDialog;
	/**
	 * Source image for the current round, also shown whole by showImage as a reference picture.
	 */
	Bitmap bitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_child_play);
		BaseApplication.currentActivity = ChildModePuzzleActivity.this;
		
		// Loading starts here so the ad has the whole round to become ready before
		// displayInterstitial checks isLoaded.
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(getString(R.string.admob_full_banner_id));
	    AdRequest adRequest = new AdRequest.Builder().build();
	    interstitial.loadAd(adRequest);
	    
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		ed = sp.edit();
		mContext = this;
		// DpToPx(0) is 0 and the next line multiplies by 0, so spacing ends up zero and the gap
		// terms in START's layout math add nothing.
		spacing = (int)DpToPx(0);
		spacing=(int)(0*Math.ceil(spacing*0.5));
		findViewById(R.id.all).setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
			}
		});
		// The title font is loaded once and reused for the score panel here and for the completion
		// dialog.
		font = Typeface.createFromAsset(getAssets(), "fonts/title.ttf");
		((TextView)findViewById(R.id.txt_count_title)).setTypeface(font);
		((TextView)findViewById(R.id.txt_count)).setTypeface(font);
		((TextView)findViewById(R.id.txt_time_title)).setTypeface(font);
		((TextView)findViewById(R.id.txt_time)).setTypeface(font);
		((ImageView)findViewById(R.id.setting)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The extra tells the settings screen it was opened during a game; the result
				// returns under REQUEST_CODE_SETTINGS.
				Intent mainIntent = new Intent(ChildModePuzzleActivity.this,SettingsActivity.class);
				mainIntent.putExtra(AppConstants.EXTRA_PROCESSING_GAME_STRING, true);
				startActivityForResult(mainIntent, AppConstants.REQUEST_CODE_SETTINGS);
			}
		});
		((ImageView)findViewById(R.id.restart)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				START();
			}
		});


		((ImageView)findViewById(R.id.help)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showImage();
			}
		});
		// Grid size and image must be read before START, which slices the image by num_rows and
		// num_cols.
		getBundleData();
		START();
	}
	
	private void getBundleData() {
		if (getIntent() != null) {

			// The image is passed through the application object rather than the intent.
			imageBitmap = ((BaseApplication) getApplication()).imageBitmap;
			// Both dimensions come from the same extra, so the grid is always square, defaulting
			// to 2x2.
			num_cols = getIntent().getIntExtra("RowColCount", 2);
			num_rows = getIntent().getIntExtra("RowColCount", 2);

		}
	}

	/**
	 * Shows the ad only if loading has finished; otherwise nothing is shown.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}


	
	/**
	 * Resets moves, time and tiles, then rebuilds the grid; it does not start TIMER, which
	 * onResume or the play-again button does.
	 */
	void START(){
		items_enabled=true;

		t = 0;
		count = 0;
		items = new ArrayList<ImageView>();
		items_rotations = new ArrayList<Integer>();
		((ViewGroup)findViewById(R.id.game)).removeAllViews();
		((TextView)findViewById(R.id.txt_count)).setText(""+count);
		// Screen size is re-read on every start, so tile size follows the current display metrics.
		WindowManager wm = (WindowManager)
				mContext.getSystemService(WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				DisplayMetrics metrics = new DisplayMetrics();
				display.getMetrics(metrics);
				screen_width = metrics.widthPixels;
				screen_height = metrics.heightPixels;
		// Tile side is the smaller of the per-column width and per-row height, minus 10 px; for
		// example, 1080x1920 with 3x3 gives min(360, 640) - 10 = 350.
		item_size=(int)Math.floor(Math.min((screen_width-(num_cols-1)*spacing)/num_cols, (screen_height-(num_rows-1)*spacing)/num_rows))-10;
		// Integer arithmetic before the float assignment; with the numbers above, start_x = (1080
		// - 1050) / 3 = 10 and start_y = (1920 - 1050) / 3 = 290.
		start_x=(screen_width-(item_size*num_cols)-(num_cols-1)*spacing)/3;
		start_y=(screen_height-(item_size*num_rows)-(num_rows-1)*spacing)/3;
		bitmap = imageBitmap;
		float x_pos=0,y_pos=0;
		// Lays tiles out row by row; x_pos and y_pos are the column and row of tile i.
		for(int i=0;i<num_rows*num_cols;i++){
			ImageView item=new ImageView(this);
			item.setClickable(true);
			item.setLayoutParams(new ViewGroup.LayoutParams(item_size, item_size));
			item.setBackgroundResource(R.drawable.item_outline);
			// Cuts the matching slice of the source image; for a 300 px-wide image with 3 columns
			// and x_pos 2, the slice starts at 2*300/3 = 200 and is 100 px wide.
			item.setImageBitmap(Bitmap.createBitmap(bitmap, (int)x_pos*bitmap.getWidth()/num_cols,(int)y_pos*bitmap.getHeight()/num_rows, bitmap.getWidth()/num_cols, bitmap.getHeight()/num_rows));
			item.setX(start_x+item_size*x_pos+spacing*x_pos);
			item.setY(start_y+item_size*y_pos+spacing*y_pos);
			// Math.round(random*3) gives 0 to 3, so start angles are 0, 90, 180 or 270; 90 and 180
			// are twice as likely as 0 and 270, and a board may start already solved.
			items_rotations.add((int)(Math.round(Math.random()*3)*90));
			item.setRotation(items_rotations.get(i));
			((ViewGroup)findViewById(R.id.game)).addView(item);
			items.add(item);
			// Advancing the column and wrapping to the next row at num_cols keeps tile order
			// row-major, matching items and items_rotations.
			x_pos++;
			if(x_pos==num_cols){
				x_pos=0;
				y_pos++;
			}
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// Taps are ignored once the board is solved.
					if(items_enabled){
						count++;
						System.out.println(""+count);
						final List<Animator> anim_list=new ArrayList<Animator>();
						anim=new AnimatorSet();
						anim.playTogether(
								ObjectAnimator.ofFloat(v, "scaleX", 0.5f),
								ObjectAnimator.ofFloat(v, "scaleY", 0.5f));
						anim_list.add(anim);
						// The tapped view's index selects its rotation entry; the stored target is
						// bumped by 90 before the animator reads it.
						int current_item=items.indexOf(v);
						items_rotations.set(current_item, items_rotations.get(current_item)+90);
						anim_list.add(ObjectAnimator.ofFloat(v, "rotation", items_rotations.get(current_item)));
						anim=new AnimatorSet();
						anim.playTogether(
								ObjectAnimator.ofFloat(v, "scaleX", 1),
								ObjectAnimator.ofFloat(v, "scaleY", 1));
						anim_list.add(anim);
						anim=new AnimatorSet();
						anim.playSequentially(anim_list);
						// On an AnimatorSet this duration applies to each child, so shrink, rotate
						// and regrow each take 50 ms in sequence.
						anim.setDuration(50);
						anim.addListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animation) {
								// Feedback and the move counter update happen when the animation
								// starts; the solve check waits for the end so the final rotation
								// is in place.
								if(SettingsPreferences.getSoundEnableDisable(ChildModePuzzleActivity.this))
								{StaticUtils.backSoundonclick(mContext);}
								if(SettingsPreferences.getVibration(ChildModePuzzleActivity.this)){
									StaticUtils.vibrate(ChildModePuzzleActivity.this, AppConstants.VIBRATION_DURATION);
								}
								((TextView)findViewById(R.id.txt_count)).setText(""+count);
							}

							@Override
							public void onAnimationRepeat(Animator animation) {
							}

							@Override
							public void onAnimationEnd(Animator animation) {
								// Run after every tap's animation, so the board is checked once
								// per move.
								check_items();
							}

							@Override
							public void onAnimationCancel(Animator animation) {
							}
						});
						anim.start();
					}
				}
			});
		}

		show_section(R.id.game);
		
	}
	
	void check_items(){
		// solved once every tile's rotation is a whole multiple of 360 degrees
		for(int i=0;i<items.size();i++){
			// Compares the float quotient with the rounded integer quotient; 720 gives 2.0 against
			// 2 and passes, while 450 gives 1.25 against 1 and returns early.
			if(items_rotations.get(i)/360.f!=Math.round(items_rotations.get(i)/360)){
				return;
			}
		}
		// Disabling taps and stopping the clock before STOP runs freezes the time text that STOP
		// then reads.
		items_enabled=false;
		handler.removeCallbacks(TIMER);
		if(SettingsPreferences.getSoundEnableDisable(ChildModePuzzleActivity.this)) {
			StaticUtils.backSoundonInfo(mContext);
		}
		// The 500 ms delay lets the solve sound play before the result dialog opens.
		handler.postDelayed(STOP, 500);
	}
	/**
	 * Formats t as hours, minutes and seconds, leaving out zero leading parts; t = 3725 gives h 1,
	 * m 2, s 5 and "1h: 2m: 5s", while t = 45 gives "45s".
	 */
	private String playingTimePeriod(){
		String runTime = "0";
		int h,m,s;
		h = t/3600;
		m = (t/60)%60;
		s = t%60;
		if(s<60){
			runTime= s + "s";
		}
		if(m<60 && m>0){
			runTime= m + "m: "+ runTime;
		}
		if(h>0){
			runTime= h + "h: "+ runTime;
		}
		// Once the count reaches 24 hours, the activity finishes itself.
		if( h>=24)
		{
			finish();
		}

		return runTime;
	}

	/**
	 * Ticks once per second by reposting itself; removeCallbacks in check_items, onPause and
	 * onDestroy stops the chain.
	 */
	Runnable TIMER = new Runnable() {
		@Override
		public void run() {
			t++;
			handler.postDelayed(TIMER, 1000);
			((TextView)findViewById(R.id.txt_time)).setText(playingTimePeriod());
		}
	};
	
	/**
	 * Reads the elapsed time back from the on-screen text, so the dialog shows exactly what the
	 * player last saw.
	 */
	Runnable STOP = new Runnable() {
		@Override
		public void run() {
			if(SettingsPreferences.getSoundEnableDisable(ChildModePuzzleActivity.this))
			{	StaticUtils.backSoundonResult(mContext);}
			showGameCompleted(""+((TextView)findViewById(R.id.txt_time)).getText(), count+"");
		}
	};
	
	@Override
	public void onBackPressed() {
		// With no moves made, back leaves at once; after any move, the player is asked to confirm.
		if (count > 0) {
			showGameInProgressDialog(getString(R.string.confirmation),
					getString(R.string.difficulty_level_confirmation),
					getString(R.string.yes), getString(R.string.no), false);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Hides the game view first, then shows the requested section, so only one section is visible;
	 * the game section also shows hit_layout.
	 */
	void show_section(int section){
		current_section=section;
		findViewById(R.id.game).setVisibility(View.GONE);
		findViewById(current_section).setVisibility(View.VISIBLE);
		if(current_section==R.id.game){
			findViewById(R.id.hit_layout).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Removing both runnables keeps the timer and the delayed result dialog from touching
		// views after destroy.
		handler.removeCallbacks(TIMER);
		handler.removeCallbacks(STOP);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		isForeground=true;
		// TIMER is only restarted if the "mute" preference is false, the game section is showing
		// and the board is unsolved; removing before posting keeps a single tick chain.
		if(!sp.getBoolean("mute", false)){
			if(isForeground){
				if(current_section==R.id.game){
					if(items_enabled){
						handler.removeCallbacks(TIMER);
						handler.postDelayed(TIMER, 1000);
					}
				}
			}
		}
	}

	/**
	 * Stopping the clock here means time is not counted while the activity is in the background.
	 */
	@Override
	protected void onPause() {
		isForeground=false;
		handler.removeCallbacks(TIMER);
		super.onPause();
	}
	
	/**
	 * Formats seconds as colon-separated parts, padding inner parts to two digits; t = 3725 gives
	 * h 1, m (3725-3600)/60 = 2, s 5 and "1:02:05".
	 */
	String timeConvert(int t){
		int d,h,m,s;
		String time="";
		d=t/86400;
		if(d>=1){
			time+=d+":";
		}
		else{
			d=0;
		}
		// Subtracts whole days so the hour, minute and second parts are taken from what remains.
		t=t-d*24*3600;
		h=t/3600;
		if(h>=1){
			if(h<10 && d>0){
				time+="0";
			}
			time+=h+":";
		}
		else{
			h=0;
		}
		m=(t-h*3600)/60;
		if(m>=1){
			s=t-(h*3600)-(m*60);
			if(m<10 && h>0){
				time+="0";
			}
			time+=m+":";
		}
		else{
			m=0;
			s=t-h*3600;
		}
		// Pads seconds only when a minute part was written, so 65 gives "1:05" but 5 gives "5".
		if(s<10 && m>0){
			time+="0";
		}
		time+=s;
		return time;
	}
/**
 * Set from the application object in getBundleData and copied into bitmap by START.
 */
private Bitmap imageBitmap;
	/**
	 * Scales by the longer screen side divided by 500; 10 dp on a 1920 px-long screen gives 38.4
	 * px.
	 */
	float DpToPx(float dp){
		return (dp*Math.max(this.getResources().getDisplayMetrics().widthPixels, this.getResources().getDisplayMetrics().heightPixels))/500;
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
    void hide_navigation_bar(){
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * Shows the current round's bitmap in a borderless, transparent dialog as a reference.
	 */
	public void showImage() {
		System.out.println("cal popup");
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
			}
		});

		ImageView imageView = new ImageView(this);
		imageView.setImageBitmap(bitmap);
		dialog.addContentView(imageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.show();
	}

	/**
	 * Returns the MD5 digest of the string as uppercase hex, or null if MD5 is unavailable.
	 */
	String MD5(String s){
		MessageDigest md;
		try{
			md = MessageDigest.getInstance("MD5");
			byte[] array = md.digest(s.getBytes());
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < array.length; ++i) {
				// OR-ing with 0x100 forces three hex digits, so substring(1,3) always yields two;
				// byte 0x0A becomes "10a" and then "0a".
				sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1,3));
			}
			return sb.toString().toUpperCase(Locale.ENGLISH);
		} catch (NoSuchAlgorithmException e) {

		}
		return null;
	}
	/**
	 * This method is used to show dialog when passing any string in message
	 * parameter
	 *
	 * @param message
	 */

	private void showGameInProgressDialog(String title, String message,
										  String okButtonText, String cancelButtonText, boolean isSingleButtonEnable) {
		// This is called directly to stop the clock while the dialog is up; the cancel button, or
		// back, calls onResume to restart it.
		onPause();
		LayoutInflater factory = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View dialogView = factory.inflate(
				R.layout.confirmation_dialog_view, null);
		// The confirmation dialog carries a medium-rectangle banner ad inside its adMobView
		// container.
		View adContainer = dialogView.findViewById(R.id.adMobView);
		AdView mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		mAdView.setAdUnitId(getString(R.string.admob_banner_id));
		((ViewGroup) adContainer).addView(mAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		final TextView titleTextview = (TextView) dialogView
				.findViewById(R.id.title_textview);
		final TextView messageTextview = (TextView) dialogView
				.findViewById(R.id.message_textview);
		final ImageButton okButton = (ImageButton) dialogView
				.findViewById(R.id.ok_button);
		final ImageButton cancelButton = (ImageButton) dialogView
				.findViewById(R.id.cancel_button);

		// Dismissing the old dialog first keeps only one custom dialog on screen.
		if (mCustomDialog != null) {
			mCustomDialog.dismiss();
			mCustomDialog = null;
		}


		mCustomDialog = new Dialog(mContext,
				android.R.style.Theme_Translucent_NoTitleBar);
		mCustomDialog.setContentView(dialogView);
		// Touches outside are ignored, but back still cancels the dialog and fires the cancel
		// listener below.
		mCustomDialog.setCanceledOnTouchOutside(false);

		titleTextview.setText(title);
		messageTextview.setText(message);
		if (isSingleButtonEnable) {
			cancelButton.setVisibility(View.GONE);
		}
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Confirming leaves the game; the timer stays stopped because of the onPause call
				// above.
				ChildModePuzzleActivity.this.finish();
				mCustomDialog.dismiss();
				ChildModePuzzleActivity.this.overridePendingTransition(R.anim.open_main,R.anim.close_next); 
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Calling onResume restarts the clock under the same conditions as a real resume.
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
	
	/**
	 * Shows the result dialog after a solve; score must be computed before the share text is
	 * built, so achievementCompleted runs early.
	 */
	private void showGameCompleted(String time,String moves) {

		// Shows the full-screen ad if it has loaded.
		displayInterstitial();
		LayoutInflater factory = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View dialogView = factory.inflate(
				R.layout.complete_dialog_view, null);

		// Sets score from the move count and grid size and updates saved achievements; the share
		// text below reads that score.
		achievementCompleted();

		// The share text carries the grid size, time, moves, the score computed above and a store
		// link built from the package name.
		final String sharetext = "Please checkout, i have finished "+num_cols+"X"+num_rows+" " +
				AppConstants.GAMEMODE_NAME +  " in "+time+" time , "+moves+" moves ,"+score+" score \n"
				+ AppConstants.PLAYSTORE_URL + mContext.getPackageName();

		View adContainer = dialogView.findViewById(R.id.adMobView);
		AdView mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.SMART_BANNER);
		mAdView.setAdUnitId(getString(R.string.admob_banner_id));
		((ViewGroup) adContainer).addView(mAdView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		final TextView txt_result_title = (TextView) dialogView
				.findViewById(R.id.txt_result_title);

		final TextView timetaken = (TextView) dialogView
				.findViewById(R.id.Timetotake);

		final TextView movestaken = (TextView) dialogView
				.findViewById(R.id.movestotake);

		final TextView txt_score = (TextView) dialogView
				.findViewById(R.id.txt_score_title);

		final Button nextchallenge = (Button) dialogView
				.findViewById(R.id.btn_nextchallenge);

		final Button playagain = (Button) dialogView
				.findViewById(R.id.btn_playagain);

		final Button quit = (Button) dialogView
				.findViewById(R.id.btn_quite);

		final Button share = (Button) dialogView
				.findViewById(R.id.btn_share);

		if (mCustomDialog != null) {
			mCustomDialog.dismiss();
			mCustomDialog = null;
		}

		mCustomDialog = new Dialog(mContext,
				android.R.style.Theme_Translucent_NoTitleBar);
		mCustomDialog.setContentView(dialogView);
		mCustomDialog.setCanceledOnTouchOutside(false);
		// Not cancelable, so the dialog closes only through its buttons.
		mCustomDialog.setCancelable(false);

		timetaken.setText(getString(R.string.time)+" : "+time);
		movestaken.setText(getString(R.string.best_count)+" : "+moves);
		txt_score.setText(getString(R.string.score)+" : "+score);
		txt_result_title.setTypeface(font);
		timetaken.setTypeface(font);
		movestaken.setTypeface(font);
		txt_score.setTypeface(font);
		nextchallenge.setTypeface(font);
		playagain.setTypeface(font);
		quit.setTypeface(font);
		share.setTypeface(font);

		nextchallenge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				ChildModePuzzleActivity.this.finish();
				mCustomDialog.dismiss();
				ChildModePuzzleActivity.this.overridePendingTransition(R.anim.open_main,R.anim.close_next);
			}
		});

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Writes a bundled share image as a JPEG to a fixed file on external storage, then
				// attaches it by file URI with the score text; any failure is printed and nothing
				// is shared.
				Bitmap sharebitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.sharescore);
				File filepath = Environment.getExternalStorageDirectory();

				File dir = new File(filepath.getAbsolutePath()+"/Swaminarayan_puzzle_share/");
				dir.mkdirs();

				File file = new File(dir,"swaminarayanpuzzle");
				try {
					Intent share = new Intent(Intent.ACTION_SEND);

					share.setType("image/*");

					OutputStream out = new FileOutputStream(file);

					sharebitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

					out.flush();
					out.close();

					Uri uri = Uri.fromFile(file);

					share.putExtra(Intent.EXTRA_STREAM, uri);
					share.putExtra(Intent.EXTRA_TEXT, sharetext);

					startActivity(Intent.createChooser(share,"Share Puzzle score"));


				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		playagain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// START resets the board but does not start the clock, and onResume does not run
				// here, so TIMER is restarted explicitly.
				START();
				handler.removeCallbacks(TIMER);
				handler.postDelayed(TIMER, 1000);
				mCustomDialog.dismiss();
			}
		});

		quit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mCustomDialog.dismiss();
				// CLEAR_TOP returns to an existing mode-selection screen, if there is one, and
				// drops the activities above it.
				Intent mainIntent = new Intent(getApplicationContext(), SelectGameModeActivity.class);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mainIntent);
			}
		});

		mCustomDialog.show();
	}

	/**
	 * Grids 3 to 9 each set their achievement flag and score; the base value passed is
	 * 200*(rows-2), for example 800 for 6x6. Other sizes, including the default 2, leave score and
	 * flags unchanged.
	 */
	private void achievementCompleted() {
		switch (num_rows) {
			case 3:
				AccomplishmentsOutbox.ACHIEVEMENT_CHILD_3X3 = true;
				// The round's score is added to the running child-mode total that decides the
				// tiered achievements.
				score = StaticUtils.calculateGameScore(200,0,count);
				AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE=AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE+score;
				break;
			case 4:
				AccomplishmentsOutbox.ACHIEVEMENT_CHILD_4X4 = true;
				score = StaticUtils.calculateGameScore(400,0,count);
				AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE=AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE+score;
				break;
			case 5:
				AccomplishmentsOutbox.ACHIEVEMENT_CHILD_5X5 = true;
				score = StaticUtils.calculateGameScore(600,0,count);
				AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE=AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE+score;
				break;
			case 6:
				AccomplishmentsOutbox.ACHIEVEMENT_CHILD_6X6 = true;
				score = StaticUtils.calculateGameScore(800,0,count);
				AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE=AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE+score;
				break;
			case 7:
				AccomplishmentsOutbox.ACHIEVEMENT_CHILD_7X7= true;
				score = StaticUtils.calculateGameScore(1000,0,count);
				AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE=AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE+score;
				break;
			case 8:
				AccomplishmentsOutbox.ACHIEVEMENT_CHILD_8X8= true;
				score = StaticUtils.calculateGameScore(1200,0,count);
				AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE=AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE+score;
				break;
			case 9:
				AccomplishmentsOutbox.ACHIEVEMENT_CHILD_9X9= true;
				score = StaticUtils.calculateGameScore(1400,0,count);
				AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE=AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE+score;
				break;
		}

		// Tiers are judged on the cumulative total, then all flags are persisted locally.
		checkOtherAchievementLevel(AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE);
		AccomplishmentsOutbox.saveLocal(this);
	}

	/**
	 * Sets exactly one tier flag, chosen by the band the total falls into; below 50000 nothing is
	 * set.
	 */
	private void checkOtherAchievementLevel(int totalScore) {
		// For example, a total of 120000 falls in the second band and sets only DO_IT_AGAIN;
		// earlier tiers are not set again by this call.
		if(totalScore >=50000 && totalScore <=99999)
		{
			AccomplishmentsOutbox.ACHIEVEMENT_MOVE_ON___CHILD = true;
		}
		else if(totalScore >=100000 && totalScore <=149999)
		{
			AccomplishmentsOutbox.ACHIEVEMENT_DO_IT_AGAIN___CHILD = true;
		}
		else if(totalScore >=150000 && totalScore <=199999)
		{
			AccomplishmentsOutbox.ACHIEVEMENT_BEST_PLAYER___CHILD = true;
		}
		else if(totalScore >=200000 && totalScore <=299999)
		{
			AccomplishmentsOutbox.ACHIEVEMENT_WELL_TRAVELLED___CHILD = true;
		}
		else if(totalScore >=300000 && totalScore <=399999)
		{
			AccomplishmentsOutbox.ACHIEVEMENT_PROFESSIONAL___CHILD = true;
		}
		else if(totalScore >=400000 && totalScore <=499999)
		{
			AccomplishmentsOutbox.ACHIEVEMENT_PLAYER_OF_THE_YEAR___CHILD = true;
		}
		else if(totalScore >=500000)
		{
			AccomplishmentsOutbox.ACHIEVEMENT_WHAT_A_CARRIER___CHILD = true;
		}

	}

	}
