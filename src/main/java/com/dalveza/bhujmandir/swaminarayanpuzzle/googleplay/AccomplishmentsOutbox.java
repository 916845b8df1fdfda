/*
 * Keeps one process-wide record of achievement flags and per-mode scores in static fields. It
 * writes that record to LocalStorage under fixed string keys and reads it back, and it adds a
 * newly gained score to the player's all-time public leaderboard total through Google Play Games.
 * Other code sets the flags and scores directly; saveLocal persists the 56 flags and four scores,
 * loadLocal restores the same set under the same keys, and isEmpty is true only when every flag is
 * false and every score is negative. Because all state is static, every caller in the process
 * shares one copy, and no field here is volatile and no method is synchronized. The leaderboard
 * update is asynchronous and submits the summed total only once the load callback runs.
 */
package com.dalveza.bhujmandir.swaminarayanpuzzle.googleplay;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Has no instance fields or instance methods, so all reads and writes go through the class itself,
 * and any change one caller makes is seen by every other caller in the same process.
 */
public class AccomplishmentsOutbox {
	/**
	 * Storage keys for the four per-mode scores: saveLocal passes each one to putInt and loadLocal
	 * passes it to getInt, paired with the matching *_GAME_MODE_SCORE field. The keys are public
	 * and not final, so reassigning one between a save and a load makes loadLocal look under a
	 * different key than the one saveLocal wrote.
	 */
	public static String LEADERBOARD_JIGSAW_GAME_MODE = "leaderboard_jigsaw_game_mode";
	public static String LEADERBOARD_SLIDER_GAME_MODE = "leaderboard_slider_game_mode";
	public static String LEADERBOARD_SWITCH_GAME_MODE = "leaderboard_switch_game_mode";
	public static String LEADERBOARD_CHILD_GAME_MODE = "leaderboard_child_game_mode";
	
	/**
	 * Storage keys for the jigsaw achievements. Each boolean flag further down is paired with the
	 * key whose name adds PUZZLE, for example ACHIEVEMENT_JIGSAW_3X3 with
	 * ACHIEVEMENT_JIGSAW_PUZZLE_3X3. Changing a key's string value means loadLocal no longer asks
	 * for what earlier saves wrote under the old string.
	 */
	public static String ACHIEVEMENT_JIGSAW_PUZZLE_2X2 = "achievement_jigsaw_puzzle_2x2";
	public static String ACHIEVEMENT_JIGSAW_PUZZLE_3X3 = "achievement_jigsaw_puzzle_3x3";
	public static String ACHIEVEMENT_JIGSAW_PUZZLE_4X4 = "achievement_jigsaw_puzzle_4x4";
	public static String ACHIEVEMENT_JIGSAW_PUZZLE_5X5 = "achievement_jigsaw_puzzle_5x5";
	public static String ACHIEVEMENT_JIGSAW_PUZZLE_6X6 = "achievement_jigsaw_puzzle_6x6";
	public static String ACHIEVEMENT_JIGSAW_PUZZLE_7X7 = "achievement_jigsaw_puzzle_7x7";
	public static String ACHIEVEMENT_JIGSAW_PUZZLE_8X8 = "achievement_jigsaw_puzzle_8x8";
	public static String ACHIEVEMENT_JIGSAW_PUZZLE_9X9 = "achievement_jigsaw_puzzle_9x9";
	/**
	 * The stored strings do not follow the field names exactly. The field ends in PUZZLE__JIGSAW,
	 * while its value ends in ___jigsaw, so when tracing stored data, search for the value rather
	 * than the field name.
	 */
	public static String ACHIEVEMENT_WELL_TRAVELLED_PUZZLE__JIGSAW = "achievement_well_travelled___jigsaw";
	public static String ACHIEVEMENT_MOVE_ON_PUZZLE__JIGSAW = "achievement_move_on___jigsaw";
	public static String ACHIEVEMENT_DO_IT_AGAIN_PUZZLE__JIGSAW = "achievement_do_it_again___jigsaw";
	public static String ACHIEVEMENT_BEST_PLAYER_PUZZLE__JIGSAW = "achievement_best_player___jigsaw";
	public static String ACHIEVEMENT_PROFESSIONAL_PUZZLE__JIGSAW = "achievement_professional___jigsaw";
	public static String ACHIEVEMENT_PLAYER_OF_THE_YEAR_PUZZLE__JIGSAW = "achievement_player_of_the_year___jigsaw";
	public static String ACHIEVEMENT_WHAT_A_CARRIER_PUZZLE__JIGSAW = "achievement_what_a_carrier___jigsaw";
	
