/*
 * Plays BrainTrainingActivity by touching the board at the centres of the buttons' cells, reading
 * the divisor from the question text and the buttons from the static array. It checks both menu
 * routes into the game and that wrong numbers only toast. It also checks that the last multiple
 * wins 50 points and a new round, and that 20 rounds end on the score screen.
 */
package com.vellelia.niajakidsmaths;

import static com.vellelia.niajakidsmaths.Play.next;
import static com.vellelia.niajakidsmaths.Play.start;
import static com.vellelia.niajakidsmaths.Play.text;
import static com.vellelia.niajakidsmaths.Play.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.vellelia.niajakidsmaths.ultility.ButtonClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrainTrainingTest {

    private static BrainTrainingActivity fromMenu(int button) {
        // The brain button leads through GameIntroActivity, whose start button opens the game; the
        // triangle button opens it directly.
        if (button == R.id.brain) {
            Play.fromMenu(button, GameIntroActivity.class).findViewById(R.id.start).performClick();
            return start(BrainTrainingActivity.class, next());
        }
        return Play.fromMenu(button, BrainTrainingActivity.class);
    }

    private static int multiple(BrainTrainingActivity game) {
        String question = text(game, R.id.question);
        assertTrue(question.startsWith("Touch every multiple of "));
        // The prefix is 24 characters long, so "Touch every multiple of 7" gives 7.
        return Integer.parseInt(question.substring(24));
    }

    private static void touch(BrainTrainingActivity game, ButtonClass button) {
        Rect cell = button.getCoordinate();
        // An empty cell means the board was not laid out, and a touch there would hit nothing.
        assertFalse(cell.isEmpty());
        game.findViewById(R.id.board).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cell.centerX(), cell.centerY(), 0));
    }

    @Test
    public void introStartButtonOpensTheGame() {
        BrainTrainingActivity game = fromMenu(R.id.brain);
        assertEquals(9, BrainTrainingActivity.buttons.length);
        multiple(game);
    }

    @Test
    public void touchingEveryMultipleWinsTheRoundAndOthersOnlyToast() {
        BrainTrainingActivity game = fromMenu(R.id.triangle);
        int n = multiple(game);
        // A copy is kept because winning the round replaces the array's entries, as the
        // assertNotSame below checks.
        ButtonClass[] round = BrainTrainingActivity.buttons.clone();
        for (ButtonClass button : round) {
            assertTrue(button.getWrittenNumber() >= 1 && button.getWrittenNumber() <= 99);
            assertEquals(button.getWrittenNumber() % n == 0, button.getAnswer());
            // Wrong numbers are touched first so the round cannot be won while they are checked.
            if (!button.getAnswer()) {
                touch(game, button);
                assertEquals("Incorrect answer. Try again", toast());
                assertFalse(button.getSelected());
                assertEquals("Score : 0", text(game, R.id.mscore));
            }
        }
        for (ButtonClass button : round) {
            if (button.getAnswer()) {
                // The score stays at 0 until the last multiple is touched.
                assertEquals("Score : 0", text(game, R.id.mscore));
                touch(game, button);
                assertTrue(button.getSelected());
            }
        }
        assertEquals("Score : 50", text(game, R.id.mscore));
        assertNotSame(round[0], BrainTrainingActivity.buttons[0]);
        Play.timesOut(game, 60, 50);
    }

    @Test
    public void twentyRoundsEndTheGameAndBackAsksBeforeQuitting() {
        BrainTrainingActivity game = fromMenu(R.id.triangle);
        for (int round = 0; round < 20; round++) {
            // Only multiples are touched, so each pass wins one round; 20 rounds at 50 points make
            // 1000.
            for (ButtonClass button : BrainTrainingActivity.buttons.clone()) {
                if (button.getAnswer()) {
                    touch(game, button);
                }
            }
        }
        Play.assertScoreScreen(game, 1000);
        Play.quits(fromMenu(R.id.triangle));
    }
}
