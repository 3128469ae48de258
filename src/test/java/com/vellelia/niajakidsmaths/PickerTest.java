/*
 * Walks from the menu through each picker to the game it opens, as a player would. Play.fromMenu
 * taps a menu button and starts the picker, pick clicks a list or grid item, and the intent the
 * picker asks for is started so the game screen can be checked. The checks tie a level, operation
 * pair or trick and a box to the signs and number ranges the game then shows.
 */
package com.vellelia.niajakidsmaths;

import static com.vellelia.niajakidsmaths.Play.fromMenu;
import static com.vellelia.niajakidsmaths.Play.next;
import static com.vellelia.niajakidsmaths.Play.number;
import static com.vellelia.niajakidsmaths.Play.start;
import static com.vellelia.niajakidsmaths.Play.tapAnswer;
import static com.vellelia.niajakidsmaths.Play.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each flow starts at the menu button, as a player starts it. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /** Picks the item at this place (from 1) in the picker's list or grid. */
    private static void pick(Activity picker, int list, int place) {
        AdapterView<?> view = (AdapterView<?>) picker.findViewById(list);
        // A list the player cannot see fails the test instead of being clicked.
        assertEquals(View.VISIBLE, view.getVisibility());
        // Position and id are the place minus one; no item view is passed, so the item listener
        // must not need one.
        view.performItemClick(null, place - 1, place - 1);
    }

    private static boolean within(int value, int low, int high) {
        // Both ends count.
        return value >= low && value <= high;
    }

    @Test
    public void levelOneOrTwoAndABoxOpenTheGameWhileLevelThreeOpensTheAdvanceLevel() {
        GameLevelActivity picker = fromMenu(R.id.subtration, GameLevelActivity.class);
        pick(picker, R.id.choices, 1);
        pick(picker, R.id.boxes, 3);
        MathsGameActivity game = start(MathsGameActivity.class, next());
        assertEquals("-", text(game, R.id.plus_sign));
        assertTrue(within(number(game, R.id.first_word), 21, 30));
        assertTrue(within(number(game, R.id.second_word), 1, 30));

        // Level 3 opens the advance game straight away, with no box picked.
        picker = fromMenu(R.id.division, GameLevelActivity.class);
        pick(picker, R.id.choices, 3);
        AdvanceLevelActivity advance = start(AdvanceLevelActivity.class, next());
        assertEquals("/", text(advance, R.id.plus_signs));
        assertFalse(text(advance, R.id.first_words).isEmpty());
    }

    @Test
    public void operationPairAndBoxOpenTheMixedOperationGame() {
        MixedOperationActivity picker = fromMenu(R.id.mixed_operation, MixedOperationActivity.class);
        pick(picker, R.id.choices, 3);
        pick(picker, R.id.boxes, 2);
        MixedOperationLevelActivity game = start(MixedOperationLevelActivity.class, next());
        assertEquals("+", text(game, R.id.plus_sign));
        assertEquals("/", text(game, R.id.second_plus_sign));
        int a = number(game, R.id.first_word), m = number(game, R.id.second_word), c = number(game, R.id.third_word);
        assertTrue(within(a, 11, 20));
        assertTrue(within(c, 11, 20));
        // Whole-number division comes before the addition, since the shown signs are + then /.
        tapAnswer(game, a + m / c, true);
        assertEquals("Score : 50", text(game, R.id.mscore));
    }

    @Test
    public void trickAndBoxOpenTheTrainingGame() {
        MathTrainingActivity picker = fromMenu(R.id.training, MathTrainingActivity.class);
        pick(picker, R.id.choices, 8);
        pick(picker, R.id.boxes, 1);
        ComplexLevelActivity game = start(ComplexLevelActivity.class, next());
        int square = number(game, R.id.second_word);
        // Rounding the root and squaring it back proves a perfect square: 49 gives 7 and 7 x 7 =
        // 49, while 50 gives 7 and fails.
        int root = (int) Math.round(Math.sqrt(square));
        assertEquals(square, root * root);
        assertTrue(within(root, 1, 10));
        tapAnswer(game, root, true);
        assertEquals("Score : 50", text(game, R.id.mscore));
    }
}
