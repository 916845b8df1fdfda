/*
 * Runs the puzzle app's main menu, links five image buttons to its screens, loads an interstitial
 * ad and manages a Google Play Games connection. onCreate builds the GoogleApiClient and restores
 * saved accomplishments through AccomplishmentsOutbox.loadLocal, onStart connects and onStop
 * disconnects. When a connection succeeds, onConnected calls pushAccomplishments. That unlocks
 * each flagged achievement, reconciles four leaderboard scores with the server and saves the
 * outbox again. Three sign-in flags let onConnectionFailed run one resolution at a time, and start
 * it automatically only on the first failure. Leaderboard and achievement taps open a sign-in
 * dialog while no connection exists.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.plus.Plus;
import com.dalveza.bhujmandir.swaminarayanpuzzle.googleplay.AccomplishmentsOutbox;
import com.dalveza.bhujmandir.swaminarayanpuzzle.googleplay.BaseGameUtils;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.AppConstants;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.SettingsPreferences;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.StaticUtils;

/**
 * One instance is the click listener for every menu button and the callback target for the single
 * GoogleApiClient, so all results come back to the methods below.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Static reference to this activity, set in onCreate; the play branch of onClick reads the
     * sound and vibration preferences through it.
     */
    private static Context mContext;
    /**
     * Assigned in initialize; setClickListner must run after initialize or these are still null.
     */
    ImageView play, setting, leaderboards, about, achievements;
    /**
     * Created and loaded once in onCreate; displayInterstitial only shows it once loading has
     * finished.
     */
    private InterstitialAd interstitial;
    private Dialog mCustomDialog;
    Button slidermode;
    /**
     * Built in onCreate but not connected until onStart, and every connect and disconnect in this
     * class goes through it.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * True while a resolution activity started with RC_SIGN_IN is pending. onActivityResult clears
     * it, and so does onConnectionFailed if no resolution could be started.
     */
    private boolean mResolvingConnectionFailure = false;
    /**
     * Set by signInButtonClicked so the next connection failure starts a resolution even after the
     * automatic attempt has been used up.
     */
    private boolean mSignInClicked = false;
    /**
     * Starts true and onConnectionFailed sets it false on the first handled failure, so this
     * activity instance tries only one automatic sign-in resolution.
     */
    private boolean mAutoStartSignInFlow = true;
    /**
     * Request code for the resolution activity; onActivityResult matches it to reset the sign-in
     * flags.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Request code shared by the achievements and leaderboards screens; onActivityResult checks it
     * for a reconnect-required result.
     */
    private static final int RC_GAMES_SCREENS = 1000;
    final boolean ENABLE_DEBUG = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView below; Android rejects it
        // once content has been added.
        requestWindowFeature( android.view.Window.FEATURE_NO_TITLE);
        getWindow().setFlags( android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_main);
        // loadAd works asynchronously, so a menu action taken before it finishes shows no ad,
        // because displayInterstitial checks isLoaded first.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_full_banner_id));
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);
        // Publishes this activity in the application-wide static field before the views are set
        // up.
        BaseApplication.currentActivity=this;
        mContext=this;
        // initialize has to come first because setClickListner uses the view fields it looks up.
        initialize();
        setClickListner();

        // Building the client does not connect it. Plus and Games APIs with their scopes are
        // requested, and connection outcomes arrive at onConnected, onConnectionSuspended or
        // onConnectionFailed here.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addApi(Games.API)
                .addScope(Games.SCOPE_GAMES)
                .build();

        // Restores what saveLocal stored earlier, so accomplishments earned while signed out are
        // still pushed once onConnected finds the outbox not empty.
        AccomplishmentsOutbox.loadLocal(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // connect returns at once; the outcome comes later through onConnected or
        // onConnectionFailed.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart connects again, and onConnected then pushes what was earned meanwhile.
        mGoogleApiClient.disconnect();
    }
    /**
     * All five buttons share this activity as listener; onClick tells them apart by view id.
     */
    private void setClickListner()
    {
        play.setOnClickListener(this);
        setting.setOnClickListener(this);
        leaderboards.setOnClickListener(this);
           about.setOnClickListener(this);
        achievements.setOnClickListener(this);
    }
    private void initialize()
    {
        StaticUtils.screenMatrix(this);
        // The ids looked up here are the same ones onClick switches on, so a renamed layout id
        // must change in both places.
        play = (ImageView) findViewById(R.id.play);
        setting = (ImageView) findViewById(R.id.setting);
        leaderboards = (ImageView) findViewById(R.id.leaderbord);
        about = (ImageView) findViewById(R.id.about);
        achievements = (ImageView) findViewById(R.id.achivments);
        // Only the play button gets the animation.
        Animation animTranslate = AnimationUtils.loadAnimation(this, R.anim.button_play);
        play.startAnimation(animTranslate);
    }
    /**
     * Does nothing when the ad has not finished loading, so callers need no check of their own.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    @Override
    public void onClick(View v) {
        // Any id not listed falls out of the switch with no action.
        switch (v.getId()) {

            case R.id.setting:
                Intent intent1 = new Intent(this, SettingsActivity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;

            case R.id.play:
            {
                // Sound and vibration are each controlled by their own preference, so either, both
                // or neither can run before the mode selection screen opens.
                if (SettingsPreferences.getSoundEnableDisable(mContext)) {
                    StaticUtils.backSoundonclick(mContext);

                }
                if (SettingsPreferences.getVibration(mContext)) {
                    StaticUtils.vibrate(mContext, AppConstants.VIBRATION_DURATION);

                }
                Intent intent=new Intent(this, SelectGameModeActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;
            }

            // The transition override runs in both outcomes of showLeaderboardsRequested, whether
            // a screen was launched or only the dialog was shown.
            case R.id.leaderbord:
                showLeaderboardsRequested();
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;

            case R.id.achivments:
                showAchievementsRequested();
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;

            case R.id.about:
                about();
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;
        }
    }
    /**
     * Starts AboutActivity and then shows the interstitial on top. If AboutActivity cannot be
     * resolved, it opens the fixed web address with ACTION_VIEW instead.
     */
    private void about() {
        try {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
            displayInterstitial();
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example Studio")));
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Counts a connected client as signed in; the null check covers any call made before onCreate
     * has built the client.
     */
    private boolean isSignedIn() {
        return (mGoogleApiClient != null && mGoogleApiClient.isConnected());
    }

    boolean mShowSignIn = true;

    /**
     * Set by the two show methods to mark which screen was asked for last; onActivityResult clears
     * both after a sign-in result of OK or a reconnect-required result.
     */
    boolean isLeaderBoardClicked = false;
    boolean isAchievmentClicked = false;

    /**
     * When connected, opens the achievements screen with RC_GAMES_SCREENS. Otherwise it shows the
     * sign-in dialog with the not-available message.
     */
    public void showAchievementsRequested() {
        isLeaderBoardClicked = false;
        isAchievmentClicked = true;
        if (isSignedIn()) {
            startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient),
                    RC_GAMES_SCREENS);
        } else {
            showGoogleSignInDialog(getString(R.string.achievements_not_available));
        }
    }

    /**
     * Works the same way as showAchievementsRequested but for the list of all leaderboards, and
     * sets the flags the other way round.
     */
    public void showLeaderboardsRequested() {
        isLeaderBoardClicked = true;
        isAchievmentClicked = false;
        if (isSignedIn()) {
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(
                    mGoogleApiClient), RC_GAMES_SCREENS);
        } else {
            showGoogleSignInDialog(getString(R.string.leaderboards_not_available));
        }
    }

    private void showGoogleSignInDialog(String message) {
        // set dialog message
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // Not cancelable, so back or an outside tap cannot close it. SignIn calls
        // signInButtonClicked, which sets mSignInClicked so a failed connect will start a
        // resolution.
        alertDialogBuilder.setTitle("Please Signin!");
        alertDialogBuilder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("SignIn", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        signInButtonClicked();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    void achievementToast(String achievement) {
        // Only show toast if not signed in.

        if (!isSignedIn()) {

            // The text is the achievement string resource, then ": ", then the given name.
            Toast.makeText(this, getString(R.string.achievement) + ": " + achievement,
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * When signed out it only saves the outbox. When connected it sends an unlock for every flag
     * that is true, without clearing any flag. It then queues the four leaderboard checks and
     * saves the outbox.
     */
    void pushAccomplishments() {
        if (!isSignedIn()) {
            // can't push to the cloud, so save locally
            AccomplishmentsOutbox.saveLocal(this);
            return;
        }
        // Each boolean flag maps to exactly one achievement id string resource. The first groups
        // cover board sizes 3x3 to 9x9 for jigsaw, slider, switch and child modes.
        if (AccomplishmentsOutbox.ACHIEVEMENT_JIGSAW_3X3) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_jigsaw_puzzle_3x3));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_JIGSAW_4X4) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_jigsaw_puzzle_4x4));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_JIGSAW_5X5)
    {
        Games.Achievements.unlock(mGoogleApiClient,
                getString(R.string.achievement_jigsaw_puzzle_5x5));
    }
        if (AccomplishmentsOutbox.ACHIEVEMENT_JIGSAW_6X6) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_jigsaw_puzzle_6x6));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_JIGSAW_7X7) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_jigsaw_puzzle_7x7));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_JIGSAW_8X8) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_jigsaw_puzzle_8x8));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_JIGSAW_9X9) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_jigsaw_puzzle_9x9));
        }

        // Slider board sizes 3x3 to 9x9, one flag per size, each with its own achievement id.
        if (AccomplishmentsOutbox.ACHIEVEMENT_SLIDER_3X3) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_slider_puzzle_3x3));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_SLIDER_4X4) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_slider_puzzle_4x4));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_SLIDER_5X5) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_slider_puzzle_5x5));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_SLIDER_6X6) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_slider_puzzle_6x6));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_SLIDER_7X7) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_slider_puzzle_7x7));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_SLIDER_8X8) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_slider_puzzle_8x8));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_SLIDER_9X9) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_slider_puzzle_9x9));
        }



        // Switch board sizes 3x3 to 9x9, in the same pattern.
        if (AccomplishmentsOutbox.ACHIEVEMENT_SWITCH_3X3) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_switch_puzzle_3x3));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_SWITCH_4X4) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_switch_puzzle_4x4));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_SWITCH_5X5) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_switch_puzzle_5x5));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_SWITCH_6X6) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_switch_puzzle_6x6));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_SWITCH_7X7) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_switch_puzzle_7x7));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_SWITCH_8X8) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_switch_puzzle_8x8));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_SWITCH_9X9) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_switch_puzzle_9x9));
        }




        // Child board sizes 3x3 to 9x9, in the same pattern.
        if (AccomplishmentsOutbox.ACHIEVEMENT_CHILD_3X3) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_child_puzzle_3x3));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_CHILD_4X4) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_child_puzzle_4x4));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_CHILD_5X5) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_child_puzzle_5x5));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_CHILD_6X6) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_child_puzzle_6x6));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_CHILD_7X7) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_child_puzzle_7x7));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_CHILD_8X8) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_child_puzzle_8x8));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_CHILD_9X9) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_child_puzzle_9x9));
        }





        // From here on come seven milestone achievements per mode, in the order jigsaw, child,
        // slider, switch, each checked on its own.
        if (AccomplishmentsOutbox.ACHIEVEMENT_WELL_TRAVELLED___JIGSAW) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_well_travelled___jigsaw));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_MOVE_ON___JIGSAW) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_move_on___jigsaw));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_DO_IT_AGAIN___JIGSAW) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_do_it_again___jigsaw));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_BEST_PLAYER___JIGSAW){
            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_best_player___jigsaw));

        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_PROFESSIONAL___JIGSAW){

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_professional___jigsaw));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_PLAYER_OF_THE_YEAR___JIGSAW){
            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_player_of_the_year___jigsaw));

        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_WHAT_A_CARRIER___JIGSAW) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_what_a_carrier___jigsaw));
        }


        if (AccomplishmentsOutbox.ACHIEVEMENT_WELL_TRAVELLED___CHILD) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_well_travelled___child));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_MOVE_ON___CHILD) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_move_on___child));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_DO_IT_AGAIN___CHILD) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_do_it_again___child));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_BEST_PLAYER___CHILD){
            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_best_player___child));

        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_PROFESSIONAL___CHILD){

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_professional___child));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_PLAYER_OF_THE_YEAR___CHILD){
            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_player_of_the_year___child));

        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_WHAT_A_CARRIER___CHILD) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_what_a_carrier___child));
        }

        if (AccomplishmentsOutbox.ACHIEVEMENT_WELL_TRAVELLED___SLIDER) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_well_travelled___slider));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_MOVE_ON___SLIDER) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_move_on___slider));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_DO_IT_AGAIN___SLIDER) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_do_it_again___slider));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_BEST_PLAYER___SLIDER){
            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_best_player___slider));

        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_PROFESSIONAL___SLIDER){

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_professional__slider));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_PLAYER_OF_THE_YEAR___SLIDER){
            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_player_of_the_year___slider));

        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_WHAT_A_CARRIER___SLIDER) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_what_a_carrier___slider));
        }

        if (AccomplishmentsOutbox.ACHIEVEMENT_WELL_TRAVELLED___SWITCH) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_well_travelled___switch));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_MOVE_ON___SWITCH) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_move_on___switch));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_DO_IT_AGAIN___SWITCH) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_do_it_again___switch));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_BEST_PLAYER___SWITCH){
            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_best_player___switch));

        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_PROFESSIONAL___SWITCH){

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_professional___switch));
        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_PLAYER_OF_THE_YEAR___SWITCH){
            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_player_of_the_year___switch));

        }
        if (AccomplishmentsOutbox.ACHIEVEMENT_WHAT_A_CARRIER___SWITCH) {

            Games.Achievements.unlock(mGoogleApiClient,
                    getString(R.string.achievement_what_a_carrier___switch));
        }


        // Each call only queues an asynchronous load. saveLocal below runs before any callback
        // arrives, so a server score copied into the outbox is stored only by a later save.
        updateLeaderboards(this,mGoogleApiClient,getString(R.string.leaderboard_jigsaw_game_mode),
                AccomplishmentsOutbox.LEADERBOARD_JIGSAW_GAME_MODE_SCORE);

        updateLeaderboards(this,mGoogleApiClient,getString(R.string.leaderboard_slider_game_mode),
                AccomplishmentsOutbox.LEADERBOARD_SLIDER_GAME_MODE_SCORE);
        updateLeaderboards(this, mGoogleApiClient, getString(R.string.leaderboard_switch_game_mode),
                AccomplishmentsOutbox.LEADERBOARD_SWITCH_GAME_MODE_SCORE);
        updateLeaderboards(this, mGoogleApiClient, getString(R.string.leaderboard_child_game_mode),
                AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE);
        AccomplishmentsOutbox.saveLocal(this);
    }
    /**
     * Static and driven only by its parameters. It loads the player's all-time public score for
     * one leaderboard, submits the local score if that is higher, and otherwise copies the server
     * score into the matching outbox field.
     */
    private static void updateLeaderboards(final Context context,final GoogleApiClient googleApiClient,final String leaderboardId, final long accomplishedScore) {

        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(googleApiClient, leaderboardId,
                LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(
                new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                    @Override
                    public void onResult(final Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
                        // A null result or any status other than OK changes nothing, so the local
                        // score stays as it was.
                        if (loadPlayerScoreResult != null && loadPlayerScoreResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                            long serverScore = 0;
                            // With no score on the server, serverScore stays 0, so any positive
                            // local score is submitted. For example, local 900 and no server entry
                            // leads to a submit of 900.
                            if (loadPlayerScoreResult.getScore() != null) {
                                serverScore = loadPlayerScoreResult.getScore().getRawScore();
                                Log.d("Server score", serverScore + "");
                                Log.d("Server leaderboard", leaderboardId);
                            }
                            // The comparison is strict, so a tie is not submitted: server 900 and
                            // local 900 takes the else branch and writes 900 back. With server
                            // 1200 and local 900, the local field becomes 1200.
                            if (serverScore < accomplishedScore) {
                                Log.d("accomplishedScore", accomplishedScore + "");
                                Games.Leaderboards.submitScore(googleApiClient, leaderboardId, accomplishedScore);

                            } else {
                                // The leaderboard is matched by comparing its id,
                                // case-insensitively, with the four resource strings; an id that
                                // matches none leaves every outbox field unchanged.
                                if (leaderboardId.equalsIgnoreCase(context.getString(R.string.leaderboard_jigsaw_game_mode))) {

                                    Log.d("AccomplishmentsOutbox.LEADERBOARD_JIGSAW_GAME_MODE_SCORE", AccomplishmentsOutbox.LEADERBOARD_JIGSAW_GAME_MODE_SCORE + "");
                                    // The (int) cast keeps the value exact only while the raw
                                    // score is at most Integer.MAX_VALUE; larger scores wrap.
                                    AccomplishmentsOutbox.LEADERBOARD_JIGSAW_GAME_MODE_SCORE = (int) serverScore;
                                } else if (leaderboardId.equalsIgnoreCase(context.getString(R.string.leaderboard_slider_game_mode))){
                                    Log.d("AccomplishmentsOutbox.LEADERBOARD_SLIDER_GAME_MODE_SCORE",AccomplishmentsOutbox.LEADERBOARD_SLIDER_GAME_MODE_SCORE+"");
                                    AccomplishmentsOutbox.LEADERBOARD_SLIDER_GAME_MODE_SCORE = (int) serverScore;

                                }else if(leaderboardId.equalsIgnoreCase(context.getString(R.string.leaderboard_switch_game_mode))){
                                    Log.d("AccomplishmentsOutbox.LEADERBOARD_SWITCH_GAME_MODE_SCORE",AccomplishmentsOutbox.LEADERBOARD_SWITCH_GAME_MODE_SCORE+"");
                                    AccomplishmentsOutbox.LEADERBOARD_SWITCH_GAME_MODE_SCORE = (int) serverScore;

                                }
                                else if(leaderboardId.equalsIgnoreCase(context.getString(R.string.leaderboard_child_game_mode))){
                                    Log.d("AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE",AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE+"");
                                    AccomplishmentsOutbox.LEADERBOARD_CHILD_GAME_MODE_SCORE = (int) serverScore;

                                }
                            }

                        }
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both sign-in flags are cleared for any result, OK or cancelled. Only RESULT_OK
        // reconnects, and since mAutoStartSignInFlow is already false, a cancel leaves the client
        // disconnected until the user taps SignIn.
        if (requestCode == RC_SIGN_IN) {
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if (resultCode == RESULT_OK) {
                mGoogleApiClient.connect();
                isAchievmentClicked = false;
                isLeaderBoardClicked = false;
            }
        }
        if (requestCode == RC_GAMES_SCREENS) {
            // The games screens return this result when the player signs out inside them.
            // Disconnecting makes isSignedIn false, so the next leaderboard or achievement tap
            // shows the dialog again.
            if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
                mGoogleApiClient.disconnect();
                mSignInClicked = false;
                isAchievmentClicked = false;
                isLeaderBoardClicked = false;

            }
        }
    }
    @Override
    public void onConnected(Bundle bundle) {

        // Marks the signed-in state before any push, so the UI flag is right even when the outbox
        // is empty.
        setShowSignInButton(false);
        Player p = Games.Players.getCurrentPlayer(mGoogleApiClient);
        if (p != null) {
            p.getDisplayName();
        }

        // pushAccomplishments runs only when the outbox holds something, which avoids leaderboard
        // round trips on every connect.
        if (!AccomplishmentsOutbox.isEmpty()) {
            pushAccomplishments();
        }

    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Attempt to reconnect
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        // Returning here keeps a second failure from starting another resolution while one is
        // still on screen.
        if (mResolvingConnectionFailure) {
            // Already resolving
            return;
        }
        // Both trigger flags are used up before resolving. For example, the first failure after
        // launch clears mAutoStartSignInFlow and starts a resolution; if the user cancels, a later
        // failure in this instance only updates the sign-in flag.
        if (mSignInClicked || mAutoStartSignInFlow) {
            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = true;
            // Attempt to resolve the connection failure using BaseGameUtils.

            if (!BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient, connectionResult, RC_SIGN_IN, getString(R.string.signin_other_error))) {
                mResolvingConnectionFailure = false;
            }
        }

        // Runs on every path that gets past the early return, whether or not a resolution was
        // started.
        setShowSignInButton(true);
    }

    /**
     * Only this sets mSignInClicked to true, which lets a failure after this connect start a
     * resolution even though the automatic attempt has already been used.
     */
    public void signInButtonClicked() {
        // start the asynchronous sign in flow
        mSignInClicked = true;
        mGoogleApiClient.connect();
    }

    /**
     * Clearing mSignInClicked means a later connection failure does not reopen the sign-in flow.
     * disconnect is only called while the client is connected.
     */
    public void signOutButtonClicked() {
        // sign out.
        mSignInClicked = false;
        Games.signOut(mGoogleApiClient);
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        setShowSignInButton(true);
    }

    /**
     * Records the signed-in display state: onConnected passes false, while onConnectionFailed and
     * sign-out pass true.
     */
    public void setShowSignInButton(boolean showSignIn) {
        mShowSignIn = showSignIn;
        updateUi();
    }

    private void updateUi() {
    }
    /**
     * Shows the interstitial, if it has loaded, as the menu closes.
     */
    @Override
    public void onBackPressed() {
         displayInterstitial();
        finish();
        super.onBackPressed();
    }


}
