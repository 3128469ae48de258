/*
 * Checks the arithmetic sequence game. nextTerm reads the five shown terms, checks that they step
 * evenly and returns the sixth, which the tests type on the keypad for Play's shared keypad,
 * time-out and quit checks.
 */
package com.vellelia.niajakidsmaths;

import static com.vellelia.niajakidsmaths.Play.numbers;
import static com.vellelia.niajakidsmaths.Play.start;
import static com.vellelia.niajakidsmaths.Play.text;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SequenceTest {

    /** The five shown terms step evenly, and the answer is the sixth. */
    private static int nextTerm(SequenceActivity game) {
        List<Integer> terms = numbers(game, R.id.sequence);
        assertEquals(5, terms.size());
        // The step comes from the first two terms, and every later gap must match: 3, 7, 11, 15,
        // 19 has step 4 and answer 23.
        int step = terms.get(1) - terms.get(0);
        for (int k = 2; k < 5; k++) {
            assertEquals(step, terms.get(k) - terms.get(k - 1));
        }
        return terms.get(4) + step;
    }

    @Test
    public void keypadAnswerScoresAndANewGameStartsAtZero() {
        SequenceActivity game = start(SequenceActivity.class);
        Play.playsOnKeypad(game, nextTerm(game), 100, "Incorrect sequence answer");
        Play.timesOut(game, 120, 100);
        assertEquals("Score : 0", text(start(SequenceActivity.class), R.id.mscore));
    }

    @Test
    public void twentyRightAnswersEndTheGame() {
        SequenceActivity game = start(SequenceActivity.class);
        for (int question = 0; question < 20; question++) {
            Play.answer(game, R.id.button1, nextTerm(game));
        }
        // Twenty answers at 100 points each give 2000.
        Play.assertScoreScreen(game, 2000);
    }

    @Test
    public void backAsksBeforeQuitting() {
        Play.quits(start(SequenceActivity.class));
    }
}
