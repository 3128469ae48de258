/*
 * Checks the prime-number game, where five primes in a row are shown and the next one is typed on
 * the keypad. nextPrime reads and checks the shown primes and returns the answer, which Play's
 * shared keypad, time-out and quit checks then use.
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
public class PrimenumberTest {

    private static boolean prime(int n) {
        // Trial division goes only up to the square root: 9 fails at d = 3, and 0 and 1 fall
        // through to n > 1 and are not prime.
        for (int d = 2; d * d <= n; d++) {
            if (n % d == 0) {
                return false;
            }
        }
        return n > 1;
    }

    /** Five primes in a row are shown, and the answer is the prime after them. */
    private static int nextPrime(PrimenumberActivity game) {
        List<Integer> shown = numbers(game, R.id.sequence);
        assertEquals(5, shown.size());
        int n = shown.get(0);
        for (int k = 0; k < 5; k++) {
            assertTrue(prime(n));
            assertEquals(n, (int) shown.get(k));
            // Steps to the next prime, so a gap fails: 7, 11, 17 fails at 17 because 13 was
            // skipped, while 7, 11, 13, 17, 19 returns 23.
            do {
                n++;
            } while (!prime(n));
        }
        return n;
    }

    @Test
    public void keypadAnswerScoresAndANewGameStartsAtZero() {
        PrimenumberActivity game = start(PrimenumberActivity.class);
        Play.playsOnKeypad(game, nextPrime(game), 100, "Incorrect prime number");
        Play.timesOut(game, 120, 100);
        // A freshly started game begins at zero.
        assertEquals("Score : 0", text(start(PrimenumberActivity.class), R.id.mscore));
    }

    @Test
    public void twentyRightAnswersEndTheGame() {
        PrimenumberActivity game = start(PrimenumberActivity.class);
        for (int question = 0; question < 20; question++) {
            Play.answer(game, R.id.button1, nextPrime(game));
        }
        Play.assertScoreScreen(game, 2000);
    }

    @Test
    public void backAsksBeforeQuitting() {
        Play.quits(start(PrimenumberActivity.class));
    }
}
