/*
 * Tests the rules QuestionPagerActivity applies to a two-question Law set stored in setUp. It
 * covers how taps on options are marked and locked, when the pager moves on, how the result counts
 * right and wrong answers, and how long each page is counted as shown. Pages open with the extras
 * the set list uses, and option rows are reached through the fragment tagged for the current page.
 * Results are read from the intent the see-result button starts, without opening ResultActivity.
 */
package com.tordevio.judiciarypracticeset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import c.d.a.AppHelper;
import c.d.a.Question;
import c.d.a.QuestionFragment;
import c.d.a.QuestionSet;
import c.d.a.ResultWithQuestions;
import c.d.a.Teacher;
import c.d.a.UserAnswer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The rules of taking a set and of its result: single and multiple choice on a page, and the time kept per page. */
@RunWith(RobolectricTestRunner.class)
public class QuizRulesTest {

    /**
     * Holds the set every test opens; setUp stores its questions through AppHelper.saveQuestions.
     */
    private QuestionSet set;

    /** Set 1 of Law: question 1 has two right choices (A and B), question 2 one (A). */
    @Before
    public void setUp() {
        AppHost.start();
        Teacher tess = new Teacher();
        tess.setId("t1");
        tess.setEmail("teacher@mail.example");
        tess.addSubject("Law");
        // Set number 1 with two questions; each right answer carries the same subject and set
        // number, so the answers match this set.
        set = new QuestionSet(1, "Law 1", "Basics", 2, "English", "Law");
        set.setTimestamp(new Date());
        List<Question> qs = new ArrayList<>();
        for (int n = 1; n <= 2; n++) {
            UserAnswer right = new UserAnswer();
            right.setqNo(n);
            right.setSubject("Law");
            right.setSetNo(1);
            // Option 0 (A) is right for both questions, and question 1 also accepts option 1 (B).
            right.addAnswer(0);
            if (n == 1)
                right.addAnswer(1);
            // The boolean is true only for question 1, the one with two right answers.
            qs.add(new Question("Q" + n, Arrays.asList("A", "B", "C"), n == 1, right, null));
        }
        // Saved as teacher tess, who teaches Law; idling lets the save finish before a test opens
        // the pages.
        AppHelper.getInstance(RuntimeEnvironment.getApplication()).saveQuestions(qs, set, tess);
        AppHost.idle();
    }

    /** The pages as the set list opens them. */
    private ActivityController<QuestionPagerActivity> openPages(boolean test) {
        // The set travels as the "anyObject" extra and the flag as "trueFalse";
        // singleAndMultipleChoice opens with false and pageTimesAcrossPagesAndPauses with true.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionPagerActivity.class)
                .putExtra("anyObject", set).putExtra("trueFalse", test);
        ActivityController<QuestionPagerActivity> pc = Robolectric.buildActivity(QuestionPagerActivity.class, intent).setup();
        AppHost.idle();
        return pc;
    }

    private static View option(QuestionPagerActivity pager, int option) {
        // ViewPager2 tags page fragments "f" followed by the item id, and this lookup relies on
        // that id being the current position.
        QuestionFragment page = (QuestionFragment) pager.getSupportFragmentManager().findFragmentByTag("f" + pager.vpQsPager.getCurrentItem());
        return page.rvOptions.findViewHolderForAdapterPosition(option).itemView;
    }

    /** A user's tap: only an enabled option takes it. */
    private static TextView tap(QuestionPagerActivity pager, int option) {
        View card = option(pager, option);
        // A disabled row would ignore the click, so this assert makes a tap on a locked option
        // fail the test instead of doing nothing.
        assertTrue("option " + option + " can be tapped", card.isEnabled());
        card.performClick();
        AppHost.idle();
        // The row is looked up again after idling, so the text view returned is the one bound
        // after the tap.
        return option(pager, option).findViewById(R.id.tvOption);
    }

    private static boolean checked(TextView option, int drawable) {
        // Index 2 of getCompoundDrawables is the right-hand drawable; an option counts as marked
        // only if that drawable was made from the given resource.
        return option.getCompoundDrawables()[2] != null
                && shadowOf(option.getCompoundDrawables()[2]).getCreatedFromResId() == drawable;
    }