	/**
	 * Slider keys follow the same pairing: ACHIEVEMENT_SLIDER_5X5 is stored under
	 * ACHIEVEMENT_SLIDER_PUZZLE_5X5, and ACHIEVEMENT_MOVE_ON___SLIDER is stored under
	 * ACHIEVEMENT_MOVE_ON_PUZZLE__SLIDER.
	 */
	public static String ACHIEVEMENT_SLIDER_PUZZLE_2X2 = "achievement_slider_puzzle_2x2";
	public static String ACHIEVEMENT_SLIDER_PUZZLE_3X3 = "achievement_slider_puzzle_3x3";
	public static String ACHIEVEMENT_SLIDER_PUZZLE_4X4 = "achievement_slider_puzzle_4x4";
	public static String ACHIEVEMENT_SLIDER_PUZZLE_5X5 = "achievement_slider_puzzle_5x5";
	public static String ACHIEVEMENT_SLIDER_PUZZLE_6X6 = "achievement_slider_puzzle_6x6";
	public static String ACHIEVEMENT_SLIDER_PUZZLE_7X7 = "achievement_slider_puzzle_7x7";
	public static String ACHIEVEMENT_SLIDER_PUZZLE_8X8 = "achievement_slider_puzzle_8x8";
	public static String ACHIEVEMENT_SLIDER_PUZZLE_9X9 = "achievement_slider_puzzle_9x9";
	public static String ACHIEVEMENT_WELL_TRAVELLED_PUZZLE__SLIDER = "achievement_well_travelled___slider";
	public static String ACHIEVEMENT_MOVE_ON_PUZZLE__SLIDER = "achievement_move_on___slider";
	public static String ACHIEVEMENT_DO_IT_AGAIN_PUZZLE__SLIDER = "achievement_do_it_again___slider";
	public static String ACHIEVEMENT_BEST_PLAYER_PUZZLE__SLIDER = "achievement_best_player___slider";
	public static String ACHIEVEMENT_PROFESSIONAL_PUZZLE__SLIDER = "achievement_professional___slider";
	public static String ACHIEVEMENT_PLAYER_OF_THE_YEAR_PUZZLE__SLIDER = "achievement_player_of_the_year___slider";
	public static String ACHIEVEMENT_WHAT_A_CARRIER_PUZZLE__SLIDER = "achievement_what_a_carrier___slider";

	/**
	 * Switch-mode keys use the same pattern; each of these strings is distinct from every string
	 * in the other three groups, so no two flags share a stored entry.
	 */
	public static String ACHIEVEMENT_SWITCH_PUZZLE_2X2 = "achievement_switch_puzzle_2x2";
	public static String ACHIEVEMENT_SWITCH_PUZZLE_3X3 = "achievement_switch_puzzle_3x3";
	public static String ACHIEVEMENT_SWITCH_PUZZLE_4X4 = "achievement_switch_puzzle_4x4";
	public static String ACHIEVEMENT_SWITCH_PUZZLE_5X5 = "achievement_switch_puzzle_5x5";
	public static String ACHIEVEMENT_SWITCH_PUZZLE_6X6 = "achievement_switch_puzzle_6x6";
	public static String ACHIEVEMENT_SWITCH_PUZZLE_7X7 = "achievement_switch_puzzle_7x7";
	public static String ACHIEVEMENT_SWITCH_PUZZLE_8X8 = "achievement_switch_puzzle_8x8";
	public static String ACHIEVEMENT_SWITCH_PUZZLE_9X9 = "achievement_switch_puzzle_9x9";
	public static String ACHIEVEMENT_WELL_TRAVELLED_PUZZLE__SWITCH = "achievement_well_travelled___switch";
	public static String ACHIEVEMENT_MOVE_ON_PUZZLE__SWITCH = "achievement_move_on___switch";
	public static String ACHIEVEMENT_DO_IT_AGAIN_PUZZLE__SWITCH = "achievement_do_it_again___switch";
	public static String ACHIEVEMENT_BEST_PLAYER_PUZZLE__SWITCH = "achievement_best_player___switch";
	public static String ACHIEVEMENT_PROFESSIONAL_PUZZLE__SWITCH = "achievement_professional___switch";
	public static String ACHIEVEMENT_PLAYER_OF_THE_YEAR_PUZZLE__SWITCH = "achievement_player_of_the_year___switch";
	public static String ACHIEVEMENT_WHAT_A_CARRIER_PUZZLE__SWITCH = "achievement_what_a_carrier___switch";
	
	/**
	 * Child-mode keys follow the same pattern; the suffix in each value (___child) is what keeps
	 * it apart from the matching jigsaw, slider and switch entries.
	 */
	public static String ACHIEVEMENT_CHILD_PUZZLE_2X2 = "achievement_child_puzzle_2x2";
	public static String ACHIEVEMENT_CHILD_PUZZLE_3X3 = "achievement_child_puzzle_3x3";
	public static String ACHIEVEMENT_CHILD_PUZZLE_4X4 = "achievement_child_puzzle_4x4";
	public static String ACHIEVEMENT_CHILD_PUZZLE_5X5 = "achievement_child_puzzle_5x5";
	public static String ACHIEVEMENT_CHILD_PUZZLE_6X6 = "achievement_child_puzzle_6x6";
	public static String ACHIEVEMENT_CHILD_PUZZLE_7X7 = "achievement_child_puzzle_7x7";
	public static String ACHIEVEMENT_CHILD_PUZZLE_8X8 = "achievement_child_puzzle_8x8";
	public static String ACHIEVEMENT_CHILD_PUZZLE_9X9 = "achievement_child_puzzle_9x9";
	public static String ACHIEVEMENT_WELL_TRAVELLED_PUZZLE__CHILD = "achievement_well_travelled___child";
	public static String ACHIEVEMENT_MOVE_ON_PUZZLE__CHILD = "achievement_move_on___child";
	public static String ACHIEVEMENT_DO_IT_AGAIN_PUZZLE__CHILD = "achievement_do_it_again___child";
	public static String ACHIEVEMENT_BEST_PLAYER_PUZZLE__CHILD = "achievement_best_player___child";
	public static String ACHIEVEMENT_PROFESSIONAL_PUZZLE__CHILD = "achievement_professional___child";
	public static String ACHIEVEMENT_PLAYER_OF_THE_YEAR_PUZZLE__CHILD = "achievement_player_of_the_year___child";
	public static String ACHIEVEMENT_WHAT_A_CARRIER_PUZZLE__CHILD = "achievement_what_a_carrier___child";
	
