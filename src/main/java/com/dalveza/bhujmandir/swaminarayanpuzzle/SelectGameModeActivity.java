/*
 * Lets the player pick one of four puzzle modes and opens the image gallery for it. Each button
 * sends the same click handler, which shows a shared progress dialog and plays the click sound and
 * vibration if the settings allow. It then starts PuzzledImageGalleryActivity with a "GAMEMODE"
 * extra for that mode and writes a matching title into the static AppConstants.GAMEMODE_NAME. The
 * progress dialog is dismissed in onStop once the gallery covers this screen. The context and
 * progress dialog are static fields, reassigned on every onCreate.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalveza.bhujmandir.swaminarayanpuzzle.util.AppConstants;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.SettingsPreferences;
import com.dalveza.bhujmandir.swaminarayanpuzzle.util.StaticUtils;

public class SelectGameModeActivity extends BaseActivity implements View.OnClickListener {

    ImageButton btnChildmode, btnSlidermode, btnSwitchmode, btnJigsawmode;
    private Dialog mCustomDialog;
    Typeface font;
    /**
     * Static, so it holds the most recently created instance of this activity; set in onCreate
     * before any click can reach onClick.
     */
    private static Context mContext;
    /**
     * Created in onCreate and shared with onStop, which dismisses it; onStop assumes onCreate has
     * already set it.
     */
    static Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialize(), because findViewById searches this content
        // view.
        setContentView(R.layout.activity_select_category);
        BaseApplication.currentActivity = this;
        // Buttons are looked up before setClickListner() registers on them; reversing these two
        // calls would register on null fields.
        initialize();
        setClickListner();
        mContext = this;
        font = Typeface.createFromAsset(getAssets(), "fonts/title.ttf");
        progressDialog = StaticUtils.createProgressDialog(this);
    }

    private void setClickListner() {
        btnSlidermode.setOnClickListener(this);
        btnChildmode.setOnClickListener(this);
        btnSwitchmode.setOnClickListener(this);
        btnJigsawmode.setOnClickListener(this);
    }

    private void initialize() {
        btnChildmode = (ImageButton) findViewById(R.id.btnChildPuzzle);
        btnSlidermode = (ImageButton) findViewById(R.id.btnSliderPuzzle);
        btnSwitchmode = (ImageButton) findViewById(R.id.btnSwitchPuzzle);
        btnJigsawmode = (ImageButton) findViewById(R.id.btnJigshowPuzzle);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the spinner shown by onClick once another activity covers this one, so it is not
        // still visible on return.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // The reverse animation pair must be applied right after finish() to replace the default
        // exit transition.
        finish();
        overridePendingTransition(R.anim.open_main, R.anim.close_next);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, PuzzledImageGalleryActivity.class);
        // Shown before the switch, so any click on a registered view shows the spinner, including
        // one that reaches the default branch.
        progressDialog.show();
        switch (v.getId()) {

            case R.id.btnChildPuzzle:

                // Sound and vibration each depend on their own stored setting, so either one can
                // be on without the other.
                if (SettingsPreferences.getSoundEnableDisable(mContext)) {
                    StaticUtils.backSoundonclick(mContext);
                }
                if (SettingsPreferences.getVibration(mContext)) {
                    StaticUtils.vibrate(mContext, AppConstants.VIBRATION_DURATION);
                }
                // The gallery reads the mode from the "GAMEMODE" extra; the other three branches
                // differ only in this constant and the title below.
                intent.putExtra("GAMEMODE", AppConstants.GAMEMODE_CHILD);
                startActivity(intent);
                // Stored in a static field rather than the intent, so any code reading
                // AppConstants sees the last mode chosen.
                AppConstants.GAMEMODE_NAME = "Swaminarayan child puzzle";

                // Must follow startActivity directly to override the default transition for this
                // launch.
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;
            case R.id.btnSliderPuzzle:

                if (SettingsPreferences.getSoundEnableDisable(mContext)) {
                    StaticUtils.backSoundonclick(mContext);
                }
                if (SettingsPreferences.getVibration(mContext)) {
                    StaticUtils.vibrate(mContext, AppConstants.VIBRATION_DURATION);
                }
                intent.putExtra("GAMEMODE", AppConstants.GAMEMODE_SLIDER);
                startActivity(intent);
                AppConstants.GAMEMODE_NAME = "Swaminarayan slider puzzle";
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;
            case R.id.btnSwitchPuzzle:

                if (SettingsPreferences.getSoundEnableDisable(mContext)) {
                    StaticUtils.backSoundonclick(mContext);
                }
                if (SettingsPreferences.getVibration(mContext)) {
                    StaticUtils.vibrate(mContext, AppConstants.VIBRATION_DURATION);
                }
                intent.putExtra("GAMEMODE", AppConstants.GAMEMODE_SWITCH);
                startActivity(intent);
                AppConstants.GAMEMODE_NAME = "Swaminarayan switch puzzle";
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;
            case R.id.btnJigshowPuzzle:

                if (SettingsPreferences.getSoundEnableDisable(mContext)) {
                    StaticUtils.backSoundonclick(mContext);
                }
                if (SettingsPreferences.getVibration(mContext)) {
                    StaticUtils.vibrate(mContext, AppConstants.VIBRATION_DURATION);
                }
                intent.putExtra("GAMEMODE", AppConstants.GAMEMODE_JIGSAW);
                startActivity(intent);
                AppConstants.GAMEMODE_NAME = "Swaminarayan jigsaw puzzle";
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
                break;
            default:
                break;
        }
    }

    /*
     * method to show dialog
     */

    private void showGameInProgressDialog() {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflate the layout over the current view
        View mView = inflater.inflate(R.layout.info_dialog_view, null);
        ImageButton ok = (ImageButton) mView.findViewById(R.id.ok);
        TextView titleTextview = (TextView) mView.findViewById(R.id.txt_result_title);
        TextView messageTextview = (TextView) mView.findViewById(R.id.message_textview);

        // Dismisses and drops any earlier dialog first, so only one stays open.
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
            mCustomDialog = null;
        }
        // The translucent, title-less theme lets the inflated layout show over the current screen.
        mCustomDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        mCustomDialog.setContentView(mView);
        // With outside touches ignored, the OK button is the way to close it.
        mCustomDialog.setCanceledOnTouchOutside(false);
        titleTextview.setTypeface(font);
        messageTextview.setTypeface(font);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses the dialog and plays the same exit animation pair as onBackPressed.
                mCustomDialog.dismiss();
                overridePendingTransition(R.anim.open_main, R.anim.close_next);
            }
        });
        mCustomDialog.show();

    }

}
