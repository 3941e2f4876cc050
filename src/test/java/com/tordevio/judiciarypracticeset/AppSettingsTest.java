/*
 * Drives MainActivity under Robolectric to check the settings paths. These cover the theme
 * dialog's choice reaching preferences, AppCompat and resources, the intro's student and teacher
 * choices and the stored view mode, the remote-config defaults and update prompt, and the defaults
 * read from R.xml.frc. Static state the tests change (AppHelper.isTeacher, AppConfig.UPDATE and
 * the default night mode) is restored in finally blocks, because it outlives a single test in the
 * sandbox.
 */
package com.tordevio.judiciarypracticeset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import c.d.a.AppConfig;
import c.d.a.AppHelper;
import c.d.a.IntroFragment;
import c.d.a.SetListFragment;
import c.d.a.TeacherFragment;
import c.d.a.ThemeDialogFragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The theme, the intro, remote config and the update prompt, and the remote-config defaults parsing. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    private static SharedPreferences prefs() {
        // The same preferences file that ThemeDialogFragment and the helper write, so the tests
        // read exactly what the app stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("sscgkpref", Context.MODE_PRIVATE);
    }

    private static Fragment shown(MainActivity activity) {
        // The fragment currently in the main container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void themeChosenFromTheMenuIsStoredAndApplied() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            AppHost.idle();
            // This menu item shows ThemeDialogFragment, which is then found by its "theme" tag.
            shadowOf(c.get()).clickMenuItem(R.id.menu_theme);
            AppHost.idle();
            DialogFragment fragment = (DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("theme");
            ListView list = ((AlertDialog) fragment.getDialog()).getListView();
            // Three rows: light, dark and system.
            assertEquals(3, list.getAdapter().getCount());
            // Row 1 is dark, so MODE_NIGHT_YES must reach the preferences, AppCompat's default and
            // the activity's configuration.
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
            AppHost.idle();
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, prefs().getInt(ThemeDialogFragment.THEME, -1));
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            assertEquals(Configuration.UI_MODE_NIGHT_YES,
                    c.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        } finally {
            // The default night mode is process-wide static state; it is reset so later tests
            // start in the system mode.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    @Test
    public void introStoresTheStudentChoiceAndOpensTheSetList() {
        // With isTeacher set, MainActivity opens on IntroFragment, which the cast below relies on.
        AppHelper.isTeacher = true;
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            AppHost.idle();
            IntroFragment intro = (IntroFragment) shown(c.get());
            intro.btnStudent.performClick();
            AppHost.idle();
            // The student choice is stored as "Student" under "viewMode", and the set list is
            // shown at once.
            assertEquals("Student", prefs().getString("viewMode", null));
            assertTrue(shown(c.get()) instanceof SetListFragment);
        } finally {
            AppHelper.isTeacher = false;
        }
    }

    /** Choosing Teacher while signed out leads through sign-in; a cancelled sign-in stores no mode. */
    @Test
    public void introTeacherChoiceGoesThroughSignIn() {
        AppHelper.isTeacher = true;
        try {
            try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
                AppHost.idle();
                ((IntroFragment) shown(c.get())).btnTeacher.performClick();
                // The teacher choice starts the sign-in activity for a result. Answering it with
                // RESULT_CANCELED must leave no view mode stored.
                Intent signIn = shadowOf(c.get()).getNextStartedActivityForResult().intent;
                shadowOf(c.get()).receiveResult(signIn, Activity.RESULT_CANCELED, null);
                AppHost.idle();
                assertNull(prefs().getString("viewMode", null));
            }
            try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
                AppHost.idle();
                ((IntroFragment) shown(c.get())).btnTeacher.performClick();
                // After SignInFlow.signIn with a teacher account, "Teacher" is stored and
                // TeacherFragment is shown.
                SignInFlow.signIn(c.get(), "teacher@mail.example");
                assertEquals("Teacher", prefs().getString("viewMode", null));
                assertTrue(shown(c.get()) instanceof TeacherFragment);
            }
            // A third start, with the mode already stored, goes straight to TeacherFragment
            // without the intro.
            try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
                AppHost.idle();
                assertTrue(shown(c.get()) instanceof TeacherFragment);
            }
        } finally {
            AppHelper.isTeacher = false;
        }
    }

    @Test
    public void remoteConfigDefaultsAndTheUpdatePrompt() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            AppHost.idle();
            // With nothing fetched, every flag takes its default: the seven display and ad flags
            // are true, UPDATE is false, news and tips are empty, TRANSITION is 1 and TOPTODAY is
            // 5.
            assertTrue(AppConfig.VIG && AppConfig.PAGEVIG && AppConfig.RESULTVIG && AppConfig.TOPUSERS
                    && AppConfig.ANIMATION && AppConfig.HOMEVIG && AppConfig.BANNERVIG);
            assertFalse(AppConfig.UPDATE);
            assertEquals("", AppConfig.NEWS);
            assertEquals("", AppConfig.TIPS);
            assertEquals(1, AppConfig.TRANSITION);
            assertEquals(5, AppConfig.TOPTODAY);
            // No dialog is shown while UPDATE is false.
            assertNull(ShadowDialog.getLatestDialog());
        }
        // Set before the next activity is built; that activity reads the flag at start and shows
        // the prompt through UpdateChecker.
        AppConfig.UPDATE = true;
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            AppHost.idle();
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppHost.idle();
            Intent store = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The store app's link carrying the app's own package id.
            assertEquals("market://details?id=com.tordevio.judiciarypracticeset", store.getDataString());
        } finally {
            AppConfig.UPDATE = false;
        }
    }

    /** Every entry of R.xml.frc with a value lands in remote config as its default; an empty one is skipped. */
    @Test
    public void defaultsParsedFromFrc() {
        // Creating the helper loads the defaults into remote config, and idle lets that finish.
        AppHelper.getInstance(RuntimeEnvironment.getApplication());
        AppHost.idle();
        Map<String, String> actual = new TreeMap<>();
        for (Map.Entry<String, FirebaseRemoteConfigValue> e : FirebaseRemoteConfig.getInstance().getAll().entrySet()) {
            // Every value must come from the defaults, not from a fetch.
            assertEquals(FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT, e.getValue().getSource());
            actual.put(e.getKey(), e.getValue().asString());
        }
        Map<String, String> expected = new TreeMap<>();
        // news and tips are not expected here: their entries are empty, so only these ten keys
        // appear.
        for (String key : new String[]{"vig", "pagevig", "resultvig", "topusers", "animation", "homevig", "bannervig"})
            expected.put(key, "true");
        expected.put("update", "false");
        expected.put("transition", "1");
        expected.put("toptoday", "5");
        assertEquals(expected, actual);
    }
}
