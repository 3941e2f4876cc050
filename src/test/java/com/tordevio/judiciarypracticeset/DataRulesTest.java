/*
 * Checks the data rules the screens rely on, through FirebaseFetcher and AppHelper under
 * Robolectric. These cover questions written to disk and uploaded, answers marked right, wrong or
 * skipped, statistics summed over saved results, and results paged newest first. They also cover
 * the stored push token, used set ids kept per user, and news parsing. setUp gives each test a
 * fresh helper through AppHost.start, and the helpers below build Civil questions in set 3 with
 * options a, b and c.
 */
package com.tordevio.judiciarypracticeset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import androidx.lifecycle.MutableLiveData;

import c.d.a.AppConfig;
import c.d.a.AppHelper;
import c.d.a.FirebaseFetcher;
import c.d.a.Question;
import c.d.a.QuestionSet;
import c.d.a.Resource;
import c.d.a.ResultStore;
import c.d.a.ResultWithQuestions;
import c.d.a.Teacher;
import c.d.a.TestResult;
import c.d.a.TopUser;
import c.d.a.UserAnswer;
import c.d.a.UserProfile;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Questions on disk, and the data rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    private Application app;
    private AppHelper helper;

    @Before
    public void setUp() {
        AppHost.start();
        app = RuntimeEnvironment.getApplication();
        helper = AppHelper.getInstance(app);
        AppHost.idle();
    }

    /** Waits for the app's own background threads (file reads and writes). */
    private static void await(BooleanSupplier done) {
        // Runs up to 100 idle rounds, each about 200 ms, and fails if the condition still does not
        // hold.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
            AppHost.idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * The varargs are the right options. For example, question(4, true, 0, 2) is a multiple-choice
     * question with options 0 and 2 right.
     */
    private static Question question(int qNo, boolean multiple, Integer... right) {
        UserAnswer answer = new UserAnswer();
        answer.setqNo(qNo);
        answer.setSubject("Civil");
        answer.setSetNo(3);
        for (int option : right)
            answer.addAnswer(option);
        return new Question("Q" + qNo, Arrays.asList("a", "b", "c"), multiple, answer, null);
    }

    private static UserAnswer chosen(Question q, Integer... options) {
        // Starts from the question's number, subject and set, then adds the chosen options;
        // passing no options makes a skipped question.
        UserAnswer answer = new UserAnswer().convertToUserAnswer(q);
        for (int option : options)
            answer.addAnswer(option);
        return answer;
    }

    @Test
    public void questionsSavedToDiskAreUploadedBackToTheStore() {
        Teacher teacher = new Teacher();
        teacher.setId("t1");
        teacher.setEmail("teacher@mail.example");
        QuestionSet set = new QuestionSet(3, "Torts", "Basics", 2, "en", "Civil");
        // The file is named subject, "~", then set number, which here gives "Civil~3".
        helper.saveQuestionsToDisk(Arrays.asList(question(1, false, 0), question(2, true, 1, 2)), set, teacher);
        assertTrue(new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Civil~3").isFile());

        // The teacher must be in the helper before the upload, because the upload takes the
        // teacher from there.
        helper.setmTeacher(teacher);
        helper.uploadQuestionsFromDisk();
        AppHost.idle();

        MutableLiveData<List<Question>> back = new MutableLiveData<>();
        FirebaseFetcher.getInstance().getQuestionsBySet(teacher, set, 0, back);
        MutableLiveData<Teacher> stored = new MutableLiveData<>();
        FirebaseFetcher.getInstance().getTeacherByEmail(stored, "teacher@mail.example");
        AppHost.idle();
        List<Question> questions = new ArrayList<>(back.getValue());
        // Sorted by Question's own ordering, so index 0 is Q1 whatever order the store returns.
        Collections.sort(questions);
        assertEquals("Q1", questions.get(0).getTitle());
        assertEquals(Arrays.asList(1, 2), questions.get(1).getAnswer().getSelection());
        assertEquals(Arrays.asList("a", "b", "c"), questions.get(1).getChoices());
        // The upload also puts the set's subject into the stored teacher's subjects.
        assertEquals(Collections.singletonList("Civil"), stored.getValue().getSubjects());
    }

    @Test
    public void answersAreCheckedRightWrongOrSkipped() {
        List<Question> qs = Arrays.asList(question(1, false, 0), question(2, false, 1),
                question(3, false, 2), question(4, true, 0, 2), question(5, true, 0, 2));
        List<UserAnswer> given = Arrays.asList(chosen(qs.get(0), 0), chosen(qs.get(1), 0),
                chosen(qs.get(2)), chosen(qs.get(3), 2, 0), chosen(qs.get(4), 0));
        // Each given answer is matched with its question by number, subject and set.
        ResultWithQuestions result = new ResultWithQuestions(qs, given);
        assertEquals(5, result.getNumOfAnswers());
        assertEquals(2, result.getNumOfCorrect());   // 1, and 4 in another order
        assertEquals(2, result.getNumOfIncorrect()); // 2, and 5 with one of two options
        assertEquals(1, result.getNumOfSkipped());   // 3
    }

    /**
     * Builds a result of right plus wrong single-choice questions, all with option 0 right. The
     * first right ones choose 0 and the rest choose 1, so result("1~A", 1, 2, 1) has 3 questions
     * with 2 right.
     */
    private static ResultWithQuestions result(String name, int day, int right, int wrong) {
        List<Question> qs = new ArrayList<>();
        List<UserAnswer> given = new ArrayList<>();
        for (int i = 1; i <= right + wrong; i++) {
            qs.add(question(i, false, 0));
            given.add(chosen(qs.get(i - 1), i <= right ? 0 : 1));
        }
        ResultWithQuestions result = new ResultWithQuestions(qs, given);
        result.setStudentId("s1");
        result.setTeacherId("t1");
        result.setTestName(name);
        result.setSetID(name);
        // Days 1, 2 and 3 of one month order the results, so "3~C" is the newest.
        result.setTestAppearDate(new Date(124, 0, day));
        return result;
    }

    @Test
    public void savedResultsAddUpStatisticsAndPageNewestFirst() {
        FirebaseFetcher fetcher = FirebaseFetcher.getInstance();
        TopUser earlier = new TopUser();
        earlier.setStudentId("s1");
        // An earlier day's counts, 30 right of 40, also held in the today counters.
        earlier.setLastStringDate("20231");
        earlier.setNumOfqs(40);
        earlier.setCorrectAns(30);
        earlier.setTodayNumofQs(40);
        earlier.setTodayNumOfCorrect(30);
        // Written straight to the statistics document before any result is saved, so saveResult
        // adds onto it.
        fetcher.getStatisticsDR("s1", "t1").set(earlier);
        UserProfile student = new UserProfile();
        student.setId("s1");
        student.setName("Asha");
        // Question counts are 3, 2 and 3 and right counts 2, 1 and 3. Each save settles before the
        // next, so the updates do not overlap.
        for (ResultWithQuestions r : Arrays.asList(result("1~A", 1, 2, 1), result("2~B", 2, 1, 1), result("3~C", 3, 3, 0))) {
            fetcher.saveResult(r, student);
            AppHost.idle();
        }

        MutableLiveData<List<TopUser>> top = new MutableLiveData<>();
        fetcher.getTopUsersByTeacher("t1", top, 10);
        AppHost.idle();
        TopUser stats = top.getValue().get(0);
        // 40 + 8 questions and 30 + 6 right.
        assertEquals(48, stats.getNumOfqs());
        assertEquals(36, stats.getCorrectAns());
        assertEquals(8, stats.getTodayNumofQs());      // the earlier day's 40 dropped, today's three added
        assertEquals(6, stats.getTodayNumOfCorrect());

        MutableLiveData<Resource<List<TestResult>>> page = new MutableLiveData<>();
        // Pages of two, newest first. null asks for the first page, and getLastItem continues
        // after the previous page.
        fetcher.getStudentResultsByTeacher(student, "t1", page, 2, null);
        AppHost.idle();
        assertEquals("3~C", page.getValue().getData().get(0).getTestName());
        assertEquals("2~B", page.getValue().getData().get(1).getTestName());
        fetcher.getStudentResultsByTeacher(student, "t1", page, 2, page.getValue().getLastItem());
        AppHost.idle();
        assertEquals(1, page.getValue().getData().size());
        assertEquals("1~A", page.getValue().getData().get(0).getTestName());
        fetcher.getStudentResultsByTeacher(student, "t1", page, 2, page.getValue().getLastItem());
        AppHost.idle();
        // A request past the last result reports failure rather than an empty page.
        assertTrue(page.getValue().isFailed());
    }

    @Test
    public void storedPushTokenWinsOverTheAccountsToken() {
        UserProfile student = new UserProfile();
        student.setId("s1");
        student.setfToken("old");
        // With no token stored yet, the student's own token is stored under "tokenstring".
        helper.setPrefToken(student);
        assertEquals("old", app.getSharedPreferences("sscgkpref", Context.MODE_PRIVATE).getString("tokenstring", null));

        // The service's new token goes into the stored preference, which then replaces the token
        // any user object carries, student or teacher.
        Robolectric.setupService(MyFCMService.class).onNewToken("new");
        helper.setPrefToken(student);
        assertEquals("new", student.getfToken());
        Teacher teacher = new Teacher();
        teacher.setfToken("other");
        helper.setPrefToken(teacher);
        assertEquals("new", teacher.getfToken());
    }

    @Test
    public void usedSetIdsAreKeptPerUserAcrossStarts() {
        helper.saveResultIdLocal("set-1");
        // Single and list saves both add to the current user's used ids, here the guest's.
        helper.saveResultIdsLocal(Arrays.asList("set-2", "set-3"));
        assertTrue(helper.checkLocalUsedId("set-1"));
        assertFalse(helper.checkLocalUsedId("set-4"));
        ResultStore store = new ResultStore(app, "Anonymous");
        // The store is written on a background thread, so it is polled until all three ids are in
        // it.
        await(() -> new HashSet<>(store.readResultSet()).equals(new HashSet<>(Arrays.asList("set-1", "set-2", "set-3"))));

        // Switching to another user loads that user's ids, so set-1 stops counting as used.
        helper.initializeUsedIds("student-2");
        await(() -> !helper.checkLocalUsedId("set-1"));
        AppHelper.helper = null; // the next start, as the guest
        AppHelper restarted = AppHelper.getInstance(app);
        await(() -> restarted.checkLocalUsedId("set-3"));
        // The guest's earlier ids are read back from the store on the new start.
        assertTrue(restarted.checkLocalUsedId("set-1"));
    }

    @Test
    public void newsIsParsedAndClearedOnceSeen() {
        // parseNews splits at "~" into a title and a link.
        assertArrayEquals(new String[]{"dates", "https://example.org/dates"}, helper.parseNews("dates~https://example.org/dates"));
        // A link that starts with "!" is a package name, and it becomes the store's web page for
        // that package.
        assertTrue(helper.parseNews("app~!com.example.quiz")[1].startsWith("https://")
                && helper.parseNews("app~!com.example.quiz")[1].endsWith("details?id=com.example.quiz"));

        Map<String, Object> remote = new HashMap<>();
        remote.put("news", "dates~https://example.org/dates");
        remote.put("tips", "tip1~https://example.org/tip");
        // Puts news and tips into remote config as defaults; the task is awaited before they are
        // read.
        Task<Void> set = FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote);
        await(set::isComplete);
        helper.showAd(); // reads the remote-config values again
        assertEquals("dates~https://example.org/dates", AppConfig.NEWS);
        // Once the shown news is stored as seen, reading again clears NEWS, while TIPS is kept.
        helper.setPref_news(helper.parseNews(AppConfig.NEWS)); // the news has been opened
        helper.showAd();
        assertNull(AppConfig.NEWS);
        assertEquals("tip1~https://example.org/tip", AppConfig.TIPS);
    }
}
