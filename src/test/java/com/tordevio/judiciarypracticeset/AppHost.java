/*
 * Prepares each Robolectric test the way the app's start would. start resets the app's and
 * Firebase's singletons, runs the Firebase and Picasso content providers by hand, and installs a
 * WorkManager whose executors run work inline. idle and texts are shared helpers: one lets posted
 * work finish, the other reads what a screen shows. Tests call start first in @Before, then idle
 * after each step that triggers store or file work.
 */
package com.tordevio.judiciarypracticeset;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SerialExecutor;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import c.d.a.AppHelper;
import c.d.a.FirebaseFetcher;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Android's part at start under Robolectric, which runs no content provider of the manifest: the
 * Firebase and Picasso providers, and WorkManager on the calling thread. It also drops the
 * singletons that outlive a test in one sandbox.
 */
public final class AppHost {

    public static void start() {
        // Cleared first, so the next getInstance builds new objects on the fresh FirebaseApp
        // instead of reusing ones from the previous test.
        AppHelper.helper = null;
        FirebaseFetcher.firebaseFetcher = null;
        FirebaseFirestore.resetForTests();
        FirebaseAuth.resetForTests();
        FirebaseApp.clearInstancesForTest();
        // Runs after the Firebase instances are cleared, so the provider can initialize the
        // default app again.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
        Executor sync = Runnable::run;
        // Both executors run tasks on the caller's thread, so enqueued work has finished by the
        // time enqueue returns.
        Configuration config = new Configuration.Builder()
                .setExecutor(sync).setTaskExecutor(sync).setMinimumLoggingLevel(Log.DEBUG).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), config,
                new InstantTaskExecutor(), true));
    }

    /** Runs the main looper until the background work that posts back to it has settled. */
    public static void idle() {
        // Twenty rounds of about 10 ms give threads outside the looper time to post their results;
        // each round runs whatever has been posted so far.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A last pass runs anything posted during the final sleep.
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the shown text views under a view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return texts;
        // Depth first: a text view's own text comes before its children's texts, and empty texts
        // are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** Runs "main thread" and background work inline, as work-testing's executor does. */
    static final class InstantTaskExecutor implements TaskExecutor {
        private final Executor sync = Runnable::run;
        private final SerialExecutor serial = new SerialExecutor(sync);
        /**
         * Runs the task immediately on the calling thread, which in these tests is the main
         * thread.
         */
        @Override public void postToMainThread(Runnable r) { r.run(); }
        @Override public Executor getMainThreadExecutor() { return sync; }
        @Override public void executeOnBackgroundThread(Runnable r) { r.run(); }
        @Override public SerialExecutor getBackgroundExecutor() { return serial; }
    }
}