	/**
	 * In-memory jigsaw flags, all starting false. The group runs from 3X3 to 9X9 plus seven named
	 * achievements, 14 in all. Each flag appears in isEmpty, saveLocal and loadLocal, so a new
	 * flag must be added to all three places or it will be neither counted nor persisted.
	 */
	public static boolean ACHIEVEMENT_JIGSAW_3X3 = false;
	public static boolean ACHIEVEMENT_JIGSAW_4X4 = false;
	public static boolean ACHIEVEMENT_JIGSAW_5X5 = false;
	public static boolean ACHIEVEMENT_JIGSAW_6X6 = false;
	public static boolean ACHIEVEMENT_JIGSAW_7X7 = false;
	public static boolean ACHIEVEMENT_JIGSAW_8X8 = false;
	public static boolean ACHIEVEMENT_JIGSAW_9X9 = false;
	/**
	 * The seven named flags use three underscores before the mode, unlike their keys, which use
	 * PUZZLE and two underscores; saveLocal and loadLocal link each pair explicitly.
	 */
	public static boolean ACHIEVEMENT_WELL_TRAVELLED___JIGSAW = false;
	public static boolean ACHIEVEMENT_MOVE_ON___JIGSAW = false;
	public static boolean ACHIEVEMENT_DO_IT_AGAIN___JIGSAW = false;
	public static boolean ACHIEVEMENT_BEST_PLAYER___JIGSAW = false;
	public static boolean ACHIEVEMENT_PROFESSIONAL___JIGSAW = false;
	public static boolean ACHIEVEMENT_PLAYER_OF_THE_YEAR___JIGSAW = false;
	public static boolean ACHIEVEMENT_WHAT_A_CARRIER___JIGSAW = false;
	
	/**
	 * Slider flags: the same 14-member layout as the jigsaw group, in the same order in every
	 * method that touches them.
	 */
	public static boolean ACHIEVEMENT_SLIDER_3X3 = false;
	public static boolean ACHIEVEMENT_SLIDER_4X4 = false;
	public static boolean ACHIEVEMENT_SLIDER_5X5 = false;
	public static boolean ACHIEVEMENT_SLIDER_6X6 = false;
	public static boolean ACHIEVEMENT_SLIDER_7X7 = false;
	public static boolean ACHIEVEMENT_SLIDER_8X8 = false;
	public static boolean ACHIEVEMENT_SLIDER_9X9 = false;
	public static boolean ACHIEVEMENT_WELL_TRAVELLED___SLIDER = false;
	public static boolean ACHIEVEMENT_MOVE_ON___SLIDER = false;
	public static boolean ACHIEVEMENT_DO_IT_AGAIN___SLIDER = false;
	public static boolean ACHIEVEMENT_BEST_PLAYER___SLIDER = false;
	public static boolean ACHIEVEMENT_PROFESSIONAL___SLIDER = false;
	public static boolean ACHIEVEMENT_PLAYER_OF_THE_YEAR___SLIDER = false;
	public static boolean ACHIEVEMENT_WHAT_A_CARRIER___SLIDER = false;
	
	/**
	 * Switch flags: again 14 members, each written by saveLocal with its PUZZLE-named key and read
	 * back by loadLocal with that same key.
	 */
	public static boolean ACHIEVEMENT_SWITCH_3X3 = false;
	public static boolean ACHIEVEMENT_SWITCH_4X4 = false;
	public static boolean ACHIEVEMENT_SWITCH_5X5 = false;
	public static boolean ACHIEVEMENT_SWITCH_6X6 = false;
	public static boolean ACHIEVEMENT_SWITCH_7X7 = false;
	public static boolean ACHIEVEMENT_SWITCH_8X8 = false;
	public static boolean ACHIEVEMENT_SWITCH_9X9 = false;
	public static boolean ACHIEVEMENT_WELL_TRAVELLED___SWITCH = false;
	public static boolean ACHIEVEMENT_MOVE_ON___SWITCH = false;
	public static boolean ACHIEVEMENT_DO_IT_AGAIN___SWITCH = false;
	public static boolean ACHIEVEMENT_BEST_PLAYER___SWITCH = false;
	public static boolean ACHIEVEMENT_PROFESSIONAL___SWITCH = false;
	public static boolean ACHIEVEMENT_PLAYER_OF_THE_YEAR___SWITCH = false;
	public static boolean ACHIEVEMENT_WHAT_A_CARRIER___SWITCH = false;
	
	/**
	 * Child flags, the last 14 of the 56; isEmpty, saveLocal and loadLocal each handle them after
	 * the switch group.
	 */
	public static boolean ACHIEVEMENT_CHILD_3X3 = false;
	public static boolean ACHIEVEMENT_CHILD_4X4 = false;
	public static boolean ACHIEVEMENT_CHILD_5X5 = false;
	public static boolean ACHIEVEMENT_CHILD_6X6 = false;
	public static boolean ACHIEVEMENT_CHILD_7X7 = false;
	public static boolean ACHIEVEMENT_CHILD_8X8 = false;
	public static boolean ACHIEVEMENT_CHILD_9X9 = false;
	public static boolean ACHIEVEMENT_WELL_TRAVELLED___CHILD = false;
	public static boolean ACHIEVEMENT_MOVE_ON___CHILD = false;
	public static boolean ACHIEVEMENT_DO_IT_AGAIN___CHILD = false;
	public static boolean ACHIEVEMENT_BEST_PLAYER___CHILD = false;
	public static boolean ACHIEVEMENT_PROFESSIONAL___CHILD = false;
	public static boolean ACHIEVEMENT_PLAYER_OF_THE_YEAR___CHILD = false;
	public static boolean ACHIEVEMENT_WHAT_A_CARRIER___CHILD = false;
	
