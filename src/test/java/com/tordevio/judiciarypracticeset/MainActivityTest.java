/*
 * Drives MainActivity under Robolectric through four paths: what a guest sees at start, a student
 * signing in from the sticker and out from the menu, a cancelled sign-in, and a teacher reaching
 * TeacherFragment. Accounts and stored profiles are prepared before the activity is built, and the
 * tests then only act on the screen and read state. Sign-in goes through SignInFlow, which
 * finishes the screen the activity started for its result. AppHost.idle follows each step so that
 * queued work has run before the asserts read anything.
 */
package com.tordevio.judiciarypracticeset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import c.d.a.AppHelper;
import c.d.a.FirebaseFetcher;
import c.d.a.SetListFragment;
import c.d.a.Teacher;
import c.d.a.TeacherFragment;
import c.d.a.UserProfile;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Opening the app, signing in and out, and the teacher screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Serves both to find the teacher's uid and as the stored teacher's email, so the account that
     * signs in and the Teacher record match.
     */
    private static final String TEACHER = "teacher@mail.example";

    @Before
    public void setUp() {
        AppHost.start();
    }

    /**
     * Returns the fragment now in R.id.fragmentContainer; tests check its type to learn which
     * screen MainActivity shows.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * Returns the title of the sign-in menu item, which these tests expect to read "Sign In" for a
     * guest and "Sign Out" for a signed-in user.
     */
    private static String menuTitle(MainActivity activity) {
        return shadowOf(activity).getOptionsMenu().findItem(R.id.menu_signin).getTitle().toString();
    }

    /** The uid that the sign-in service gives this email (the account is left signed out). */
    private static String uidOf(String email) {
        // Signs in only to learn the uid. The null second argument gives no display name, unlike
        // the signIn helper in StudentJobsTest.
        String uid = FirebaseAuth.getInstance().signInWithEmail(email, null).getUid();
        // Signing out again lets the activity start as a guest, so the test decides when the
        // account signs in.
        FirebaseAuth.getInstance().signOut();
        return uid;
    }

    @Test
    public void opensAsGuestOnTheTeachersSetList() {
        // setup() takes the activity through create, start and resume, and the try block closes
        // the controller when the test ends.
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            AppHost.idle();
            MainActivity activity = c.get();
            // No sets or accounts were seeded, so start-up lands on an anonymous user shown as the
            // "Guest" student, with the empty set list message and the visible sign-in sticker.
            assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
            assertEquals("Guest", AppHelper.helper.getmStudent().getName());
            assertTrue(shown(activity) instanceof SetListFragment);
            List<String> texts = AppHost.texts(activity.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.contains("No Questions Set Added yet"));
            assertEquals(View.VISIBLE, activity.binding.rlSignInSticker.getVisibility());
            assertEquals("Sign In", menuTitle(activity));
        }
    }

    @Test
    public void signsInFromTheStickerAndOutFromTheMenu() {
        // The uid is needed first so that the stored profile can be saved under it before the
        // activity starts.
        String uid = uidOf("asha@mail.example");
        UserProfile stored = new UserProfile();
        stored.setId(uid);
        stored.setName("Asha");
        // The stored student has a name but no email; the test later checks that signing in fills
        // the email in.
        FirebaseFetcher.getInstance().saveStudent(stored);
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            AppHost.idle();
            // The sticker's button starts the sign-in screen for a result, and SignInFlow picks up
            // that started intent, so these two calls must stay in this order.
            c.get().binding.btnSignIn.performClick();
            SignInFlow.signIn(c.get(), "asha@mail.example");

            // The stored student is loaded, and the email it lacked is saved to it.
            assertEquals("Asha", AppHelper.helper.getmStudent().getName());
            // Reads the student document back. The task only completes after AppHost.idle, so
            // getResult must come after the idle.
            Task<DocumentSnapshot> read = FirebaseFetcher.getInstance().getStudentDR(uid).get();
            AppHost.idle();
            assertEquals("asha@mail.example", read.getResult().toObject(UserProfile.class).getEmail());
            assertEquals("Sign Out", menuTitle(c.get()));
            assertEquals(View.GONE, c.get().binding.rlSignInSticker.getVisibility());
            assertTrue(shown(c.get()) instanceof SetListFragment);

            // While a user is signed in, the same menu item signs out; the activity is then
            // fetched again and must be back to the anonymous guest, with the sticker shown and
            // the title "Sign In".
            shadowOf(c.get()).clickMenuItem(R.id.menu_signin);
            AppHost.idle();
            MainActivity again = c.get();
            assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
            assertEquals("Guest", AppHelper.helper.getmStudent().getName());
            assertEquals(View.VISIBLE, again.binding.rlSignInSticker.getVisibility());
            assertEquals("Sign In", menuTitle(again));
        }
    }

    @Test
    public void cancelledSignInStaysOnTheGuestHome() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            AppHost.idle();
            c.get().binding.btnSignIn.performClick();
            // The sign-in screen was started for a result; answering it with RESULT_CANCELED and
            // no data is what the user backing out produces.
            ShadowActivity.IntentForResult started = shadowOf(c.get()).getNextStartedActivityForResult();
            shadowOf(c.get()).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
            AppHost.idle();
            // A cancel must neither close the activity nor sign anyone in, and the guest home
            // stays in place.
            assertFalse(c.get().isFinishing());
            assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
            assertTrue(shown(c.get()) instanceof SetListFragment);
            assertEquals(View.VISIBLE, c.get().binding.rlSignInSticker.getVisibility());
        }
    }

    @Test
    public void teacherSignsInToTheTeacherScreen() {
        // The teacher is stored under the uid the sign-in service gives TEACHER, so signing in
        // with that email finds this Teacher record.
        Teacher teacher = new Teacher();
        teacher.setId(uidOf(TEACHER));
        teacher.setName("Mr Rao");
        teacher.setEmail(TEACHER);
        teacher.addSubject("Law");
        FirebaseFetcher.getInstance().addTeacher(teacher);
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            AppHost.idle();
            // Here sign-in starts from the menu item rather than the sticker; both start the
            // screen that SignInFlow completes.
            shadowOf(c.get()).clickMenuItem(R.id.menu_signin);
            SignInFlow.signIn(c.get(), TEACHER);

            // The cast fails with an exception if a student home is shown instead of the teacher
            // screen.
            TeacherFragment fragment = (TeacherFragment) shown(c.get());
            List<String> texts = AppHost.texts(fragment.requireView());
            assertTrue(texts.toString(), texts.contains("Mr Rao"));
            assertTrue(texts.toString(), texts.contains("Law"));
            // Besides the teacher's name and subject, the screen must show a "New subject" entry.
            assertTrue(texts.toString(), texts.contains("New subject"));
            // Edit mode replaces the teacher screen with a SetListFragment whose isEditMode flag
            // is set.
            fragment.binding.btnEditMode.performClick();
            AppHost.idle();
            assertTrue(((SetListFragment) shown(c.get())).isEditMode);
        }
    }
}
