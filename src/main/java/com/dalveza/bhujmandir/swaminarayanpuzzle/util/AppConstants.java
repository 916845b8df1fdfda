package com.dalveza.bhujmandir.swaminarayanpuzzle.util;

/**
 * This class maintains the application's constant values.
 */
public class AppConstants
{

    /**
     * Determines whether testing mode is enabled.
     */
    public static final boolean TESTING_ENABLED = false;

    /**
     * Determines whether puzzle testing mode is enabled.
     */
    public static final boolean TESTING_PUZZLE = false;

    /**
     * Intent Action extra String to update difficulty level.
     */
    public static final String UPDATE_DIFFICULTY_LEVEL = "com.intent.action.UPDATE_DIFFICULTY_LEVEL";

    /**
     * Constant string value for extra level.
     */
    public static final String EXTRA_LEVEL_STRING = "extra_level";

    /**
     * Stores the run time screen height.
     */
    public static int SCREEN_HEIGHT = 720;

    /**
     * Stores the run time screen width.
     */
    public static int SCREEN_WIDTH = 1280;

    /**
     * Stores the URL flag value.
     */
    public static int URL = 1;

    /**
     * Easy level of the puzzle.
     */
    public static final String LEVEL_EASY = "easy_level";

    /**
     * Medium level of the puzzle.
     */
    public static final String LEVEL_MEDIUM = "medium_levelD";

    /**
     * Hard level of the puzzle.
     */
    public static final String LEVEL_HARD = "hard_level";

    /**
     * Stores image count for the easy puzzle.
     */
    public static final int DIFFICULTY_LEVEL_EASY = 3;

    /**
     * Stores image count for the medium puzzle.
     */
    public static final int DIFFICULTY_LEVEL_MEDIUM = 4;

    /**
     * Stores image count for the hard puzzle.
     */
    public static final int DIFFICULTY_LEVEL_HARD = 5;

    /**
     * Puzzle empty field last.
     */
    public static final int EMPTY_LOCATION_LAST = 1;

    /**
     * Puzzle empty field first.
     */
    public static final int EMPTY_LOCATION_FIRST = 0;

    /**
     * Puzzle empty field random.
     */
    public static final int EMPTY_LOCATION_RANDOM = 2;

    /**
     * Sound for playing applause on solved puzzle.
     */
    public static final int APPLAUSE_SOUND = 3;

    /**
     * Sound for play puzzle activities like sliding tiles.
     */
    public static final int PLAY_SOUND = 1;

    /**
     * Valid background count.
     */
    public static final int BACKGROUND_VALID_COUNT = 2;

    /**
     * Default background for slideshow.
     */
    public static final int DEFAULT_BACKGROUND_IMAGE = 0;

    /**
     * Default photo position which is selected by default for background.
     */
    public static final int DEFAULT_PHOTO_POSITION = 0;

    /**
     * Default value for music.
     */
    public static final boolean DEFAULT_MUSIC_SETTING = true;

    /**
     * Default value for sound.
     */
    public static final boolean DEFAULT_SOUND_SETTING = true;

    /**
     * Default value for image hint in puzzle.
     */
    public static final boolean DEFAULT_HINT_SETTING = true;

    /**
     * FALSE String value.
     */
    public static final String FALSE = "false";

    /**
     * TRUE String value.
     */
    public static final String TRUE = "true";

    /**
     * Constant string value for underscore character.
     */
    public static final String UNDERSCORE_CHARACTER = "_";

    /**
     * Constant string value for encrypt value.
     */
    public static final String ENCRYPT_FORMAT_UTF8 = "UTF8";

    /**
     * Constant string value for decoding format us ASCII.
     */
    public static final String ENCODING_FORMAT_US_ASCII = "US-ASCII";

    /**
     * Duration of vibration.
     */
    public static final long VIBRATION_DURATION = 75;

    /**
     * No of free background styles.
     */
    public static final int FREE_BACKGROUND_COUNT = 5;

    /**
     * Assets folder for fonts.
     */
    public static final String FONTS = "fonts/";

    /**
     * Play Store app details URL prefix.
     */
    public static final String PLAYSTORE_URL = "http://play.google.com/store/apps/details?id=";

    /**
     * Stores THE PLAYSTORE ACCOUNT NAME.
     */
    public static final String PLAYSTORE_ACCOUNT_NAME = "Sample Publisher";

    /**
     *  EXTRA_PROCESSING_GAME_STRING.
     */
    public static final String EXTRA_PROCESSING_GAME_STRING = "game_running";

    /**
     * EXTRA_IS_DIALOG_SHOWN.
     */
    public static final String EXTRA_IS_DIALOG_SHOWN = "dialog_shown";

    /**
     * EXTRA_IS_DIFFICULTY_DIALOG_SHOWN.
     */
    public static final String EXTRA_IS_DIFFICULTY_DIALOG_SHOWN = "difficulty_dialog_shown";

    /**
     * Game mode global display name. Changable
     */
    public static String GAMEMODE_NAME = "Swaminarayan puzzle";

    /**
     * JigSaw Puzzle-Compact mode value
     */
    public static final int GAMEMODE_JIGSAW = 1;

    /**
     * Slider Puzzle-Compact mode value
     */
    public static final int GAMEMODE_SLIDER = 2;

    /**
     * Switch Puzzle-Compact mode value
     */
    public static final int GAMEMODE_SWITCH = 3;

    /**
     * Child Puzzle-Compact mode value
     */
    public static final int GAMEMODE_CHILD = 4;

    /**
     * Stores the request code for scores.
     */
    public static final int REQUEST_CODE_SCORE_DETAILS = 302;

    /**
     * Stores request code for settings.
     */
    public static final int REQUEST_CODE_SETTINGS = 301;

    /**
     * Stores the win dialog stopable duration, used in win-dialog.
     */
    public static final int WIN_DIALOG_DURATION = 4000;
}