	/**
	 * Returns true only when all 56 flags are false and all four scores are below zero; a single
	 * set flag, or any score of zero or more, makes it false. With the starting values (every flag
	 * false and every score 0), it returns false, because 0 < 0 fails for each score.
	 */
	public static boolean isEmpty(){
		// The && chain short-circuits at the first set flag, so the order of terms affects only
		// how much is evaluated, not the result. The score fields are declared after this method,
		// which Java allows for static fields read inside a method body.
		return 	!ACHIEVEMENT_JIGSAW_3X3 
				&& !ACHIEVEMENT_JIGSAW_4X4 
				&& !ACHIEVEMENT_JIGSAW_5X5 
				&& !ACHIEVEMENT_JIGSAW_6X6 
				&& !ACHIEVEMENT_JIGSAW_7X7
				&& !ACHIEVEMENT_JIGSAW_8X8
				&& !ACHIEVEMENT_JIGSAW_9X9
				&& !ACHIEVEMENT_WELL_TRAVELLED___JIGSAW
				&& !ACHIEVEMENT_MOVE_ON___JIGSAW
				&& !ACHIEVEMENT_DO_IT_AGAIN___JIGSAW
				&& !ACHIEVEMENT_BEST_PLAYER___JIGSAW
				&& !ACHIEVEMENT_PROFESSIONAL___JIGSAW
				&& !ACHIEVEMENT_PLAYER_OF_THE_YEAR___JIGSAW
				&& !ACHIEVEMENT_WHAT_A_CARRIER___JIGSAW
				
				&& !ACHIEVEMENT_SLIDER_3X3 
				&& !ACHIEVEMENT_SLIDER_4X4 
				&& !ACHIEVEMENT_SLIDER_5X5 
				&& !ACHIEVEMENT_SLIDER_6X6 
				&& !ACHIEVEMENT_SLIDER_7X7
				&& !ACHIEVEMENT_SLIDER_8X8
				&& !ACHIEVEMENT_SLIDER_9X9
				&& !ACHIEVEMENT_WELL_TRAVELLED___SLIDER
				&& !ACHIEVEMENT_MOVE_ON___SLIDER
				&& !ACHIEVEMENT_DO_IT_AGAIN___SLIDER
				&& !ACHIEVEMENT_BEST_PLAYER___SLIDER
				&& !ACHIEVEMENT_PROFESSIONAL___SLIDER
				&& !ACHIEVEMENT_PLAYER_OF_THE_YEAR___SLIDER
				&& !ACHIEVEMENT_WHAT_A_CARRIER___SLIDER
				
				&& !ACHIEVEMENT_SWITCH_3X3 
				&& !ACHIEVEMENT_SWITCH_4X4 
				&& !ACHIEVEMENT_SWITCH_5X5 
				&& !ACHIEVEMENT_SWITCH_6X6 
				&& !ACHIEVEMENT_SWITCH_7X7
				&& !ACHIEVEMENT_SWITCH_8X8
				&& !ACHIEVEMENT_SWITCH_9X9
				&& !ACHIEVEMENT_WELL_TRAVELLED___SWITCH
				&& !ACHIEVEMENT_MOVE_ON___SWITCH
				&& !ACHIEVEMENT_DO_IT_AGAIN___SWITCH
				&& !ACHIEVEMENT_BEST_PLAYER___SWITCH
				&& !ACHIEVEMENT_PROFESSIONAL___SWITCH
				&& !ACHIEVEMENT_PLAYER_OF_THE_YEAR___SWITCH
				&& !ACHIEVEMENT_WHAT_A_CARRIER___SWITCH
				
				&& !ACHIEVEMENT_CHILD_3X3 
				&& !ACHIEVEMENT_CHILD_4X4 
				&& !ACHIEVEMENT_CHILD_5X5 
				&& !ACHIEVEMENT_CHILD_6X6 
				&& !ACHIEVEMENT_CHILD_7X7
				&& !ACHIEVEMENT_CHILD_8X8
				&& !ACHIEVEMENT_CHILD_9X9
				&& !ACHIEVEMENT_WELL_TRAVELLED___CHILD
				&& !ACHIEVEMENT_MOVE_ON___CHILD
				&& !ACHIEVEMENT_DO_IT_AGAIN___CHILD
				&& !ACHIEVEMENT_BEST_PLAYER___CHILD
				&& !ACHIEVEMENT_PROFESSIONAL___CHILD
				&& !ACHIEVEMENT_PLAYER_OF_THE_YEAR___CHILD
				&& !ACHIEVEMENT_WHAT_A_CARRIER___CHILD
				
				&& LEADERBOARD_JIGSAW_GAME_MODE_SCORE < 0
				&& LEADERBOARD_SLIDER_GAME_MODE_SCORE < 0
				&& LEADERBOARD_SWITCH_GAME_MODE_SCORE < 0
				&& LEADERBOARD_CHILD_GAME_MODE_SCORE < 0;
	}
	
	/**
	 * Per-mode scores, starting at 0. For isEmpty, only a negative value means there is nothing to
	 * report, so a caller that clears a score must set it below zero, not to 0, for isEmpty to
	 * become true.
	 */
	public static int LEADERBOARD_JIGSAW_GAME_MODE_SCORE = 0;
	public static int LEADERBOARD_SLIDER_GAME_MODE_SCORE = 0;
	public static int LEADERBOARD_SWITCH_GAME_MODE_SCORE = 0;
	public static int LEADERBOARD_CHILD_GAME_MODE_SCORE = 0;
	
