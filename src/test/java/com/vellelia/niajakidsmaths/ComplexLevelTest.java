/*
 * Plays ComplexLevelActivity with chosen trick and box numbers through Play.tapAnswer, checking
 * scoring, the end after 20 questions and the back dialog.
 */
package com.vellelia.niajakidsmaths;

import static com.vellelia.niajakidsmaths.Play.number;
import static com.vellelia.niajakidsmaths.Play.tapAnswer;
import static com.vellelia.niajakidsmaths.Play.text;
import static com.vellelia.niajakidsmaths.Play.toast;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComplexLevelTest {

    private static ComplexLevelActivity start(int trick, int box) {
        return Play.start(ComplexLevelActivity.class, "TRAINING_ID", trick, "BOX_ID", box);
    }

    @Test
    public void rightSquareScoresAndWrongOneToasts() {
        ComplexLevelActivity game = start(1, 3);
        int value = number(game, R.id.second_word);
        // Trick 1 at box 3 shows a number ending in 5 with the power 2; for 35 the answer is 1225.
        assertEquals(5, value % 10);
        assertEquals("2", text(game, R.id.power_of));
        // With false the tap must toast and leave the score at 0; with true the same answer scores
        // 50.
        tapAnswer(game, value * value, false);
        assertEquals("Incorrect answer. Try again", toast());
        assertEquals("Score : 0", text(game, R.id.mscore));
        tapAnswer(game, value * value, true);
        assertEquals("Score : 50", text(game, R.id.mscore));
        Play.timesOut(game, 60, 50);
    }

    @Test
    public void twentyRightAnswersEndTheGame() {
        ComplexLevelActivity game = start(3, 6);
        for (int question = 0; question < 20; question++) {
            // Trick 3 at box 6 shows a multiplication whose product is the answer, and 20 of them
            // at 50 points make 1000.
            assertEquals("x", text(game, R.id.plus_sign));
            tapAnswer(game, number(game, R.id.first_word) * number(game, R.id.second_word), true);
        }
        Play.assertScoreScreen(game, 1000);
    }

    @Test
    public void backAsksBeforeQuitting() {
        Play.quits(start(2, 1));
    }
}
