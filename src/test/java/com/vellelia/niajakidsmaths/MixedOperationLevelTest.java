/*
 * Checks the three-number game opened by TRAINING_ID and BOX_ID. It reads "a ? b ? c" from the
 * screen and works out the answer with multiplication and division before addition and
 * subtraction. The tests check which signs a pair and box give, scoring, the time-out, twenty
 * questions ending the game and the quit dialog.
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
public class MixedOperationLevelTest {

    private static MixedOperationLevelActivity start(int pair, int box) {
        return Play.start(MixedOperationLevelActivity.class, "TRAINING_ID", pair, "BOX_ID", box);
    }

    private static int apply(int a, String sign, int b) {
        // Any sign other than +, - and x is taken as division, done in whole numbers: 7 / 2 gives
        // 3.
        return sign.equals("+") ? a + b : sign.equals("-") ? a - b : sign.equals("x") ? a * b : a / b;
    }

    /** The value of the shown "a ? b ? c", multiplication and division first. */
    private static int answer(MixedOperationLevelActivity game) {
        int a = number(game, R.id.first_word), b = number(game, R.id.second_word), c = number(game, R.id.third_word);
        String first = text(game, R.id.plus_sign), second = text(game, R.id.second_plus_sign);
        // Only + or - followed by x or / needs the right-hand pair first: 2 + 3 x 4 gives 2 + 12 =
        // 14. Every other order reads left to right, as in 8 / 2 - 1 = 3.
        if ("+-".contains(first) && "x/".contains(second)) {
            return apply(a, first, apply(b, second, c));
        }
        return apply(apply(a, first, b), second, c);
    }

    @Test
    public void rightAnswerScoresAndWrongOneToasts() {
        MixedOperationLevelActivity game = start(5, 4);
        assertEquals("/", text(game, R.id.plus_sign));
        assertEquals("-", text(game, R.id.second_plus_sign));
        tapAnswer(game, answer(game), false);
        assertEquals("Incorrect answer. Try again", toast());
        assertEquals("Score : 0", text(game, R.id.mscore));
        tapAnswer(game, answer(game), true);
        assertEquals("Score : 50", text(game, R.id.mscore));
        // Forty seconds per question here.
        Play.timesOut(game, 40, 50);
    }

    @Test
    public void twentyRightAnswersEndTheGame() {
        MixedOperationLevelActivity game = start(2, 7);
        for (int question = 0; question < 20; question++) {
            assertEquals("x", text(game, R.id.second_plus_sign));
            tapAnswer(game, answer(game), true);
        }
        Play.assertScoreScreen(game, 1000);
    }

    @Test
    public void backAsksBeforeQuitting() {
        Play.quits(start(1, 1));
    }
}