	/**
	 * Writes every flag with putBoolean and every score with putInt, calling
	 * LocalStorage.getInstance(context) again before each of the 60 writes. Every key here is a
	 * different string, so no write overwrites another within one call.
	 */
	public static void saveLocal(Context context){
		// Jigsaw flags come first, 3X3 through 9X9 and then the seven named ones. loadLocal and
		// isEmpty list them in the same order, which lets the three lists be checked against each
		// other line by line.
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_JIGSAW_PUZZLE_3X3, ACHIEVEMENT_JIGSAW_3X3);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_JIGSAW_PUZZLE_4X4, ACHIEVEMENT_JIGSAW_4X4);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_JIGSAW_PUZZLE_5X5, ACHIEVEMENT_JIGSAW_5X5);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_JIGSAW_PUZZLE_6X6, ACHIEVEMENT_JIGSAW_6X6);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_JIGSAW_PUZZLE_7X7, ACHIEVEMENT_JIGSAW_7X7);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_JIGSAW_PUZZLE_8X8, ACHIEVEMENT_JIGSAW_8X8);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_JIGSAW_PUZZLE_9X9, ACHIEVEMENT_JIGSAW_9X9);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_WELL_TRAVELLED_PUZZLE__JIGSAW, ACHIEVEMENT_WELL_TRAVELLED___JIGSAW);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_MOVE_ON_PUZZLE__JIGSAW, ACHIEVEMENT_MOVE_ON___JIGSAW);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_DO_IT_AGAIN_PUZZLE__JIGSAW, ACHIEVEMENT_DO_IT_AGAIN___JIGSAW);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_BEST_PLAYER_PUZZLE__JIGSAW, ACHIEVEMENT_BEST_PLAYER___JIGSAW);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_PROFESSIONAL_PUZZLE__JIGSAW, ACHIEVEMENT_PROFESSIONAL___JIGSAW);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_PLAYER_OF_THE_YEAR_PUZZLE__JIGSAW, ACHIEVEMENT_PLAYER_OF_THE_YEAR___JIGSAW);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_WHAT_A_CARRIER_PUZZLE__JIGSAW, ACHIEVEMENT_WHAT_A_CARRIER___JIGSAW);
				
		// Slider flags are written under their PUZZLE-named keys in the same order as the jigsaw
		// block above.
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_SLIDER_PUZZLE_3X3, ACHIEVEMENT_SLIDER_3X3);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_SLIDER_PUZZLE_4X4, ACHIEVEMENT_SLIDER_4X4);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_SLIDER_PUZZLE_5X5, ACHIEVEMENT_SLIDER_5X5);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_SLIDER_PUZZLE_6X6, ACHIEVEMENT_SLIDER_6X6);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_SLIDER_PUZZLE_7X7, ACHIEVEMENT_SLIDER_7X7);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_SLIDER_PUZZLE_8X8, ACHIEVEMENT_SLIDER_8X8);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_SLIDER_PUZZLE_9X9, ACHIEVEMENT_SLIDER_9X9);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_WELL_TRAVELLED_PUZZLE__SLIDER, ACHIEVEMENT_WELL_TRAVELLED___SLIDER);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_MOVE_ON_PUZZLE__SLIDER, ACHIEVEMENT_MOVE_ON___SLIDER);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_DO_IT_AGAIN_PUZZLE__SLIDER, ACHIEVEMENT_DO_IT_AGAIN___SLIDER);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_BEST_PLAYER_PUZZLE__SLIDER, ACHIEVEMENT_BEST_PLAYER___SLIDER);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_PROFESSIONAL_PUZZLE__SLIDER, ACHIEVEMENT_PROFESSIONAL___SLIDER);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_PLAYER_OF_THE_YEAR_PUZZLE__SLIDER, ACHIEVEMENT_PLAYER_OF_THE_YEAR___SLIDER);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_WHAT_A_CARRIER_PUZZLE__SLIDER, ACHIEVEMENT_WHAT_A_CARRIER___SLIDER);
		
		// Switch flags, in the same 14-member order.
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_SWITCH_PUZZLE_3X3, ACHIEVEMENT_SWITCH_3X3);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_SWITCH_PUZZLE_4X4, ACHIEVEMENT_SWITCH_4X4);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_SWITCH_PUZZLE_5X5, ACHIEVEMENT_SWITCH_5X5);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_SWITCH_PUZZLE_6X6, ACHIEVEMENT_SWITCH_6X6);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_SWITCH_PUZZLE_7X7, ACHIEVEMENT_SWITCH_7X7);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_SWITCH_PUZZLE_8X8, ACHIEVEMENT_SWITCH_8X8);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_SWITCH_PUZZLE_9X9, ACHIEVEMENT_SWITCH_9X9);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_WELL_TRAVELLED_PUZZLE__SWITCH, ACHIEVEMENT_WELL_TRAVELLED___SWITCH);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_MOVE_ON_PUZZLE__SWITCH, ACHIEVEMENT_MOVE_ON___SWITCH);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_DO_IT_AGAIN_PUZZLE__SWITCH, ACHIEVEMENT_DO_IT_AGAIN___SWITCH);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_BEST_PLAYER_PUZZLE__SWITCH, ACHIEVEMENT_BEST_PLAYER___SWITCH);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_PROFESSIONAL_PUZZLE__SWITCH, ACHIEVEMENT_PROFESSIONAL___SWITCH);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_PLAYER_OF_THE_YEAR_PUZZLE__SWITCH, ACHIEVEMENT_PLAYER_OF_THE_YEAR___SWITCH);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_WHAT_A_CARRIER_PUZZLE__SWITCH, ACHIEVEMENT_WHAT_A_CARRIER___SWITCH);
		
		// Child flags, ending the 56 boolean writes.
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_CHILD_PUZZLE_3X3, ACHIEVEMENT_CHILD_3X3);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_CHILD_PUZZLE_4X4, ACHIEVEMENT_CHILD_4X4);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_CHILD_PUZZLE_5X5, ACHIEVEMENT_CHILD_5X5);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_CHILD_PUZZLE_6X6, ACHIEVEMENT_CHILD_6X6);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_CHILD_PUZZLE_7X7, ACHIEVEMENT_CHILD_7X7);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_CHILD_PUZZLE_8X8, ACHIEVEMENT_CHILD_8X8);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_CHILD_PUZZLE_9X9, ACHIEVEMENT_CHILD_9X9);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_WELL_TRAVELLED_PUZZLE__CHILD, ACHIEVEMENT_WELL_TRAVELLED___CHILD);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_MOVE_ON_PUZZLE__CHILD, ACHIEVEMENT_MOVE_ON___CHILD);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_DO_IT_AGAIN_PUZZLE__CHILD, ACHIEVEMENT_DO_IT_AGAIN___CHILD);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_BEST_PLAYER_PUZZLE__CHILD, ACHIEVEMENT_BEST_PLAYER___CHILD);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_PROFESSIONAL_PUZZLE__CHILD, ACHIEVEMENT_PROFESSIONAL___CHILD);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_PLAYER_OF_THE_YEAR_PUZZLE__CHILD, ACHIEVEMENT_PLAYER_OF_THE_YEAR___CHILD);
		LocalStorage.getInstance(context).putBoolean(ACHIEVEMENT_WHAT_A_CARRIER_PUZZLE__CHILD, ACHIEVEMENT_WHAT_A_CARRIER___CHILD);

		// Scores are stored with putInt under the leaderboard keys, which share one store with the
		// achievement keys. They don't collide, because no leaderboard string equals any
		// achievement string.
		LocalStorage.getInstance(context).putInt(LEADERBOARD_JIGSAW_GAME_MODE, LEADERBOARD_JIGSAW_GAME_MODE_SCORE);
		LocalStorage.getInstance(context).putInt(LEADERBOARD_SLIDER_GAME_MODE, LEADERBOARD_SLIDER_GAME_MODE_SCORE);
		LocalStorage.getInstance(context).putInt(LEADERBOARD_SWITCH_GAME_MODE, LEADERBOARD_SWITCH_GAME_MODE_SCORE);
		LocalStorage.getInstance(context).putInt(LEADERBOARD_CHILD_GAME_MODE, LEADERBOARD_CHILD_GAME_MODE_SCORE);
	}
	
	/**
	 * Mirrors saveLocal: each field is replaced by whatever getBoolean or getInt returns for its
	 * key, with the field's current value passed as the second argument. Flags or scores set in
	 * memory but not yet saved are overwritten by those returned values. In-memory updates survive
	 * only if saveLocal runs before any later loadLocal.
	 */
	public static void loadLocal(Context context){
		// Each key here must match the one saveLocal uses for the same field. If any pair drifts,
		// that field is read from a key that nothing writes.
		ACHIEVEMENT_JIGSAW_3X3 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_JIGSAW_PUZZLE_3X3, ACHIEVEMENT_JIGSAW_3X3);
		ACHIEVEMENT_JIGSAW_4X4 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_JIGSAW_PUZZLE_4X4, ACHIEVEMENT_JIGSAW_4X4);
		ACHIEVEMENT_JIGSAW_5X5 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_JIGSAW_PUZZLE_5X5, ACHIEVEMENT_JIGSAW_5X5);
		ACHIEVEMENT_JIGSAW_6X6 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_JIGSAW_PUZZLE_6X6, ACHIEVEMENT_JIGSAW_6X6);
		ACHIEVEMENT_JIGSAW_7X7 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_JIGSAW_PUZZLE_7X7, ACHIEVEMENT_JIGSAW_7X7);
		ACHIEVEMENT_JIGSAW_8X8 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_JIGSAW_PUZZLE_8X8, ACHIEVEMENT_JIGSAW_8X8);
		ACHIEVEMENT_JIGSAW_9X9 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_JIGSAW_PUZZLE_9X9, ACHIEVEMENT_JIGSAW_9X9);
		ACHIEVEMENT_WELL_TRAVELLED___JIGSAW = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_WELL_TRAVELLED_PUZZLE__JIGSAW, ACHIEVEMENT_WELL_TRAVELLED___JIGSAW);
		ACHIEVEMENT_MOVE_ON___JIGSAW = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_MOVE_ON_PUZZLE__JIGSAW, ACHIEVEMENT_MOVE_ON___JIGSAW);
		ACHIEVEMENT_DO_IT_AGAIN___JIGSAW = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_DO_IT_AGAIN_PUZZLE__JIGSAW, ACHIEVEMENT_DO_IT_AGAIN___JIGSAW);
		ACHIEVEMENT_BEST_PLAYER___JIGSAW = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_BEST_PLAYER_PUZZLE__JIGSAW, ACHIEVEMENT_BEST_PLAYER___JIGSAW);
		ACHIEVEMENT_PROFESSIONAL___JIGSAW = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_PROFESSIONAL_PUZZLE__JIGSAW, ACHIEVEMENT_PROFESSIONAL___JIGSAW);
		ACHIEVEMENT_PLAYER_OF_THE_YEAR___JIGSAW = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_PLAYER_OF_THE_YEAR_PUZZLE__JIGSAW, ACHIEVEMENT_PLAYER_OF_THE_YEAR___JIGSAW);
		ACHIEVEMENT_WHAT_A_CARRIER___JIGSAW = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_WHAT_A_CARRIER_PUZZLE__JIGSAW, ACHIEVEMENT_WHAT_A_CARRIER___JIGSAW);
				
		// Slider flags are read back with the same keys and in the same order as in saveLocal.
		ACHIEVEMENT_SLIDER_3X3 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_SLIDER_PUZZLE_3X3, ACHIEVEMENT_SLIDER_3X3);
		ACHIEVEMENT_SLIDER_4X4 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_SLIDER_PUZZLE_4X4, ACHIEVEMENT_SLIDER_4X4);
		ACHIEVEMENT_SLIDER_5X5 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_SLIDER_PUZZLE_5X5, ACHIEVEMENT_SLIDER_5X5);
		ACHIEVEMENT_SLIDER_6X6 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_SLIDER_PUZZLE_6X6, ACHIEVEMENT_SLIDER_6X6);
		ACHIEVEMENT_SLIDER_7X7 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_SLIDER_PUZZLE_7X7, ACHIEVEMENT_SLIDER_7X7);
		ACHIEVEMENT_SLIDER_8X8 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_SLIDER_PUZZLE_8X8, ACHIEVEMENT_SLIDER_8X8);
		ACHIEVEMENT_SLIDER_9X9 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_SLIDER_PUZZLE_9X9, ACHIEVEMENT_SLIDER_9X9);
		ACHIEVEMENT_WELL_TRAVELLED___SLIDER = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_WELL_TRAVELLED_PUZZLE__SLIDER, ACHIEVEMENT_WELL_TRAVELLED___SLIDER);
		ACHIEVEMENT_MOVE_ON___SLIDER = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_MOVE_ON_PUZZLE__SLIDER, ACHIEVEMENT_MOVE_ON___SLIDER);
		ACHIEVEMENT_DO_IT_AGAIN___SLIDER = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_DO_IT_AGAIN_PUZZLE__SLIDER, ACHIEVEMENT_DO_IT_AGAIN___SLIDER);
		ACHIEVEMENT_BEST_PLAYER___SLIDER = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_BEST_PLAYER_PUZZLE__SLIDER, ACHIEVEMENT_BEST_PLAYER___SLIDER);
		ACHIEVEMENT_PROFESSIONAL___SLIDER = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_PROFESSIONAL_PUZZLE__SLIDER, ACHIEVEMENT_PROFESSIONAL___SLIDER);
		ACHIEVEMENT_PLAYER_OF_THE_YEAR___SLIDER = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_PLAYER_OF_THE_YEAR_PUZZLE__SLIDER, ACHIEVEMENT_PLAYER_OF_THE_YEAR___SLIDER);
		ACHIEVEMENT_WHAT_A_CARRIER___SLIDER = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_WHAT_A_CARRIER_PUZZLE__SLIDER, ACHIEVEMENT_WHAT_A_CARRIER___SLIDER);
		
		// Switch flags, read in the same order as they are written.
		ACHIEVEMENT_SWITCH_3X3 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_SWITCH_PUZZLE_3X3, ACHIEVEMENT_SWITCH_3X3);
		ACHIEVEMENT_SWITCH_4X4 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_SWITCH_PUZZLE_4X4, ACHIEVEMENT_SWITCH_4X4);
		ACHIEVEMENT_SWITCH_5X5 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_SWITCH_PUZZLE_5X5, ACHIEVEMENT_SWITCH_5X5);
		ACHIEVEMENT_SWITCH_6X6 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_SWITCH_PUZZLE_6X6, ACHIEVEMENT_SWITCH_6X6);
		ACHIEVEMENT_SWITCH_7X7 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_SWITCH_PUZZLE_7X7, ACHIEVEMENT_SWITCH_7X7);
		ACHIEVEMENT_SWITCH_8X8 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_SWITCH_PUZZLE_8X8, ACHIEVEMENT_SWITCH_8X8);
		ACHIEVEMENT_SWITCH_9X9 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_SWITCH_PUZZLE_9X9, ACHIEVEMENT_SWITCH_9X9);
		ACHIEVEMENT_WELL_TRAVELLED___SWITCH = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_WELL_TRAVELLED_PUZZLE__SWITCH, ACHIEVEMENT_WELL_TRAVELLED___SWITCH);
		ACHIEVEMENT_MOVE_ON___SWITCH = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_MOVE_ON_PUZZLE__SWITCH, ACHIEVEMENT_MOVE_ON___SWITCH);
		ACHIEVEMENT_DO_IT_AGAIN___SWITCH = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_DO_IT_AGAIN_PUZZLE__SWITCH, ACHIEVEMENT_DO_IT_AGAIN___SWITCH);
		ACHIEVEMENT_BEST_PLAYER___SWITCH = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_BEST_PLAYER_PUZZLE__SWITCH, ACHIEVEMENT_BEST_PLAYER___SWITCH);
		ACHIEVEMENT_PROFESSIONAL___SWITCH = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_PROFESSIONAL_PUZZLE__SWITCH, ACHIEVEMENT_PROFESSIONAL___SWITCH);
		ACHIEVEMENT_PLAYER_OF_THE_YEAR___SWITCH = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_PLAYER_OF_THE_YEAR_PUZZLE__SWITCH, ACHIEVEMENT_PLAYER_OF_THE_YEAR___SWITCH);
		ACHIEVEMENT_WHAT_A_CARRIER___SWITCH = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_WHAT_A_CARRIER_PUZZLE__SWITCH, ACHIEVEMENT_WHAT_A_CARRIER___SWITCH);
		
		// Child flags, the last of the 56 boolean reads.
		ACHIEVEMENT_CHILD_3X3 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_CHILD_PUZZLE_3X3, ACHIEVEMENT_CHILD_3X3);
		ACHIEVEMENT_CHILD_4X4 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_CHILD_PUZZLE_4X4, ACHIEVEMENT_CHILD_4X4);
		ACHIEVEMENT_CHILD_5X5 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_CHILD_PUZZLE_5X5, ACHIEVEMENT_CHILD_5X5);
		ACHIEVEMENT_CHILD_6X6 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_CHILD_PUZZLE_6X6, ACHIEVEMENT_CHILD_6X6);
		ACHIEVEMENT_CHILD_7X7 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_CHILD_PUZZLE_7X7, ACHIEVEMENT_CHILD_7X7);
		ACHIEVEMENT_CHILD_8X8 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_CHILD_PUZZLE_8X8, ACHIEVEMENT_CHILD_8X8);
		ACHIEVEMENT_CHILD_9X9 = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_CHILD_PUZZLE_9X9, ACHIEVEMENT_CHILD_9X9);
		ACHIEVEMENT_WELL_TRAVELLED___CHILD = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_WELL_TRAVELLED_PUZZLE__CHILD, ACHIEVEMENT_WELL_TRAVELLED___CHILD);
		ACHIEVEMENT_MOVE_ON___CHILD = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_MOVE_ON_PUZZLE__CHILD, ACHIEVEMENT_MOVE_ON___CHILD);
		ACHIEVEMENT_DO_IT_AGAIN___CHILD = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_DO_IT_AGAIN_PUZZLE__CHILD, ACHIEVEMENT_DO_IT_AGAIN___CHILD);
		ACHIEVEMENT_BEST_PLAYER___CHILD = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_BEST_PLAYER_PUZZLE__CHILD, ACHIEVEMENT_BEST_PLAYER___CHILD);
		ACHIEVEMENT_PROFESSIONAL___CHILD = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_PROFESSIONAL_PUZZLE__CHILD, ACHIEVEMENT_PROFESSIONAL___CHILD);
		ACHIEVEMENT_PLAYER_OF_THE_YEAR___CHILD = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_PLAYER_OF_THE_YEAR_PUZZLE__CHILD, ACHIEVEMENT_PLAYER_OF_THE_YEAR___CHILD);
		ACHIEVEMENT_WHAT_A_CARRIER___CHILD = LocalStorage.getInstance(context).getBoolean(ACHIEVEMENT_WHAT_A_CARRIER_PUZZLE__CHILD, ACHIEVEMENT_WHAT_A_CARRIER___CHILD);

		// Scores are read with getInt under the same leaderboard keys that putInt wrote. They stay
		// int on both sides, even though updateLeaderboards works in long.
		LEADERBOARD_JIGSAW_GAME_MODE_SCORE = LocalStorage.getInstance(context).getInt(LEADERBOARD_JIGSAW_GAME_MODE, LEADERBOARD_JIGSAW_GAME_MODE_SCORE);
		LEADERBOARD_SLIDER_GAME_MODE_SCORE = LocalStorage.getInstance(context).getInt(LEADERBOARD_SLIDER_GAME_MODE, LEADERBOARD_SLIDER_GAME_MODE_SCORE);
		LEADERBOARD_SWITCH_GAME_MODE_SCORE = LocalStorage.getInstance(context).getInt(LEADERBOARD_SWITCH_GAME_MODE, LEADERBOARD_SWITCH_GAME_MODE_SCORE);
		LEADERBOARD_CHILD_GAME_MODE_SCORE = LocalStorage.getInstance(context).getInt(LEADERBOARD_CHILD_GAME_MODE, LEADERBOARD_CHILD_GAME_MODE_SCORE);
	}
	
	// Adds the accomplished score to the player's current all-time public score and submits the sum.
	private static void updateLeaderboards(final GoogleApiClient googleApiClient, final String leaderboardId, final long accomplishedScore){
		// The load is asynchronous, so this method returns before anything is submitted, and the
		// sum is built only inside the callback.
		Games.Leaderboards.loadCurrentPlayerLeaderboardScore(googleApiClient, leaderboardId,
				LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
			// Captures googleApiClient, leaderboardId and accomplishedScore, which is why those
			// parameters are final. submitScore below reuses the same client, so what matters is
			// the client's state when this callback runs, not when the load was requested.
			@Override
			public void onResult(Leaderboards.LoadPlayerScoreResult loadPlayerScoreResult) {
				// A null result ends the callback with nothing submitted, just like a non-success
				// status below.
				if(loadPlayerScoreResult != null){
					// On any code other than success, nothing is submitted and this method does
					// not keep the accomplished score or try again.
					if (loadPlayerScoreResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
						// Starts at zero so that a player with no recorded entry, where getScore
						// returns null, gets a submitted total equal to accomplishedScore alone.
						long score = 0;
						if(loadPlayerScoreResult.getScore() != null){
							// getRawScore returns the stored long value, so the sum below is long
							// + long. Example: a raw score of 1200 and an accomplishedScore of 300
							// submit 1500.
							score = loadPlayerScoreResult.getScore().getRawScore();
						}
						// Submits the running total rather than the increment, under the same
						// leaderboardId that was just loaded. No result callback is attached, so
						// this code does not observe whether the submission succeeds.
						Games.Leaderboards.submitScore(googleApiClient, leaderboardId, accomplishedScore + score);
					}
				}
			}
		});
	}
}
