/*
 * Builds MainActivity from a fresh AppHost and idles. It then prints the activity title followed
 * by every text that AppHost.texts finds on the screen.
 */
package com.tordevio.judiciarypracticeset;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: opens MainActivity as Android does at start and prints what the
 * screen shows. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppHost.start();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        // Dashes frame the title line so that the screen's texts printed below it stand apart.
        System.out.println("---- " + activity.getTitle() + " ----");
        for (String text : AppHost.texts(activity.getWindow().getDecorView()))
            System.out.println(text);
    }
}
