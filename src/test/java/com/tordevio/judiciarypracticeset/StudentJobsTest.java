/*
 * Covers the student's path through the app: browsing sets by subject tab, taking a set in
 * practice or test mode, the result screen, the paged result history and the leaderboard. Sets and
 * results are seeded through the same AppHelper and FirebaseFetcher calls the app uses, each save
 * followed by AppHost.idle, before any activity is built. Screens are chained by taking the intent
 * one activity starts and building the next activity from it.
 */
package com.tordevio.judiciarypracticeset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import c.d.a.AppConfig;
import c.d.a.AppHelper;
import c.d.a.FirebaseFetcher;
import c.d.a.Question;
import c.d.a.QuestionFragment;
import c.d.a.QuestionSet;
import c.d.a.ResultDetailFragment;
import c.d.a.ResultWithQuestions;
import c.d.a.SetListFragment;
import c.d.a.Teacher;
import c.d.a.TopUser;
import c.d.a.UserAnswer;
import c.d.a.UserProfile;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The student browses sets, takes one, sees the result, the history and the leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class StudentJobsTest {

    /**
     * Holds the AppHelper instance made in setUp for the Robolectric application; seedSet saves
     * through it.
     */
    private AppHelper helper;
    /**
     * The one teacher who owns every seeded set and result; seedSet adds each subject to it before
     * saving.
     */
    private final Teacher tess = new Teacher();

    @Before
    public void setUp() {
        AppHost.start();
        helper = AppHelper.getInstance(RuntimeEnvironment.getApplication());
        AppHost.idle();
        tess.setId("t1");
        tess.setName("Tess");
        tess.setEmail("teacher@mail.example");
    }

    /** A published set saved as the editor saves it; question n has "Right n" (option 0) and "Wrong n". */
    private List<Question> seedSet(String subject, int setNo, int numQs) {
        tess.addSubject(subject);
        // The set id is the subject plus the number, for example "Law3" for Law set 3. seedResult
        // builds a result's set id the same way, which ties the result to its set.
        QuestionSet set = new QuestionSet(setNo, subject + " " + setNo, "Basics", numQs, "English", subject);
        set.setTimestamp(new Date());
        set.setSetId(subject + setNo);
        List<Question> qs = new ArrayList<>();
        for (int n = 1; n <= numQs; n++) {
            UserAnswer right = new UserAnswer();
            right.setqNo(n);
            right.setSubject(subject);
            right.setSetNo(setNo);
            right.addAnswer(0);
            // Every question has two options with option 0 right; the false flag is the one
            // QuizRulesTest sets true for a question with two right answers.
            qs.add(new Question("Q" + n, Arrays.asList("Right " + n, "Wrong " + n), false, right, null));
        }
        helper.saveQuestions(qs, set, tess);
        AppHost.idle();
        return qs;
    }

    /** A finished set's result as QuestionPagerActivity builds it, saved for this student. */
    private void seedResult(UserProfile student, List<Question> qs, int correct, Date when) {
        List<UserAnswer> answers = new ArrayList<>();
        for (int i = 0; i < qs.size(); i++) {
            // The first `correct` questions get option 0 and the rest get option 1; with correct 1
            // and two questions, Q1 is right and Q2 is wrong.
            UserAnswer a = new UserAnswer().convertToUserAnswer(qs.get(i));
            a.addAnswer(i < correct ? 0 : 1);
            // Each answer takes 1000 ms, so a two-question result totals 2.0 seconds, as
            // resultHistory checks.
            a.setDuration(1000);
            answers.add(a);
        }
        ResultWithQuestions r = new ResultWithQuestions();
        r.setStudentId(student.getId());
        r.setTeacherId(tess.getId());
        r.checkAnswers(qs, answers);
        UserAnswer first = qs.get(0).getAnswer();
        // The test name takes the form setNo~subject setNo, for example "1~Law 1", and it is the
        // first text the result screens show.
        r.setTestName(first.getSetNo() + "~" + first.getSubject() + " " + first.getSetNo());
        r.setTestAppearDate(when);
        r.setSetID(first.getSubject() + first.getSetNo());
        FirebaseFetcher.getInstance().saveResult(r, student);
        AppHost.idle();
    }

    /**
     * Signs in with a display name and returns a matching profile; the profile is not stored, only
     * passed on to seedResult.
     */
    private static UserProfile signIn(String email, String name) {
        FirebaseUser user = FirebaseAuth.getInstance().signInWithEmail(email, name);
        UserProfile student = new UserProfile();
        student.setId(user.getUid());
        student.setName(name);
        student.setEmail(email);
        return student;
    }

    private static SetListFragment home(MainActivity main) {
        return (SetListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * The row must already be laid out; tests scroll to far positions before reading them.
     */
    private static TextView row(RecyclerView rv, int position, int id) {
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The drawable after a text: a check mark, a cross, or 0 for none. */
    private static int mark(TextView text) {
        // Index 2 is the right-hand compound drawable; returning its resource id lets tests
        // compare it with R.drawable constants.
        return text.getCompoundDrawables()[2] == null ? 0 : shadowOf(text.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test
    public void browseSets() {
        UserProfile sam = signIn("sam@mail.example", "Sam");
        // Only the last set's questions are kept, so the student's one result is for Law 12.
        List<Question> law12 = null;
        for (int n = 1; n <= 12; n++)
            law12 = seedSet("Law", n, 1);
        seedSet("History", 1, 1);
        seedResult(sam, law12, 1, new Date());
        // Each entry is a title and a link split by "~"; only the titles are expected among the
        // shown texts.
        AppConfig.NEWS = "Exam dates~https://example.org/news";
        AppConfig.TIPS = "Read daily~https://example.org/tips";
        try (ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup()) {
            AppHost.idle();
            SetListFragment list = home(mc.get());
            TabLayout tabs = list.binding.subTab;
            // The tabs are All, followed by one tab per subject in the order the subjects were
            // added.
            assertEquals(3, tabs.getTabCount());
            assertEquals("All Law History", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
            // Thirteen sets are stored but the first load shows 11 items; scrolling to position 10
            // loads the rest, for 13 in all.
            assertEquals(11, list.binding.rvStudent.getAdapter().getItemCount());
            assertEquals("Law 12", row(list.binding.rvStudent, 0, R.id.tvSetTitle).getText().toString());
            // Law 12 comes first and carries a check mark because the student has a result with
            // set id "Law12"; History 1 at position 10 has no mark.
            assertEquals(R.drawable.ic_check_black_24dp, mark(row(list.binding.rvStudent, 0, R.id.tvSetTitle)));
            List<String> shown = AppHost.texts(list.getView());
            assertTrue(shown.toString(), shown.contains("Exam dates") && shown.contains("Read daily"));

            list.binding.rvStudent.scrollToPosition(10);
            AppHost.idle();
            assertEquals(13, list.binding.rvStudent.getAdapter().getItemCount());
            assertEquals("History 1", row(list.binding.rvStudent, 10, R.id.tvSetTitle).getText().toString());
            assertEquals(0, mark(row(list.binding.rvStudent, 10, R.id.tvSetTitle)));
            // Selecting the History tab filters the list down to its one set.
            tabs.getTabAt(2).select();
            assertEquals(1, list.binding.rvStudent.getAdapter().getItemCount());
        }
    }

    /** From the guest's home: taps the first set, picks practice or test, and opens the pages. */
    private static ActivityController<QuestionPagerActivity> openSet(boolean test) {
        try (ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup()) {
            AppHost.idle();
            home(mc.get()).binding.rvStudent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cvSet).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // In the set dialog, the positive button is used for test mode and the negative one
            // for practice.
            dialog.getButton(test ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            AppHost.idle();
            Intent intent = shadowOf(mc.get()).getNextStartedActivity();
            ActivityController<QuestionPagerActivity> pc = Robolectric.buildActivity(QuestionPagerActivity.class, intent).setup();
            AppHost.idle();
            return pc;
        }
    }

    /** Taps an option of the shown page and returns its text view. */
    private static TextView tapOption(QuestionPagerActivity pager, int option) {
        // Unlike tap in QuizRulesTest, this does not check that the row is enabled first.
        QuestionFragment page = (QuestionFragment) pager.getSupportFragmentManager().findFragmentByTag("f" + pager.vpQsPager.getCurrentItem());
        page.rvOptions.findViewHolderForAdapterPosition(option).itemView.performClick();
        AppHost.idle();
        return row(page.rvOptions, option, R.id.tvOption);
    }

    /**
     * Advances the main looper clock without real waiting; it is used where the pager moves on
     * after a delay.
     */
    private static void waitMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void takeSetInPractice() throws InterruptedException {
        seedSet("Law", 1, 12);
        try (ActivityController<QuestionPagerActivity> pc = openSet(false)) {
            QuestionPagerActivity pager = pc.get();
            QuestionFragment first = (QuestionFragment) pager.getSupportFragmentManager().findFragmentByTag("f0");
            // The first page shows the question numbered as "1. -Q1".
            assertEquals("1. -Q1", first.binding.tvQuestion.getText().toString());
            // In practice mode the right option gets a check and the pager moves to page 1 after
            // 800 ms. A wrong tap on page 1 gets a cross, the pager stays on that page, and the
            // right option's row turns green.
            assertEquals(R.drawable.ic_check_black_24dp, mark(tapOption(pager, 0)));
            waitMillis(800);
            assertEquals(1, pager.vpQsPager.getCurrentItem());
            assertEquals(R.drawable.ic_wrong_black_24dp, mark(tapOption(pager, 1)));
            waitMillis(800);
            assertEquals(1, pager.vpQsPager.getCurrentItem());
            QuestionFragment second = (QuestionFragment) pager.getSupportFragmentManager().findFragmentByTag("f1");
            assertEquals(Color.GREEN, ((ColorDrawable) second.rvOptions.findViewHolderForAdapterPosition(0).itemView.getBackground()).getColor());

            // Real time is slept here and the looper is then idled before the subtitle is read; it
            // must end in " seconds".
            Thread.sleep(1200);
            AppHost.idle();
            String shown = pager.getSupportActionBar().getSubtitle().toString();
            assertTrue(shown, shown.endsWith(" seconds"));
            Menu menu = shadowOf(pager).getOptionsMenu();
            // Pausing renames the item to menu_timer_resume, and the subtitle then stays the same
            // over 1200 ms; selecting the item again restores menu_timer.
            pager.onOptionsItemSelected(menu.findItem(R.id.menu_timer));
            assertEquals(pager.getString(R.string.menu_timer_resume), menu.findItem(R.id.menu_timer).getTitle().toString());
            AppHost.idle();
            shown = pager.getSupportActionBar().getSubtitle().toString();
            Thread.sleep(1200);
            AppHost.idle();
            assertEquals(shown, pager.getSupportActionBar().getSubtitle().toString());
            pager.onOptionsItemSelected(menu.findItem(R.id.menu_timer));
            assertEquals(pager.getString(R.string.menu_timer), menu.findItem(R.id.menu_timer).getTitle().toString());

            // menu_next moves one page at a time, from page 2 up to the last page, 11.
            for (int page = 2; page < 12; page++) {
                pager.onOptionsItemSelected(menu.findItem(R.id.menu_next));
                AppHost.idle();
                assertEquals(page, pager.vpQsPager.getCurrentItem());
            }
            assertEquals(pager.getString(R.string.see_result), pager.btnSeeResult.getText().toString());
            pager.btnSeeResult.performClick();
            Intent result = shadowOf(pager).getNextStartedActivity();
            assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
            ResultWithQuestions r = (ResultWithQuestions) result.getSerializableExtra("anyobject2");
            // Counts for 12 questions: 1 right on page 0, 1 wrong on page 1, and the other 10
            // skipped.
            assertEquals(1, r.getNumOfCorrect());
            assertEquals(1, r.getNumOfIncorrect());
            assertEquals(10, r.getNumOfSkipped());
        }
    }

    @Test
    public void oneQuestionSetOpensItsResult() {
        seedSet("Law", 1, 1);
        try (ActivityController<QuestionPagerActivity> pc = openSet(false)) {
            QuestionPagerActivity pager = pc.get();
            // With only one question, the first page already offers the result.
            assertEquals(pager.getString(R.string.see_result), pager.btnSeeResult.getText().toString());
            pager.btnSeeResult.performClick();
            assertEquals(ResultActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void resultScreenAfterTest() throws InterruptedException {
        seedSet("Law", 1, 3);
        Intent result;
        try (ActivityController<QuestionPagerActivity> pc = openSet(true)) {
            QuestionPagerActivity pager = pc.get();
            // Waiting 300 ms of real time before the first tap makes that question's recorded time
            // at least 0.3 seconds, which is checked at the end.
            Thread.sleep(300);
            // In test mode a tap shows no mark and moves to the next page at once: a wrong tap on
            // Q1, a right tap on Q2, and Q3 left skipped.
            assertEquals(0, mark(tapOption(pager, 1)));
            assertEquals(1, pager.vpQsPager.getCurrentItem());
            tapOption(pager, 0);
            assertEquals(2, pager.vpQsPager.getCurrentItem());
            pager.btnSeeResult.performClick();
            result = shadowOf(pager).getNextStartedActivity();
        }
        try (ActivityController<ResultActivity> rc = Robolectric.buildActivity(ResultActivity.class, result).setup()) {
            AppHost.idle();
            List<String> texts = AppHost.texts(rc.get().findViewById(R.id.fragmentContainer));
            // Texts come in order: the test name and the summary, then four per question, namely
            // the numbered question, the right answer, the user's answer and the time taken.
            assertEquals("1~Law 1", texts.get(0));
            assertTrue(texts.get(1), texts.get(1).matches(
                    "Guest answered 3 questions: 1 correct, 1 wrong, in [0-9.]+ seconds\\. Skipped: 1\\.\\s*"));
            assertEquals(Arrays.asList("1. Q1", "Right answer: Right 1", "Your answer: Wrong 1",
                    "2. Q2", "Right answer: Right 2", "Your answer: Right 2"),
                    Arrays.asList(texts.get(2), texts.get(3), texts.get(4), texts.get(6), texts.get(7), texts.get(8)));
            float first = Float.parseFloat(texts.get(5).replaceAll("Time taken: ([0-9.]+) seconds", "$1"));
            assertTrue(texts.get(5), first >= 0.3f);
        }
    }

    @Test
    public void resultHistory() {
        UserProfile sam = signIn("sam@mail.example", "Sam");
        List<Question> qs = seedSet("Law", 1, 2);
        // Twelve results an hour apart, starting a day ago; result i has i % 3 of 2 right, so the
        // newest, i = 11, has 2 right and 0 wrong.
        long hour = 3600_000L, start = System.currentTimeMillis() - 24 * hour;
        for (int i = 0; i < 12; i++)
            seedResult(sam, qs, i % 3, new Date(start + i * hour));
        Intent intent;
        try (ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup()) {
            AppHost.idle();
            home(mc.get()).binding.btnResult.performClick();
            intent = shadowOf(mc.get()).getNextStartedActivity();
        }
        try (ActivityController<ResultActivity> rc = Robolectric.buildActivity(ResultActivity.class, intent).setup()) {
            ResultActivity results = rc.get();
            AppHost.idle();
            RecyclerView rv = results.findViewById(R.id.rvResults);
            // The first page holds 10 results plus the ad at position 0; scrolling to position 6
            // loads the other 2.
            assertEquals(1 + 10, rv.getAdapter().getItemCount());
            // The list opens at its top: the ad, then the newest result.
            assertEquals(0, rv.getChildAdapterPosition(rv.getChildAt(0)));
            // Formatted with this pattern, the newest result's time must equal the first row's
            // subtitle.
            String newest = new SimpleDateFormat("dd MMMM, yy hh:mm a").format(new Date(start + 11 * hour));
            assertEquals(newest, row(rv, 1, R.id.tvSetSub).getText().toString());
            assertEquals("Correct: 2, wrong: 0, skipped: 0", row(rv, 1, R.id.tvSetDesc).getText().toString());
            rv.scrollToPosition(6);
            AppHost.idle();
            assertEquals(1 + 12, rv.getAdapter().getItemCount());
            rv.scrollToPosition(1);
            AppHost.idle();
            // Opening a row replaces the list with a ResultDetailFragment for that result.
            rv.findViewHolderForAdapterPosition(1).itemView.performClick();
            AppHost.idle();
            ResultDetailFragment detail = (ResultDetailFragment) results.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            List<String> texts = AppHost.texts(detail.getView());
            assertEquals("1~Law 1", texts.get(0));
            // Two answers of 1000 ms each give 2.0 seconds; index 8 is question 2's answer in the
            // four-texts-per-question layout.
            assertTrue(texts.get(1), texts.get(1).startsWith("Sam answered 2 questions: 2 correct, 0 wrong, in 2.0 seconds."));
            assertEquals("Your answer: Right 2", texts.get(8));
        }
    }

    @Test
    public void leaderboard() {
        // Ten questions; the student with index k answers the first k right, so S10 has 10/10 and
        // S0 has 0/10.
        List<Question> qs = seedSet("Law", 1, 10);
        for (int k = 0; k <= 10; k++) {
            UserProfile s = new UserProfile();
            s.setId("s" + k);
            s.setName("S" + k);
            seedResult(s, qs, k, new Date());
        }
        // A student last seen on an earlier day of this year, chosen so that its day text sorts
        // after today's where one does: not one of today's top users.
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_YEAR);
        TopUser old = new TopUser();
        old.setStudentId("old");
        old.setStudentName("Old");
        old.setCorrectAns(20);
        old.setNumOfqs(20);
        old.setTodayNumOfCorrect(20);
        old.setTodayNumofQs(20);
        // Traced through the expression: on day 150 the date text is the year followed by 99, on
        // day 50 the year followed by 9, and on day 5 the year followed by 4.
        old.setLastStringDate(now.get(Calendar.YEAR) + "" + (day > 99 ? 99 : day > 9 ? 9 : day - 1));
        // Stored straight as a statistics document under tess, with larger totals than any seeded
        // student.
        FirebaseFetcher.getInstance().getStatisticsDR("old", tess.getId()).set(old);
        Intent intent;
        try (ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup()) {
            AppHost.idle();
            SetListFragment list = home(mc.get());
            // The home shows today's top users from the seeded results, highest score first.
            assertTrue(list.binding.tvTopUsers.getText().toString(), list.binding.tvTopUsers.getText().toString()
                    .startsWith("Top users today\n1. S10 - 10/10 correct\n2. S9 - 9/10 correct"));
            list.binding.lltopUsersHomes.performClick();
            intent = shadowOf(mc.get()).getNextStartedActivity();
        }
        try (ActivityController<StatActivity> sc = Robolectric.buildActivity(StatActivity.class, intent).setup()) {
            AppHost.idle();
            // Today's list shows 5 entries, S10 down to S6. The all-time list shows 10, led by Old
            // with 20/20 and ending at S2, so Old counts overall but not for today.
            List<String> today = AppHost.texts(sc.get().binding.llTopUsersToday);
            List<String> top = AppHost.texts(sc.get().binding.llTopUsersApp);
            assertEquals(Arrays.asList("1. S10 - Correctly answered 10/10", "2. S9 - Correctly answered 9/10",
                    "3. S8 - Correctly answered 8/10", "4. S7 - Correctly answered 7/10", "5. S6 - Correctly answered 6/10"), today);
            assertEquals(10, top.size());
            assertEquals("1. Old - Correctly answered 20/20", top.get(0));
            assertEquals("10. S2 - Correctly answered 2/10", top.get(9));
        }
    }
}
