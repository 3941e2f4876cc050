/*
 * Runs a two-question set through QuestionPagerActivity with page ads on and checks what AdManager
 * asked for. Its pool must hold banner, native and interstitial, with the right unit ids, a banner
 * on the first page and an empty native view on the second. No ad fills under Robolectric, so the
 * native list stays null and the interstitial unloaded. A final next on the last page must still
 * open ResultActivity.
 */
package com.tordevio.judiciarypracticeset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import c.d.a.AdManager;
import c.d.a.AppConfig;
import c.d.a.AppHelper;
import c.d.a.FirebaseFetcher;
import c.d.a.Question;
import c.d.a.QuestionFragment;
import c.d.a.QuestionSet;
import c.d.a.Teacher;
import c.d.a.UserAnswer;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The ads SDK asked through AdManager on the question pages; nothing fills and the set still ends. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() {
        AppHost.start();
    }

    @Test
    public void questionPagesRequestAdsAndTheResultStillOpens() {
        Application app = RuntimeEnvironment.getApplication();
        // Creates the helper singleton before the set is saved, because AppHost.start cleared it.
        AppHelper.getInstance(app);
        Teacher teacher = new Teacher();
        teacher.setId("t1");
        teacher.setEmail("teacher@mail.example");
        teacher.addSubject("Civil");
        QuestionSet set = new QuestionSet(1, "Torts", "Basics", 2, "en", "Civil");
        List<Question> questions = new ArrayList<>();
        // Each question's right answer is option 0 of "yes"/"no". Subject and set number match the
        // set, so the pager finds the questions.
        for (int qNo = 1; qNo <= 2; qNo++) {
            UserAnswer right = new UserAnswer();
            right.setqNo(qNo);
            right.setSubject("Civil");
            right.setSetNo(1);
            right.addAnswer(0);
            questions.add(new Question("Q" + qNo, Arrays.asList("yes", "no"), false, right, null));
        }
        FirebaseFetcher.getInstance().saveQuestions(questions, teacher, set);
        // Lets the store write's callbacks run before the pager reads the set.
        AppHost.idle();
        // AppConfig flags are static and read when the activity sets up its ads, so they are set
        // before the activity is built.
        AppConfig.PAGEVIG = true;  // page ads on, and banners as well as native ads
        AppConfig.HOMEVIG = false;

        Intent intent = new Intent(app, QuestionPagerActivity.class)
                .putExtra("anyObject", set).putExtra("trueFalse", true);
        try (ActivityController<QuestionPagerActivity> controller =
                     Robolectric.buildActivity(QuestionPagerActivity.class, intent).setup()) {
            QuestionPagerActivity activity = controller.get();
            AppHost.idle();
            AdManager ads = activity.mVigloader;
            assertTrue(ads.adpool.containsAll(Arrays.asList(AdManager.B, AdManager.N, AdManager.I)));
            assertEquals(AdManager.BANNER, ads.adView.getAdUnitId());
            assertEquals(AdManager.INTER, ads.mIntersitialAd.getAdUnitId());

            // Moves to the second page; after this, both page fragments are in the fragment
            // manager.
            shadowOf(activity).clickMenuItem(R.id.menu_next);
            AppHost.idle();
            List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
            assertEquals(2, pages.size());
            for (Fragment f : pages) {
                QuestionFragment page = (QuestionFragment) f;
                View ad = page.binding.adContainer.getChildAt(0);
                // Pages alternate: the first page holds the one shared banner view, and the second
                // holds a native view whose content stays hidden until an ad loads.
                if (page.mQuestion.getAnswer().getqNo() == 1)
                    assertSame(ads.adView, ad);  // odd pages: the banner
                else                             // even pages: a native ad view, still empty
                    assertTrue(ad instanceof UnifiedNativeAdView && ((UnifiedNativeAdView) ad).getChildAt(0).getVisibility() == View.GONE);
            }
            assertNull(ads.nativeAdList);
            assertFalse(ads.mIntersitialAd.isLoaded());

            // On the last page, next ends the set instead of moving to another page.
            shadowOf(activity).clickMenuItem(R.id.menu_next); // last page: see the result
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        }
    }
}
