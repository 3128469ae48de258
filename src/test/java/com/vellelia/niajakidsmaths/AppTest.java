package com.vellelia.niajakidsmaths;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void launcherStartsHomeWhoseButtonOpensTheMenu() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.vellelia.niajakidsmaths");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        home.findViewById(R.id.start).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MathsOptionsActivity.class.getName(), next.getComponent().getClassName());
        MathsOptionsActivity menu = Robolectric.buildActivity(MathsOptionsActivity.class, next).setup().get();
        menu.findViewById(R.id.addition).performClick();
        System.out.println(shadowOf(menu).getNextStartedActivity());
    }
}
