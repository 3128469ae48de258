/*
 * Drives the two-player game, where the upper and lower halves share one question but each has its
 * own keypad, entry and score. sum reads the question from both halves, checks that they match and
 * returns its answer, which the tests type on one half through Play.answer. One test covers keypad
 * input, separate scoring and the time-out. One plays twenty right answers to the end, and one
 * covers the quit dialog.
 */
package com.vellelia.niajakidsmaths;

import static com.vellelia.niajakidsmaths.Play.answer;
import static com.vellelia.niajakidsmaths.Play.next;
import static com.vellelia.niajakidsmaths.Play.number;
import static com.vellelia.niajakidsmaths.Play.press;
import static com.vellelia.niajakidsmaths.Play.start;
import static com.vellelia.niajakidsmaths.Play.text;
import static com.vellelia.niajakidsmaths.Play.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoubleMathsTest {

    /**
     * One key from each keypad; Play.press finds the keypad as the key's parent, so any key of
     * that half would do.
     */
    private static final int UPPER = R.id.button12, LOWER = R.id.button21;

    /** Both halves show the same sum; returns its value. */
    private static int sum(DoubleMathsActivity game) {
        assertEquals(text(game, R.id.first_words), text(game, R.id.first_wordss));
        assertEquals(text(game, R.id.second_words), text(game, R.id.second_wordss));
        return number(game, R.id.first_words) + number(game, R.id.second_words);
    }

    @Test
    public void eachHalfScoresTenOnItsOwnKeypad() {
        DoubleMathsActivity game = start(DoubleMathsActivity.class, "SUBJECT", 8);
        press(game, UPPER, "OK");
        assertEquals("You must enter an answer", toast());
        press(game, UPPER, "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "Del");
        assertEquals("123456789", text(game, R.id.correct_answer));
        press(game, UPPER, "OK");
        assertEquals("Incorrect answer", toast());
        press(game, UPPER, "0", "0", "OK");
        // Eleven nines go past the int range, yet the game still gives the wrong-answer toast.
        press(game, LOWER, "9", "9", "9", "9", "9", "9", "9", "9", "9", "9", "9", "OK");
        assertEquals("Incorrect answer", toast());
        // Each entry holds at most eleven digits, so eleven Dels on each keypad empty both.
        for (int k = 0; k < 11; k++) {
            press(game, UPPER, "Del");
            press(game, LOWER, "Del");
        }
        answer(game, UPPER, sum(game));
        assertEquals("Score A : 10", text(game, R.id.score_a));
        assertEquals("Score B : 0", text(game, R.id.score_b));
        answer(game, LOWER, sum(game));
        answer(game, LOWER, sum(game));
        assertEquals("Score A : 10", text(game, R.id.score_a));
        assertEquals("Score B : 20", text(game, R.id.score_b));
        // The score screen gets 20 here, with A at 10 and B at 20.
        Play.timesOut(game, 60, 20);
    }

    @Test
    public void twentyRightAnswersEndTheGameOnce() {
        DoubleMathsActivity game = start(DoubleMathsActivity.class, "SUBJECT", 8);
        for (int question = 0; question < 20; question++) {
            answer(game, question < 12 ? UPPER : LOWER, sum(game));
        }
        Play.assertScoreScreen(game, 120);
        Play.idle(200);
        assertNull(next());
    }

    @Test
    public void backAsksBeforeQuitting() {
        Play.quits(start(DoubleMathsActivity.class, "SUBJECT", 8));
    }
}
