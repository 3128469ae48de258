/*
 * Only the list and the target change; MixedOperationActivity's fragment and click handler read
 * both fields from this instance when they run.
 */
package com.vellelia.niajakidsmaths;

/**
 * Picks one of the ten tricks that ComplexLevelActivity knows, then one of the 15 boxes, and opens
 * that game with them as "TRAINING_ID" and "BOX_ID"; the screen is MixedOperationActivity's.
 */
public class MathTrainingActivity extends MixedOperationActivity {

	public MathTrainingActivity() {
		choiceNames = R.array.tricks;
		game = ComplexLevelActivity.class;
	}
}
