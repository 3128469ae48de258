/*
 * Shared steps of the Robolectric game tests. Screens are started from intents with int extras,
 * and the screen each one asks for next is read off the application's queue. Views are read as
 * text or numbers, answers are tapped or typed, and the main looper's clock is moved on so timers
 * fire. timesOut ends the game, so it comes last in a test.
 */
package com.vellelia.niajakidsmaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What every game test repeats: starting a screen, reading it, tapping and letting time pass. */
final class Play {

    /**
     * The four choice buttons that tapAnswer searches, in this order.
     */
    static final int[] ANSWERS = {R.id.answer_one, R.id.answer_two, R.id.answer_three, R.id.answer_four};

    /** An intent for the screen with int extras given as name, value pairs. */
    static Intent intent(Class<?> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras come as name, value pairs: ("SUBJECT", 8) puts one int extra. An odd count, or a
        // value that is not an Integer, throws.
        for (int k = 0; k < extras.length; k += 2) {
            intent.putExtra((String) extras[k], (Integer) extras[k + 1]);
        }
        return intent;
    }

    static <T extends Activity> T start(Class<T> screen, Object... extras) {
        return start(screen, intent(screen, extras));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the menu's button and starts the screen that it asks for. */
    static <T extends Activity> T fromMenu(int button, Class<T> screen) {
        MathsOptionsActivity menu = start(MathsOptionsActivity.class);
        menu.findViewById(button).performClick();
        return start(screen, next());
    }

    /** The next screen asked for, by an activity or by a timer through the application. */
    static Intent next() {
        // Each call takes the intent off the queue, so a second call gives the following one or
        // null; tests use null to show that no screen was asked for.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent next(Class<?> screen) {
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The score screen opens with the score, and the game is finished: Back never returns to it. */
    static void assertScoreScreen(Activity game, int score) {
        // The default of -1 stands for a missing extra.
        assertEquals(score, next(GameScoreActivity.class).getIntExtra("GAME SCORE", -1));
        assertTrue(game.isFinishing());
    }

    static void idle(int seconds) {
        // Moves the main looper's clock on and runs the tasks that fall due, which is how game
        // timers fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static int number(Activity screen, int id) {
        return Integer.parseInt(text(screen, id).trim());
    }

    /** Every whole number written in the view, signs included. */
    static List<Integer> numbers(Activity screen, int id) {
        List<Integer> numbers = new ArrayList<Integer>();
        // A minus directly before digits counts: "X2 + 7x + 12" gives 2, 7 and 12, and "-3" gives
        // -3, but "- 3" gives 3.
        Matcher matcher = Pattern.compile("-?\\d+").matcher(text(screen, id));
        while (matcher.find()) {
            numbers.add(Integer.parseInt(matcher.group()));
        }
        return numbers;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the answer button that shows the value, or, when right is false, one that does not. */
    static void tapAnswer(Activity screen, int value, boolean right) {
        for (int id : ANSWERS) {
            // With right true, the first button showing the value is tapped; with right false, the
            // first showing anything else.
            if (text(screen, id).equals(String.valueOf(value)) == right) {
                screen.findViewById(id).performClick();
                return;
            }
        }
        // With right false, this is reached only when all four buttons show the value.
        throw new AssertionError(value + " is not among the answers");
    }

    /** Presses the keys with these labels on the keypad that holds the key anyKey. */
    static void press(Activity screen, int anyKey, String... labels) {
        // Every key must be a Button and a direct child of the same parent as anyKey.
        ViewGroup keypad = (ViewGroup) screen.findViewById(anyKey).getParent();
        for (String label : labels) {
            View key = null;
            for (int k = 0; k < keypad.getChildCount(); k++) {
                // The last key with the label wins; a label that no key has leaves key null, and
                // performClick then throws.
                if (((Button) keypad.getChildAt(k)).getText().toString().equals(label)) {
                    key = keypad.getChildAt(k);
                }
            }
            key.performClick();
        }
    }

    /** Types the number's digits on the keypad and presses OK. */
    static void answer(Activity screen, int anyKey, int value) {
        // A negative value would press a "-" key, so callers pass zero or more.
        for (char digit : String.valueOf(value).toCharArray()) {
            press(screen, anyKey, String.valueOf(digit));
        }
        press(screen, anyKey, "OK");
    }

    /**
     * OK with nothing typed and a wrong answer only toast; Del takes the last digit off; the right
     * answer scores its points and clears the entry.
     */
    static void playsOnKeypad(Activity game, int right, int points, String wrongToast) {
        press(game, R.id.button1, "OK");
        assertEquals("You must enter an answer", toast());
        press(game, R.id.button1, "4", "2", "Del");
        assertEquals("4", text(game, R.id.correct_answer));
        answer(game, R.id.button1, right + 1);
        assertEquals(wrongToast, toast());
        // Ten nines pass the int maximum of 2147483647; the score must stay 0.
        press(game, R.id.button1, "9", "9", "9", "9", "9", "9", "9", "9", "9", "9", "OK");
        assertEquals("Score : 0", text(game, R.id.mscore));
        // Deletes until the entry is empty, because what the wrong answers leave in it is not
        // checked.
        while (!text(game, R.id.correct_answer).isEmpty()) {
            press(game, R.id.button1, "Del");
        }
        answer(game, R.id.button1, right);
        assertEquals("Score : " + points, text(game, R.id.mscore));
        assertEquals("", text(game, R.id.correct_answer));
    }

    /**
     * The question's time runs out after exactly the given seconds, with the progress bar full,
     * and the score screen opens with the score so far. While the player is away from the app the
     * time stands still.
     */
    static void timesOut(Activity screen, int seconds, int score) {
        // One second short of the limit, no screen is asked for.
        idle(seconds - 1);
        assertNull(next());
        Instrumentation app = InstrumentationRegistry.getInstrumentation();
        // While the screen is stopped, a full limit of idle time must not end the question.
        app.callActivityOnStop(screen);
        idle(seconds);
        assertNull(next());
        app.callActivityOnRestart(screen);
        // After restart, 2 more seconds bring the running time to the limit plus one: with 120,
        // 119 + 2 = 121.
        idle(2);
        ProgressBar bar = (ProgressBar) screen.findViewById(R.id.progressbar);
        assertEquals(seconds, bar.getMax());
        assertEquals(seconds, bar.getProgress());
        assertScoreScreen(screen, score);
    }

    /**
     * Back asks before quitting: Continue closes the dialog, Yes opens the menu, finishes the game
     * and stops the timer, so no score screen follows.
     */
    static void quits(Activity game) {
        game.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You are sure you want to quit game", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle(0) runs tasks already posted without moving the clock.
        idle(0);
        assertFalse(dialog.isShowing());
        assertNull(next());
        game.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        next(MathsOptionsActivity.class);
        assertTrue(game.isFinishing());
        // 200 seconds pass every time limit these tests use, the longest being 120.
        idle(200);
        assertNull(next());
    }
}
