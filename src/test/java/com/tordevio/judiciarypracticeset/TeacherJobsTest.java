package com.tordevio.judiciarypracticeset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;

import c.d.a.AddQuestionFragment;
import c.d.a.AppHelper;
import c.d.a.FirebaseFetcher;
import c.d.a.Question;
import c.d.a.QuestionSet;
import c.d.a.Resource;
import c.d.a.SetDetailFragment;
import c.d.a.SetListFragment;
import c.d.a.Teacher;
import c.d.a.TeacherFragment;
import c.d.a.UserAnswer;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The teacher (signed in as teacher@mail.example) adds a question set and edits it. */
@RunWith(RobolectricTestRunner.class)
public class TeacherJobsTest {

    @Before
    public void setUp() {
        AppHost.start();
        FirebaseAuth.getInstance().signInWithEmail("teacher@mail.example", "Tess");
    }

    private static TeacherFragment teacherHome(MainActivity main) {
        return (TeacherFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** The question page the editor shows. */
    private static AddQuestionFragment page(AddQuestionSetActivity editor) {
        AppHost.idle();
        return (AddQuestionFragment) editor.getSupportFragmentManager().findFragmentByTag("f" + editor.qsPager.getCurrentItem());
    }

    private static void save(AddQuestionFragment page, String title, String c1, String c2, String answer) {
        page.binding.etQsTitle.setText(title);
        page.binding.etChoice1.setText(c1);
        page.binding.etChoice2.setText(c2);
        page.binding.etAnswer.setText(answer);
        page.binding.btnSave.performClick();
        AppHost.idle();
    }

    private static List<Question> storedQuestions(Teacher teacher, QuestionSet set) {
        MutableLiveData<List<Question>> questions = new MutableLiveData<>();
        FirebaseFetcher.getInstance().getQuestionsBySet(teacher, set, 0, questions);
        AppHost.idle();
        Collections.sort(questions.getValue());
        return questions.getValue();
    }

    @Test
    public void addQuestionSet() {
        Intent intent;
        try (ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup()) {
            AppHost.idle();
            LinearLayout buttons = teacherHome(mc.get()).binding.llBtnGroup;
            Button newSubject = (Button) buttons.getChildAt(buttons.getChildCount() - 1);
            assertEquals(mc.get().getString(R.string.teacher_new_subject), newSubject.getText().toString());
            newSubject.performClick();
            intent = shadowOf(mc.get()).getNextStartedActivity();
        }
        try (ActivityController<AddQuestionSetActivity> ec = Robolectric.buildActivity(AddQuestionSetActivity.class, intent).setup()) {
            AddQuestionSetActivity editor = ec.get();
            AppHost.idle();
            SetDetailFragment form = (SetDetailFragment) editor.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            form.binding.etLang.setText("English");
            form.binding.btnSetNext.performClick();
            assertNotNull(form.binding.etSetNumQs.getError());
            assertNotNull(form.binding.etSub.getError());
            assertNull(form.binding.etLang.getError());
            assertNull(editor.qsPager.getAdapter());

            form.binding.etSetTitle.setText("Torts 1");
            form.binding.etSub.setText("Law");
            form.binding.etSetNumQs.setText("2");
            form.binding.btnSetNext.performClick();
            save(page(editor), "What is a tort?", "A crime", "A civil wrong", "2");
            assertEquals(1, editor.qsPager.getCurrentItem());
            save(page(editor), "Who sues?", "The victim", "The state", "1");
            assertTrue(editor.isFinishing());
        }
        MutableLiveData<Teacher> teacher = new MutableLiveData<>();
        FirebaseFetcher.getInstance().getTeacherByEmail(teacher, "teacher@mail.example");
        MutableLiveData<Resource<List<QuestionSet>>> sets = new MutableLiveData<>();
        Teacher byMail = new Teacher();
        byMail.setEmail("teacher@mail.example");
        FirebaseFetcher.getInstance().getQuestionSetsByTeacherEmail(byMail, 10, sets);
        AppHost.idle();
        assertEquals(Arrays.asList("Law"), teacher.getValue().getSubjects());
        QuestionSet set = sets.getValue().getData().get(0);
        assertEquals("Torts 1", set.getSetTitle());
        assertEquals(2, set.getNumOfQs());
        assertFalse(set.isNotPublished());
        List<Question> questions = storedQuestions(teacher.getValue(), set);
        assertEquals("What is a tort?", questions.get(0).getTitle());
        assertEquals(Arrays.asList(1), questions.get(0).getAnswer().getSelection());
        assertEquals("Who sues?", questions.get(1).getTitle());
    }

    @Test
    public void editQuestionSet() {
        Teacher tess = new Teacher();
        tess.setId(FirebaseAuth.getInstance().getCurrentUser().getUid());
        tess.setEmail("teacher@mail.example");
        tess.addSubject("Law");
        QuestionSet set = new QuestionSet(1, "Torts 1", "Basics", 2, "English", "Law");
        set.setTimestamp(new Date());
        List<Question> qs = new ArrayList<>();
        for (int n = 1; n <= 2; n++) {
            UserAnswer right = new UserAnswer();
            right.setqNo(n);
            right.setSubject("Law");
            right.setSetNo(1);
            right.addAnswer(0);
            qs.add(new Question("Question " + n, Arrays.asList("Yes", "No"), false, right, null));
        }
        AppHelper.getInstance(RuntimeEnvironment.getApplication()).saveQuestions(qs, set, tess);
        AppHost.idle();
        Intent intent;
        try (ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup()) {
            AppHost.idle();
            teacherHome(mc.get()).binding.btnEditMode.performClick();
            AppHost.idle();
            SetListFragment list = (SetListFragment) mc.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            list.binding.rvStudent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cvSet).performClick();
            intent = shadowOf(mc.get()).getNextStartedActivity();
        }
        try (ActivityController<AddQuestionSetActivity> ec = Robolectric.buildActivity(AddQuestionSetActivity.class, intent).setup()) {
            AppHost.idle();
            // The screen turns while the form is shown.
            AddQuestionSetActivity editor = ec.recreate().get();
            AppHost.idle();
            SetDetailFragment form = (SetDetailFragment) editor.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            assertEquals("Torts 1", form.binding.etSetTitle.getText().toString());
            assertEquals("2", form.binding.etSetNumQs.getText().toString());
            form.binding.etSetTitle.setText("Torts revised");
            form.binding.btnSetNext.performClick();
            AddQuestionFragment first = page(editor);
            assertEquals("Question 1", first.binding.etQsTitle.getText().toString());
            assertEquals("1", first.binding.etAnswer.getText().toString());
            save(first, "Question 1 revised", "Yes", "No", "2");
            AddQuestionFragment second = page(editor);
            assertEquals("Question 2", second.binding.etQsTitle.getText().toString());
            second.binding.btnSave.performClick();
            AppHost.idle();
            assertTrue(editor.isFinishing());
        }
        MutableLiveData<Resource<List<QuestionSet>>> sets = new MutableLiveData<>();
        FirebaseFetcher.getInstance().getQuestionSetsBySubject(tess, "Law", 10, sets, null);
        AppHost.idle();
        assertEquals(1, sets.getValue().getData().size());
        assertEquals("Torts revised", sets.getValue().getData().get(0).getSetTitle());
        assertFalse(sets.getValue().getData().get(0).isNotPublished());
        List<Question> questions = storedQuestions(tess, set);
        assertEquals("Question 1 revised", questions.get(0).getTitle());
        assertEquals(Arrays.asList(1), questions.get(0).getAnswer().getSelection());
        assertEquals("Question 2", questions.get(1).getTitle());
    }
}
