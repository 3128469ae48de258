/*
 * Checks the single-player game opened with SUBJECT, LEVEL and GAMELEVEL extras. It covers the
 * operation and number ranges shown, 50 points for a right tap, a toast and no points for a wrong
 * one, the time-out, and twenty questions ending the game.
 */
package com.vellelia.niajakidsmaths;

import static com.vellelia.niajakidsmaths.Play.number;
import static com.vellelia.niajakidsmaths.Play.tapAnswer;
import static com.vellelia.niajakidsmaths.Play.text;
import static com.vellelia.niajakidsmaths.Play.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MathsGameTest {

    private static MathsGameActivity start(int subject, int level, int box) {
        return Play.start(MathsGameActivity.class, "SUBJECT", subject, "LEVEL", level, "GAMELEVEL", box);
    }

    @Test
    public void rightAnswerScoresAndWrongOneToasts() {
        // Subject 3, level 2 and box 4 give multiplication of 0 to 10 by 300 to 400.
        MathsGameActivity game = start(3, 2, 4);
        assertEquals("Maths Multiplication", text(game, R.id.mtitle));
        assertEquals("x", text(game, R.id.plus_sign));
        int a = number(game, R.id.first_word), b = number(game, R.id.second_word);
        assertTrue(a >= 0 && a <= 10 && b >= 300 && b <= 400);
        tapAnswer(game, a * b, false);
        assertEquals("Incorrect answer. Try again", toast());
        assertEquals("Score : 0", text(game, R.id.mscore));
        tapAnswer(game, a * b, true);
        assertEquals("Score : 50", text(game, R.id.mscore));
        // Thirty seconds per question; the score screen gets the 50 already earned.
        Play.timesOut(game, 30, 50);
    }

    @Test
    public void twentyExactDivisionsEndTheGame() {
        MathsGameActivity game = start(4, 1, 2);
        for (int question = 0; question < 20; question++) {
            assertEquals("/", text(game, R.id.plus_sign));
            int a = number(game, R.id.first_word), b = number(game, R.id.second_word);
            // Each division is exact, so the whole-number quotient is the answer.
            assertEquals(0, a % b);
            tapAnswer(game, a / b, true);
        }
        // Twenty right answers at 50 points each give 1000.
        Play.assertScoreScreen(game, 1000);
    }

    @Test
    public void backAsksBeforeQuitting() {
        Play.quits(start(1, 1, 1));
    }
}
