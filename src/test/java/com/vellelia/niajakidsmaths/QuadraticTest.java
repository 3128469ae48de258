/*
 * Checks the quadratic game, where "X2 + bx + c" is shown and a number generating it is typed on
 * the keypad. generatingNumber reads b and c and searches for a root, and Play's shared keypad,
 * time-out and quit checks run on it.
 */
package com.vellelia.niajakidsmaths;

import static com.vellelia.niajakidsmaths.Play.numbers;
import static com.vellelia.niajakidsmaths.Play.start;
import static com.vellelia.niajakidsmaths.Play.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuadraticTest {

    /**
     * "X2 + bx + c" is (x + r)(x + s) with b = r + s and c = rs; the game takes r or s. Returns the
     * generating number that the keypad can type, from the larger down, or -1 when there is none.
     */
    private static int generatingNumber(QuadraticActivity game, int below) {
        List<Integer> terms = numbers(game, R.id.sequence);
        assertEquals(3, terms.size());
        assertEquals(2, (int) terms.get(0));
        for (int t = below - 1; t >= 0; t--) {
            // Tests t² - bt + c = 0 from below - 1 down to 0: with b = 7 and c = 12, t = 4 gives
            // 16 - 28 + 12 = 0.
            if (t * t - terms.get(1) * t + terms.get(2) == 0) {
                return t;
            }
        }
        return -1;
    }

    @Test
    public void eitherGeneratingNumberScoresAndANewGameStartsAtZero() {
        QuadraticActivity game = start(QuadraticActivity.class);
        // The smaller root is searched below the larger one, so a double root or no second root
        // gives -1 and the larger is used.
        int larger = generatingNumber(game, 31), smaller = generatingNumber(game, larger);
        Play.playsOnKeypad(game, smaller >= 0 ? smaller : larger, 100, "Incorrect sequence answer");
        Play.timesOut(game, 120, 100);
        assertEquals("Score : 0", text(start(QuadraticActivity.class), R.id.mscore));
    }

    /** Every question has a generating number that the keypad, with no minus key, can type. */
    @Test
    public void twentyRightAnswersEndTheGame() {
        // Ten games of twenty questions each, so that many questions are checked.
        for (int games = 0; games < 10; games++) {
            QuadraticActivity game = start(QuadraticActivity.class);
            for (int question = 0; question < 20; question++) {
                int root = generatingNumber(game, 31);
                assertTrue(root >= 0);
                Play.answer(game, R.id.button1, root);
            }
            Play.assertScoreScreen(game, 2000);
        }
    }

    @Test
    public void backAsksBeforeQuitting() {
        Play.quits(start(QuadraticActivity.class));
    }
}
