/*
 * Runs AdvanceLevelActivity under Robolectric at level 3, the level GameLevelActivity sends there.
 * It checks answers, the end after 20 questions and the quit dialog through the Play helpers.
 */
package com.vellelia.niajakidsmaths;

import static com.vellelia.niajakidsmaths.Play.number;
import static com.vellelia.niajakidsmaths.Play.text;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvanceLevelTest {

    private static AdvanceLevelActivity start(int subject) {
        return Play.start(AdvanceLevelActivity.class, "SUBJECT", subject, "LEVEL", 3);
    }

    /** The shown division is exact, and its answer is the quotient. */
    private static int quotient(AdvanceLevelActivity game) {
        assertEquals("/", text(game, R.id.plus_signs));
        int a = number(game, R.id.first_words), b = number(game, R.id.second_words);
        // An exact division means the quotient is a whole number: 48 and 6 give 8.
        assertEquals(0, a % b);
        return a / b;
    }

    @Test
    public void keypadAnswerScoresFifty() {
        // Subject 4 is the one the division menu button sends.
        AdvanceLevelActivity game = start(4);
        Play.playsOnKeypad(game, quotient(game), 50, "Incorrect answer. Try again");
        Play.timesOut(game, 40, 50);
    }

    @Test
    public void twentyRightAnswersEndTheGame() {
        AdvanceLevelActivity game = start(4);
        for (int question = 0; question < 20; question++) {
            Play.answer(game, R.id.button1, quotient(game));
        }
        // Twenty answers at 50 points each make 1000.
        Play.assertScoreScreen(game, 1000);
    }

    @Test
    public void backAsksBeforeQuitting() {
        // Subject 2 checks the back dialog on another operation.
        Play.quits(start(2));
    }
}
