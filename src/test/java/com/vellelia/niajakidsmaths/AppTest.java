/*
 * Checks navigation between screens under Robolectric. It covers the launcher reaching home and
 * then the menu, each menu button opening its exercise with the right SUBJECT extra, and back from
 * the menu going home. It also checks the banner ad settings on three screens and the score
 * screen's text and back.
 */
package com.vellelia.niajakidsmaths;

import static com.vellelia.niajakidsmaths.Play.next;
import static com.vellelia.niajakidsmaths.Play.start;
import static com.vellelia.niajakidsmaths.Play.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void launcherOpensHomeWhoseButtonOpensTheMenu() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity home = start(MainActivity.class, launch);
        home.findViewById(R.id.start).performClick();
        start(MathsOptionsActivity.class, next());
    }

    @Test
    public void menuButtonsOpenTheirExercisesAndBackGoesHome() {
        MathsOptionsActivity menu = start(MathsOptionsActivity.class);
        // Each row holds a button id, the activity it must open and the SUBJECT it must send. A 0
        // matches either a missing extra or a 0, since getIntExtra defaults to 0.
        Object[][] buttons = {
                {R.id.addition, GameLevelActivity.class, 1},
                {R.id.subtration, GameLevelActivity.class, 2},
                {R.id.multiplication, GameLevelActivity.class, 3},
                {R.id.division, GameLevelActivity.class, 4},
                {R.id.mixed_operation, MixedOperationActivity.class, 5},
                {R.id.training, MathTrainingActivity.class, 6},
                {R.id.triangle, BrainTrainingActivity.class, 7},
                {R.id.double_maths, DoubleMathsActivity.class, 8},
                {R.id.sequence, SequenceActivity.class, 0},
                {R.id.quadratic, QuadraticActivity.class, 0},
                {R.id.primenumber, PrimenumberActivity.class, 0},
                {R.id.agemath, AgeActivity.class, 0},
                {R.id.brain, GameIntroActivity.class, 0}};
        for (Object[] button : buttons) {
            menu.findViewById((Integer) button[0]).performClick();
            Intent intent = next((Class<?>) button[1]);
            assertEquals(button[2], intent.getIntExtra("SUBJECT", 0));
            // Each opened screen is also started, so every exercise must come up from the intent
            // the menu built.
            start((Class<? extends Activity>) button[1], intent);
            Play.idle(0);
        }
        assertTrue(menu.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
        menu.onBackPressed();
        // Back from the menu must reach home with FLAG_ACTIVITY_CLEAR_TOP set and finish the menu.
        assertTrue((next(MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void menuAndGamesAskForABannerAd() {
        for (Activity screen : new Activity[] {start(MathsOptionsActivity.class),
                start(SequenceActivity.class), start(ComplexLevelActivity.class, "TRAINING_ID", 1, "BOX_ID", 1)}) {
            AdView banner = (AdView) screen.findViewById(R.id.adview);
            assertEquals(AdSize.BANNER, banner.getAdSize());
            // The ad unit must come from the banner_ad_unit_id string resource.
            assertEquals(screen.getString(R.string.banner_ad_unit_id), banner.getAdUnitId());
        }
    }

    @Test
    public void scoreScreenShowsTheScoreAndBackOpensTheMenu() {
        GameScoreActivity score = start(GameScoreActivity.class, "GAME SCORE", 350);
        assertEquals("Score : 350", text(score, R.id.mscore));
        score.onBackPressed();
        // Back on the score screen must open the menu and finish itself.
        next(MathsOptionsActivity.class);
        assertTrue(score.isFinishing());
    }
}
