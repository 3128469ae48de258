/*
 * Setting content and next in the constructor works because MainActivity's fragment reads both
 * only when its view is made.
 */
package com.vellelia.niajakidsmaths;

/**
 * Says how the brain training game is played; its start button opens the game. The screen is
 * MainActivity's.
 */
public class GameIntroActivity extends MainActivity {

	public GameIntroActivity() {
		content = R.layout.fragment_game_intro;
		next = BrainTrainingActivity.class;
	}
}
