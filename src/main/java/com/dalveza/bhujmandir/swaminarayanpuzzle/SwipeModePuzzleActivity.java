/*
 * Runs one swipe-mode round of the picture puzzle. The shared bitmap is cut into rowColCount ×
 * rowColCount tiles, handed to a SwiperGridAdapter and shown on a square PagedDragDropGrid, while
 * a once-per-second timer counts play time. Moves come back through setSwapCount, and the solved
 * state through onPuzzleCompletetion, which reveals the full image and shows a result dialog half
 * a second later. That dialog scores the round from runningTime and the move count in txtCount,
 * then records achievement flags and a running total in AccomplishmentsOutbox and saves them. The
 * timer runs between onResume and onPause; the leave-game dialog pauses it by calling onPause
 * directly.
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
import android.view.View.OnClickListener;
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
import com.dalveza.bhujmandir.swaminarayanpuzzle.adapter.SwiperGridAdapter;
import com.dalveza.bhujmandir.swaminarayanpuzzle.googleplay.AccomplishmentsOutbox;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.AppConstants;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.PagedDragDropGrid;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.ParticleSystem;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.SettingsPreferences;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.StaticUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class SwipeModePuzzleActivity extends BaseActivity implements OnClickListener
{
    /**
     * Bundle key under which onSaveInstanceState stores the grid's current page and
     * onRestoreInstanceState reads it back.
     */
    private String CURRENT_PAGE_KEY = "CURRENT_PAGE_KEY";
    private PagedDragDropGrid gridview;
    private Bitmap imageBitmap;
    private TextView txtTimer;
    private TextView txtCount;
    private ImageView imgPuzzle;
    private FrameLayout flBackgroundFireworksAnimation;
    private Dialog mCustomDialog;
    private Context mContext;
    /**
     * Tiles per side, read from the "RowColCount" extra with a default of 2; the grid gets
     * rowColCount squared pieces, and achievementCompleted scores only sizes 3 to 9.
     */
    private int rowColCount;

    /**
     * startTimer creates the timer and its task when they are null, and stopTimer nulls both, so
     * each resume builds a fresh pair.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Elapsed seconds, advanced once per tick by playingTimePeriod; restart and play again launch
     * a new instance, where it begins again at 0.
     */
    private int runningTime = 0;

    ImageView setting, help, restart;
    /**
     * Set by achievementCompleted just before the result dialog reads it; it stays 0 for grid
     * sizes outside 3 to 9.
     */
    int score = 0;
    Typeface font;

    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swiper);
        initComponents();

        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        // The ad unit id has to be set before loadAd is called on the interstitial.
        interstitial.setAdUnitId(getString(R.string.admob_full_banner_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

    }

    // Invoke displayInterstitial() when you are ready to display an interstitial.
    public void displayInterstitial()
    {
        // If loading has not finished by the time the puzzle is solved, no interstitial appears
        // and no retry is made.
        if (interstitial.isLoaded())
        {
            interstitial.show();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Paired with startTimer in onResume, so play time only counts while the activity is in
        // the foreground.
        stopTimer();
    }


    @Override
    protected void onStop()
    {
        super.onStop();
    }

    private void initComponents()
    {
        mContext = this;
        // Order matters: setReferences displays imageBitmap and setValues splits it by
        // rowColCount, so bundle data is read first, and views must be looked up before
        // setClickEvents attaches listeners to them.
        getBundleData();
        setReferences();
        setClickEvents();
        setValues();
    }

    private void getBundleData()
    {
        if (getIntent() != null)
        {
            // Only the tile count comes from the intent extras; the bitmap itself is taken from
            // the application object.
            imageBitmap = ((BaseApplication) getApplication()).imageBitmap;
            rowColCount = getIntent().getIntExtra("RowColCount", 2);
        }
    }

    private void setReferences()
    {
        font = Typeface.createFromAsset(getAssets(), "fonts/title.ttf");
        gridview = (PagedDragDropGrid) findViewById(R.id.gridview);
        txtTimer = (TextView) findViewById(R.id.txtTime);
        txtTimer.setTypeface(font);
        txtCount = (TextView) findViewById(R.id.txtCount);
        txtCount.setTypeface(font);
        imgPuzzle = (ImageView) findViewById(R.id.imgPuzzle);
        setting = (ImageView) findViewById(R.id.setting);
        help = (ImageView) findViewById(R.id.help);
        restart = (ImageView) findViewById(R.id.restart);

        // The grid and the preview image both get the same square size, the screen width on each
        // side, so the tiles and the finished picture cover the same area.
        gridview.setLayoutParams(new RelativeLayout.LayoutParams(StaticUtils.SCREEN_WIDTH, StaticUtils.SCREEN_WIDTH));
        imgPuzzle.setLayoutParams(new RelativeLayout.LayoutParams(StaticUtils.SCREEN_WIDTH, StaticUtils.SCREEN_WIDTH));

        if (imageBitmap != null)
        {
            imgPuzzle.setImageBitmap(imageBitmap);
        }

       flBackgroundFireworksAnimation = (FrameLayout) findViewById(R.id.background);
        // The fireworks container starts hidden, and none of the particle helpers below make it
        // visible.
        flBackgroundFireworksAnimation.setVisibility(View.GONE);

    }

    private void setClickEvents()
    {
        setting.setOnClickListener(this);
        help.setOnClickListener(this);
        restart.setOnClickListener(this);

    }

    private void setValues()
    {
        gridview.disableScroll();
        gridview.setBackgroundColor(Color.LTGRAY);
        // The adapter is given txtCount, so it can update the displayed move count itself.
        SwiperGridAdapter gridAdapter = new SwiperGridAdapter(this, gridview, txtCount);
        gridAdapter.setColRowCount(rowColCount);
        // splitImage cuts the bitmap into rowColCount squared pieces, for example 16 for a 4×4
        // round, and these pass through setPageBitmapImage before becoming the adapter's pages.
        gridAdapter.setPages(StaticUtils.setPageBitmapImage(StaticUtils.splitImage(rowColCount * rowColCount, imageBitmap)));
        gridview.setAdapter(gridAdapter);

    }

    /**
     * Advances runningTime by one and formats it, so the count follows timer ticks, not the wall
     * clock. Example: 3725 gives h 1, m 62 % 60 = 2, s 5, so "1h: 2m: 5s"; 65 gives "1m: 5s". The
     * minutes part is left out when m is 0, so 3605 reads "1h: 5s".
     */
    private String playingTimePeriod()
    {
        runningTime++;
        String runTime = "0";
        int h = runningTime / 3600;
        int m = (runningTime / 60) % 60;
        int s = runningTime % 60;

        if (s < 60) runTime = String.valueOf(s) + "s";
        if (m < 60 && m > 0) runTime = String.valueOf(m) + "m: " + runTime;
        if (h > 0) runTime = String.valueOf(h) + "h: " + runTime;
        // At 86400 ticks, which is 24 hours of play time, the activity finishes itself.
        if (h >= 24) finish();

        return runTime;
    }

    /**
     * Receives the new move total and writes it to txtCount, which onBackPressed and
     * achievementCompleted later parse as an integer. It then plays a click sound and vibrates if
     * those settings are enabled.
     */
    public void setSwapCount(int number)
    {
        txtCount.setText("" + number);
        if (SettingsPreferences.getSoundEnableDisable(this))
        {
            StaticUtils.backSoundonclick(mContext);
        }
        if (SettingsPreferences.getVibration(this)) {
            StaticUtils.vibrate(this, AppConstants.VIBRATION_DURATION);
        }
    }

    /**
     * Timer.schedule throws IllegalStateException for a task that is already scheduled, so a
     * second call needs a stopTimer first; the leave-game dialog's cancel path does exactly that
     * before calling onResume.
     */
    private void startTimer()
    {
        if (timer == null)
        {
            timer = new Timer();
        }

        if (timerTask == null)
        {
            timerTask = new TimerTask()
            {
                @Override
                public void run()
                {
                    // TimerTask runs on the timer's background thread, so the text update, and
                    // with it playingTimePeriod, is posted to the UI thread.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            txtTimer.setText(playingTimePeriod());
                        }
                    });
                }
            };
        }

        // The first tick comes after one second, then one comes every second.
        timer.schedule(timerTask, 1000L, 1000L);
    }

    public void stopTimer()
    {
        if (timer != null)
        {
            // A cancelled Timer cannot be scheduled again, so both fields are cleared so that
            // startTimer builds new ones.
            timer.cancel();
            timer = null;
            timerTask = null;
        }
    }

    public void onPuzzleCompletetion()
    {
        // Swaps the tile grid for the whole picture, then plays the info sound if sound is
        // enabled.
        gridview.setVisibility(View.GONE);
        imgPuzzle.setVisibility(View.VISIBLE);
        if (SettingsPreferences.getSoundEnableDisable(this))
        {
            StaticUtils.backSoundonInfo(mContext);
        }
        postdelay();

    }

    private void postdelay()
    {
        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one, such as the UI thread.
        Handler delayHandler = new Handler();
        delayHandler.postDelayed(new Runnable()
        {
            public void run()
            {

                if (SettingsPreferences.getSoundEnableDisable(SwipeModePuzzleActivity.this))
                {
                    StaticUtils.backSoundonResult(mContext);
                }
                // Time and moves are passed as the strings on screen when the delay ends, so the
                // dialog shows exactly what the player last saw.
                showGameCompleted("" + txtTimer.getText(), "" + txtCount.getText());
            }
        }, 500L);
    }

    /**
     * Help button: shows the full target picture, read again from the application object, in a
     * dialog with no title and a transparent background.
     */
    public void showImage()
    {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialogInterface)
            {

            }
        });

        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(((BaseApplication) getApplication()).imageBitmap);
        dialog.addContentView(imageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    /**
     * Fires a pink star burst and then a white one from the given view, passing 80 and 70 to
     * oneShot respectively.
     */
    private void pinkWhiteStarAnimation(View view)
    {
        ParticleSystem ps = new ParticleSystem(this, 100, R.drawable.star_pink, 2000L);
        ps.setScaleRange(0.7f, 1.3f);
        ps.setSpeedRange(0.1f, 0.25f);
        ps.setRotationSpeedRange(90f, 180f);
        ps.setFadeOut(200L, new AccelerateInterpolator());
        ps.oneShot(view, 80);

        ParticleSystem ps2 = new ParticleSystem(this, 100, R.drawable.star_white, 2000L);
        ps2.setScaleRange(0.7f, 1.3f);
        ps2.setSpeedRange(0.1f, 0.25f);
        ps.setRotationSpeedRange(90f, 180f);
        ps2.setFadeOut(200L, new AccelerateInterpolator());
        ps2.oneShot(view, 70);

    }

    /**
     * Single pink star burst from the view with a shorter 800 ms setting and no fade or rotation
     * options.
     */
    private void pinkStarAnimation(View view)
    {
        ParticleSystem ps = new ParticleSystem(this, 100, R.drawable.star_pink, 800L);
        ps.setSpeedRange(0.1f, 0.25f);
        ps.oneShot(view, 100);

    }

    /**
     * Same as pinkStarAnimation but with the white star drawable.
     */
    private void whiteStarAnimation(View view)
    {
        ParticleSystem ps2 = new ParticleSystem(this, 100, R.drawable.star_white, 800L);
        ps2.setSpeedRange(0.1f, 0.25f);
        ps2.oneShot(view, 100);
    }

    private void paperAnimation(View view)
    {
        // Confetti burst with much larger settings than the star helpers: 1000 and 5000 ms here,
        // 200 passed to oneShot, and random starting rotation from 0 to 360 degrees.
        ParticleSystem ps2 = new ParticleSystem(this, 1000, R.drawable.animated_confetti, 5000L);
        ps2.setSpeedRange(0.1f, 0.25f);
        ps2.setRotationSpeedRange(90f, 180f);
        ps2.setInitialRotationRange(0, 360);
        ps2.oneShot(view, 200);
    }

    private Bitmap convertByteArrayTOBitmap(byte[] byteArray)
    {
        // BitmapFactory returns null when the bytes do not form a decodable image.
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

    }

    @Override
    public void onBackPressed()
    {
        // With at least one move made, leaving needs confirmation; with "0" it exits directly.
        // This relies on txtCount always holding an integer.
        if (Integer.parseInt(txtCount.getText().toString()) > 0)
        {
            showGameInProgressDialog(getString(R.string.confirmation), getString(R.string.difficulty_level_confirmation), getString(R.string.yes), getString(R.string.no), false);
        }
        else
        {
            super.onBackPressed();
        }
    }


    private void showGameInProgressDialog(String title,
                                          String message, String okText, String cancelText,
                                          boolean showSingleButton)
    {
        // Called directly to stop the timer while the dialog is open. The cancel button, or back,
        // restarts it through onResume(), after stopTimer() in case the activity's own onResume
        // has started it meanwhile.
        onPause();

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       View dialogView = inflater.inflate(R.layout.confirmation_dialog_view, null);

        // Create the adView
        View adContainer = dialogView.findViewById(R.id.adMobView);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView.setAdUnitId(getString(R.string.admob_banner_id));

        ((ViewGroup) adContainer).addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        TextView titleTextview = (TextView) dialogView.findViewById(R.id.title_textview);
        TextView messageTextview = (TextView) dialogView.findViewById(R.id.message_textview);
        ImageButton okButton = (ImageButton) dialogView.findViewById(R.id.ok_button);
        ImageButton cancelButton = (ImageButton) dialogView.findViewById(R.id.cancel_button);

        // Any earlier dialog is dismissed first, so mCustomDialog refers to just one open dialog.
        if (mCustomDialog != null)
        {
            mCustomDialog.dismiss();
            mCustomDialog = null;
        }

        // A full-screen translucent theme with no title bar; outside touches are ignored, but back
        // still cancels the dialog and so reaches the cancel listener.
        mCustomDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        mCustomDialog.setContentView(dialogView);
        mCustomDialog.setCanceledOnTouchOutside(false);

        titleTextview.setText(title);
        messageTextview.setText(message);
        // onBackPressed passes false, so both buttons show there.
        if (showSingleButton)
        {
            cancelButton.setVisibility(View.GONE);
        }

        okButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Confirming ends the game and returns with the custom transition animation.
                finish();
                mCustomDialog.dismiss();
                overridePendingTransition(R.anim.open_main, R.anim.close_next);
            }
        });
        cancelButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                stopTimer();
                onResume();
                mCustomDialog.dismiss();
            }
        });
        mCustomDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                stopTimer();
                onResume();
            }
        });

        mCustomDialog.show();
    }

    /**
     * Restore the current page of the puzzle grid, e.g. after the screen is rotated.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Bundle.getInt returns 0 when the key is absent.
        int currentPage = savedInstanceState.getInt(CURRENT_PAGE_KEY);
        gridview.restoreCurrentPage(currentPage);
    }

    /**
     * Saving the current page of the puzzle grid when changing the configuration, e.g. the screen is rotated,
     * the keyboard gets opened.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Save the current page
        outState.putInt(CURRENT_PAGE_KEY, gridview.currentPage());
        // The page is written before the superclass saves its state, into the same bundle.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, and is also reached from
        // the leave-game dialog's cancel paths.
        startTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.restart:
                // Restart relaunches with the same intent, so the grid size and shared bitmap stay
                // the same while runningTime starts from 0 in the new instance.
                finish();
                startActivity(getIntent());
                break;
            case R.id.help:
                showImage();
                break;
            case R.id.setting:
                // Settings opens for a result, with a flag marking that a game is in progress.
                Intent intent = new Intent(this, SettingsActivity.class);
                intent.putExtra(AppConstants.EXTRA_PROCESSING_GAME_STRING, true);
                startActivityForResult(intent, AppConstants.REQUEST_CODE_SETTINGS);
                break;
            default:
                break;
        }

    }

    /**
     * Order matters: achievementCompleted must run before the share text and the score label are
     * built, because it sets score.
     */
    private void showGameCompleted(String time, String moves)
    {
        displayInterstitial();

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.complete_dialog_view, null);

        achievementCompleted();

        // For a 4×4 round this reads like "…finished 4X4 <mode name> in 1m: 5s time , 12 moves ,N
        // score", followed by a newline and the store address with this package name appended.
        String sharetext = new StringBuilder()
                .append("Please checkout, i have finished ")
                .append(rowColCount).append("X").append(rowColCount).append(" ")
                .append(AppConstants.GAMEMODE_NAME).append(" in ").append(time)
                .append(" time , ").append(moves).append(" moves ,").append(score).append(" score ")
                .append("\n").append(AppConstants.PLAYSTORE_URL)
                .append(mContext.getPackageName())
                .toString();

        // Create the adView
        View adContainer = dialogView.findViewById(R.id.adMobView);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(getString(R.string.admob_banner_id));

        ((ViewGroup) adContainer).addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        TextView txt_result_title = (TextView) dialogView.findViewById(R.id.txt_result_title);
        TextView timetaken = (TextView) dialogView.findViewById(R.id.Timetotake);
        TextView movestaken = (TextView) dialogView.findViewById(R.id.movestotake);
        TextView txt_score = (TextView) dialogView.findViewById(R.id.txt_score_title);
        Button nextchallenge = (Button) dialogView.findViewById(R.id.btn_nextchallenge);
        Button playagain = (Button) dialogView.findViewById(R.id.btn_playagain);
        Button quit = (Button) dialogView.findViewById(R.id.btn_quite);
        Button share = (Button) dialogView.findViewById(R.id.btn_share);

        if (mCustomDialog != null)
        {
            mCustomDialog.dismiss();
            mCustomDialog = null;
        }
        mCustomDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        mCustomDialog.setContentView(dialogView);
        mCustomDialog.setCanceledOnTouchOutside(false);
        // Not cancelable at all, so back cannot dismiss it and the player must press one of the
        // buttons.
        mCustomDialog.setCancelable(false);

        timetaken.setText(new StringBuilder().append(getString(R.string.time)).append(" : ")
                .append(time).toString());
        movestaken.setText(new StringBuilder().append(getString(R.string.best_count)).append(" : ")
                .append(moves).toString());
        txt_score.setText(getString(R.string.score) + " : " + score);
        txt_score.setTypeface(font);
        txt_result_title.setTypeface(font);
        timetaken.setTypeface(font);
        movestaken.setTypeface(font);
        nextchallenge.setTypeface(font);
        playagain.setTypeface(font);
        quit.setTypeface(font);
        share.setTypeface(font);
        nextchallenge.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                finish();
                mCustomDialog.dismiss();
                overridePendingTransition(R.anim.open_main, R.anim.close_next);
            }
        });
        share.setOnClickListener(new OnClickListener()
        {

            @SuppressWarnings("unused")
            @Override
            public void onClick(View v)
            {
                // Decodes a bundled image and writes it as a JPEG at quality 100 to one fixed file
                // on external storage, overwriting it each time. It then offers that file with the
                // share text through a chooser. Any exception is printed and nothing is shared.
                Bitmap sharebitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sharescore);

                File filepath = Environment.getExternalStorageDirectory();

                File dir = new File(filepath.getAbsolutePath() + "/Swaminarayan_puzzle_share/");
                dir.mkdirs();
                File file = new File(dir, "swaminarayanpuzzle");
                try
                {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");

                    OutputStream out = new FileOutputStream(file);
                    sharebitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();

                    Uri uri = Uri.fromFile(file);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.putExtra(Intent.EXTRA_TEXT, sharetext);
                    startActivity(Intent.createChooser(share, "Share Puzzle score"));

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

        playagain.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Same as the restart button: relaunch with the original intent, which brings a
                // fresh timer and score.
                finish();
                startActivity(getIntent());
                mCustomDialog.dismiss();
            }
        });
        quit.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // CLEAR_TOP closes the activities above the game-mode screen if one is already in
                // the task; this activity is not finished explicitly here.
                mCustomDialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), SelectGameModeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        mCustomDialog.show();
    }

    /**
     * Each size from 3 to 9 sets its own achievement flag and scores with a larger base value (500
     * up to 2300), together with runningTime and the parsed move count. The score is added to the
     * static running total. Other sizes change neither, but the total is still checked and
     * everything is saved locally.
     */
    private void achievementCompleted()
    {
        switch (rowColCount)
        {

            case 3:
                AccomplishmentsOutbox.ACHIEVEMENT_SWITCH_3X3 = true;
                score = StaticUtils.calculateGameScore(500, runningTime, Integer.parseInt(txtCount.getText().toString()));
                AccomplishmentsOutbox.LEADERBOARD_SWITCH_GAME_MODE_SCORE += score;
                break;
            case 4:
                AccomplishmentsOutbox.ACHIEVEMENT_SWITCH_4X4 = true;
                score = StaticUtils.calculateGameScore(900, runningTime, Integer.parseInt(txtCount.getText().toString()));
                AccomplishmentsOutbox.LEADERBOARD_SWITCH_GAME_MODE_SCORE += score;
                break;
            case 5:
                AccomplishmentsOutbox.ACHIEVEMENT_SWITCH_5X5 = true;
                score = StaticUtils.calculateGameScore(1300, runningTime, Integer.parseInt(txtCount.getText().toString()));
                AccomplishmentsOutbox.LEADERBOARD_SWITCH_GAME_MODE_SCORE += score;
                break;
            case 6:
                AccomplishmentsOutbox.ACHIEVEMENT_SWITCH_6X6 = true;
                score = StaticUtils.calculateGameScore(1500, runningTime, Integer.parseInt(txtCount.getText().toString()));
                AccomplishmentsOutbox.LEADERBOARD_SWITCH_GAME_MODE_SCORE += score;
                break;
            case 7:
                AccomplishmentsOutbox.ACHIEVEMENT_SWITCH_7X7 = true;
                score = StaticUtils.calculateGameScore(1800, runningTime, Integer.parseInt(txtCount.getText().toString()));
                AccomplishmentsOutbox.LEADERBOARD_SWITCH_GAME_MODE_SCORE += score;
                break;
            case 8:
                AccomplishmentsOutbox.ACHIEVEMENT_SWITCH_8X8 = true;
                score = StaticUtils.calculateGameScore(2000, runningTime, Integer.parseInt(txtCount.getText().toString()));
                AccomplishmentsOutbox.LEADERBOARD_SWITCH_GAME_MODE_SCORE += score;
                break;
            case 9:
                AccomplishmentsOutbox.ACHIEVEMENT_SWITCH_9X9 = true;
                score = StaticUtils.calculateGameScore(2300, runningTime, Integer.parseInt(txtCount.getText().toString()));
                AccomplishmentsOutbox.LEADERBOARD_SWITCH_GAME_MODE_SCORE += score;
                break;
            default:
                break;
        }

        checkOtherAchievementLevel(AccomplishmentsOutbox.LEADERBOARD_SWITCH_GAME_MODE_SCORE);
        AccomplishmentsOutbox.saveLocal(this);

    }

    /**
     * Sets at most one flag per call, picked by the band the total falls into. For example, 120000
     * sets only the do-it-again flag, and a total below 50000 sets none. Flags set on earlier
     * calls are never cleared here.
     */
    private void checkOtherAchievementLevel(int totalScore)
    {

        if (totalScore >= 50000 && totalScore <= 99999)
        {
            AccomplishmentsOutbox.ACHIEVEMENT_MOVE_ON___SWITCH = true;
        } else if (totalScore >= 100000 && totalScore <= 149999)
        {
            AccomplishmentsOutbox.ACHIEVEMENT_DO_IT_AGAIN___SWITCH = true;
        } else if (totalScore >= 150000 && totalScore <= 199999)
        {
            AccomplishmentsOutbox.ACHIEVEMENT_BEST_PLAYER___SWITCH = true;
        } else if (totalScore >= 200000 && totalScore <= 299999)
        {
            AccomplishmentsOutbox.ACHIEVEMENT_WELL_TRAVELLED___SWITCH = true;
        } else if (totalScore >= 300000 && totalScore <= 399999)
        {
            AccomplishmentsOutbox.ACHIEVEMENT_PROFESSIONAL___SWITCH = true;
        } else if (totalScore >= 400000 && totalScore <= 499999)
        {
            AccomplishmentsOutbox.ACHIEVEMENT_PLAYER_OF_THE_YEAR___SWITCH = true;
        } else if (totalScore >= 500000)
        {
            AccomplishmentsOutbox.ACHIEVEMENT_WHAT_A_CARRIER___SWITCH = true;
        }
    }

}
