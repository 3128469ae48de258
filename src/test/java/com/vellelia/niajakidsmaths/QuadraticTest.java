package com.vellelia.niajakidsmaths;

import static com.vellelia.niajakidsmaths.Play.numbers;
import static com.vellelia.niajakidsmaths.Play.start;
import static com.vellelia.niajakidsmaths.Play.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuadraticTest {

    /**
     * "X2 + bx + c" is (x + r)(x + s) with b = r + s and c = rs; the game takes r or s. Returns the
     * generating number that the keypad can type, from the larger down, or -1 when both are
     * negative.
     */
    private static int generatingNumber(QuadraticActivity game, int below) {
        List<Integer> terms = numbers(game, R.id.sequence);
        assertEquals(3, terms.size());
        assertEquals(2, (int) terms.get(0));
        for (int t = below - 1; t >= 0; t--) {
            if (t * t - terms.get(1) * t + terms.get(2) == 0) {
                return t;
            }
        }
        return -1;
    }

    /** A new game, drawn again until its question can be typed without a minus sign. */
    private static QuadraticActivity answerableGame() {
        for (int tries = 0; tries < 100; tries++) {
            QuadraticActivity game = start(QuadraticActivity.class);
            if (generatingNumber(game, 31) >= 0) {
                return game;
            }
        }
        throw new AssertionError("no question could be typed");
    }

    @Test
    public void eitherGeneratingNumberScoresAndANewGameStartsAtZero() {
        QuadraticActivity game = answerableGame();
        int larger = generatingNumber(game, 31), smaller = generatingNumber(game, larger);
        Play.playsOnKeypad(game, smaller >= 0 ? smaller : larger, 100, "Incorrect sequence answer");
        Play.timesOut(game, 120, 100);
        assertEquals("Score : 0", text(start(QuadraticActivity.class), R.id.mscore));
    }

    @Test
    public void twentyRightAnswersEndTheGame() {
        for (int tries = 0; tries < 100; tries++) {
            QuadraticActivity game = answerableGame();
            int question = 0;
            for (int root; question < 20 && (root = generatingNumber(game, 31)) >= 0; question++) {
                Play.answer(game, R.id.button1, root);
            }
            if (question == 20) {
                Play.assertScoreScreen(2000);
                return;
            }
        }
        fail("no game of 20 typeable questions");
    }

    @Test
    public void backAsksBeforeQuitting() {
        Play.quits(start(QuadraticActivity.class));
    }
}
