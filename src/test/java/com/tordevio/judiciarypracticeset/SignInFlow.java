/*
 * Completes a sign-in that an activity has started for its result. It builds SignInActivity from
 * that intent, types the email, presses sign in and hands the screen's result back to the caller,
 * then idles so the caller has handled it.
 */
package com.tordevio.judiciarypracticeset;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.firebase.ui.auth.SignInActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** What a user does on the sign-in screen that an activity has just started for its result. */
final class SignInFlow {

    static void signIn(Activity caller, String email) {
        // Consumes the caller's next started-for-result intent, so this must run right after the
        // caller starts sign-in.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("no sign-in screen started", started);
        try (ActivityController<SignInActivity> c =
                     Robolectric.buildActivity(SignInActivity.class, started.intent).setup()) {
            View root = c.get().getWindow().getDecorView();
            ((EditText) root.findViewWithTag(SignInActivity.TAG_EMAIL)).setText(email);
            // Fields are found by SignInActivity's view tags; no password is entered.
            root.findViewWithTag(SignInActivity.TAG_SIGN_IN).performClick();
            // The result code and data that SignInActivity set are delivered to the caller as if
            // Android returned them.
            shadowOf(caller).receiveResult(started.intent, shadowOf(c.get()).getResultCode(),
                    shadowOf(c.get()).getResultIntent());
        }
        AppHost.idle();
    }
}
