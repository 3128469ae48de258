/*
 * Tests AgeActivity through the Play helpers: keypad and button answers, the end after 20
 * questions, and the back dialog.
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
public class AgeTest {

    /** The months from age 20 to the age asked about. */
    private static int months(AgeActivity game) {
        assertTrue(text(game, R.id.sequence).startsWith("How many more MONTHS will you live to get to "));
        List<Integer> age = numbers(game, R.id.sequence);
        // The question text must hold exactly one number, the age.
        assertEquals(1, age.size());
        // For a question about age 35, the answer is 12 * (35 - 20) = 180.
        return 12 * (age.get(0) - 20);
    }

    @Test
    public void keypadAnswerScoresAndANewGameStartsAtZero() {
        AgeActivity game = start(AgeActivity.class);
        Play.playsOnKeypad(game, months(game), 100, "Incorrect sequence answer");
        Play.timesOut(game, 120, 100);
        // A second start must show a zero score, so each new game resets the score the first one
        // left.
        assertEquals("Score : 0", text(start(AgeActivity.class), R.id.mscore));
    }

    @Test
    public void twentyRightAnswersEndTheGame() {
        AgeActivity game = start(AgeActivity.class);
        for (int question = 0; question < 20; question++) {
            Play.answer(game, R.id.button1, months(game));
        }
        // Twenty right answers at 100 points each make 2000.
        Play.assertScoreScreen(game, 2000);
    }

    @Test
    public void backAsksBeforeQuitting() {
        Play.quits(start(AgeActivity.class));
    }
}