    @Test
    public void singleAndMultipleChoice() {
        try (ActivityController<QuestionPagerActivity> pc = openPages(false)) {
            QuestionPagerActivity pager = pc.get();
            // Question 1 allows two answers, so tapping A and then B marks both with check marks,
            // and after 800 ms of main-looper time the pager has moved to page 1.
            tap(pager, 0);
            TextView b = tap(pager, 1);
            assertTrue(checked(b, R.drawable.ic_check_black_24dp));
            assertTrue(checked(option(pager, 0).findViewById(R.id.tvOption), R.drawable.ic_check_black_24dp));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
            assertEquals(1, pager.vpQsPager.getCurrentItem());

            // Question 2 has one right answer: tapping C marks it wrong, shows A's check mark and
            // disables A, so no later tap can change the answer.
            TextView c = tap(pager, 2);
            assertTrue(checked(c, R.drawable.ic_wrong_black_24dp));
            assertTrue(checked(option(pager, 0).findViewById(R.id.tvOption), R.drawable.ic_check_black_24dp));
            assertFalse(option(pager, 0).isEnabled());
            // One right and one wrong answer give numOfCorrect 1 and numOfIncorrect 1 in the
            // result passed as "anyobject2".
            pager.btnSeeResult.performClick();
            ResultWithQuestions result = (ResultWithQuestions) shadowOf(pager).getNextStartedActivity().getSerializableExtra("anyobject2");
            assertEquals(1, result.getNumOfCorrect());
            assertEquals(1, result.getNumOfIncorrect());
        }
    }

    private static void swipe(QuestionPagerActivity pager, int page) {
        pager.vpQsPager.setCurrentItem(page);
        AppHost.idle();
    }

    /**
     * Each page keeps the time it was shown, over several visits; a paused timer counts nothing,
     * even when the page changes while it is paused. Bounds are taken around the steps.
     */
    @Test
    public void pageTimesAcrossPagesAndPauses() throws InterruptedException {
        // Taken before the pages open, so the first page's upper bound also covers setup time.
        long opened = System.currentTimeMillis();
        try (ActivityController<QuestionPagerActivity> pc = openPages(true)) {
            QuestionPagerActivity pager = pc.get();
            Menu menu = shadowOf(pager).getOptionsMenu();
            // Timeline: the first page is shown about 300 ms, the second about 300 ms, and the
            // first again about 300 ms. Then come 2000 ms paused with a page change in the middle,
            // and finally the second page for about 300 ms after the resume.
            Thread.sleep(300);
            long toSecond = System.currentTimeMillis();
            swipe(pager, 1);
            Thread.sleep(300);
            long backToFirst = System.currentTimeMillis();
            swipe(pager, 0);
            long onFirst = System.currentTimeMillis();
            Thread.sleep(300);
            // The first menu_timer selection pauses the timer, and the one below resumes it.
            pager.onOptionsItemSelected(menu.findItem(R.id.menu_timer));
            long paused = System.currentTimeMillis();
            // A swipe while paused must not start counting for the second page; the pause spans
            // 1000 ms on each page.
            Thread.sleep(1000);
            swipe(pager, 1);
            Thread.sleep(1000);
            long resumed = System.currentTimeMillis();
            pager.onOptionsItemSelected(menu.findItem(R.id.menu_timer));
            Thread.sleep(300);
            pager.btnSeeResult.performClick();
            long ended = System.currentTimeMillis();
            ResultWithQuestions result = (ResultWithQuestions) shadowOf(pager).getNextStartedActivity().getSerializableExtra("anyobject2");
            long first = result.getUserAnswers().get(0).getDuration();
            long second = result.getUserAnswers().get(1).getDuration();
            // Each page was shown twice for about 300 ms, so each needs at least 600 ms. The upper
            // bound sums only the stretches when that page was shown and the timer ran, leaving
            // out the paused 2000 ms.
            assertTrue("first page " + first, first >= 600 && first <= (toSecond - opened) + (paused - backToFirst));
            assertTrue("second page " + second, second >= 600 && second <= (onFirst - toSecond) + (ended - resumed));
        }
    }
}
