/*
 * Shows a teacher's home screen once the teacher record has loaded. onCreate observes the view
 * model's teacher, hands it to the helper with the push token and redraws; the buttons are rebuilt
 * from mTeacher again in onCreateView and onResume. Each subject button opens
 * AddQuestionSetActivity with the subject in its "GK" extra, a last button does the same for a new
 * subject, and the edit button passes mTeacher to the host through Callback. binding exists only
 * between onCreateView and onDestroyView, and mCallback only between onAttach and onDetach, so
 * every use checks them for null.
 */
package c.d.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import c.d.a.k0.FragmentTeacherBinding;

import com.google.android.material.button.MaterialButton;
import com.tordevio.judiciarypracticeset.AddQuestionSetActivity;
import com.tordevio.judiciarypracticeset.R;

/**
 * The teacher's home: the teacher's name, a button per subject to add a set in it, one button for a
 * set in a new subject, and the edit button that lists the teacher's sets.
 */
public class TeacherFragment extends BaseFragment {

    public FragmentTeacherBinding binding;
    public Callback mCallback;
    /**
     * Null until the observer delivers the first non-null teacher; until then the edit button does
     * nothing.
     */
    public Teacher mTeacher;

    /**
     * Implemented by the host activity, which receives the loaded teacher when the edit button is
     * tapped.
     */
    public interface Callback {
        void launchEditMode(Teacher teacher);
    }

    public TeacherFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement Callback leaves the edit button without effect.
        try {
            mCallback = (Callback) context;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored teacher record wins over the one made from the signed-in account.
        myViewModel.getorSetTeacher(mHelper.getmTeacher()).observe(this, new Observer<Teacher>() {
            @Override
            public void onChanged(Teacher teacher) {
                // A null teacher changes nothing, so the last loaded record stays on screen.
                if (teacher == null)
                    return;
                mTeacher = teacher;
                // The helper receives the record before setPrefToken, which may replace the
                // teacher's fToken with the stored push token.
                mHelper.setmTeacher(teacher);
                mHelper.setPrefToken(teacher);
                showTeacher();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTeacherBinding.inflate(inflater, container, false);
        binding.btnEditMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null && mTeacher != null)
                    mCallback.launchEditMode(mTeacher);
            }
        });
        // Draws at once when the teacher loaded before this view was created, for example when the
        // view is rebuilt while the fragment lives on.
        showTeacher();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A set saved in a new subject adds that subject to the held teacher.
        showTeacher();
    }

    /** The progress bar stays until the teacher has been loaded. */
    private void showTeacher() {
        if (binding == null || mTeacher == null)
            return;
        binding.progressbar.progress.hide();
        binding.tvTitle.setText(mTeacher.getName() != null && !mTeacher.getName().isEmpty()
                ? mTeacher.getName() : mTeacher.getEmail());
        // Clears the earlier buttons, because showTeacher runs on every change and every resume;
        // without this the buttons would stack up as duplicates.
        binding.llBtnGroup.removeAllViews();
        if (mTeacher.getSubjects() != null) {
            for (String subject : mTeacher.getSubjects()) {
                // The subject serves both as the button's label and as the value sent on.
                addSubjectButton(subject, subject);
            }
        }
        // "GK" is what AddQuestionSetActivity and SetDetailFragment read as a new subject.
        addSubjectButton(getString(R.string.teacher_new_subject), "GK");
    }

    private void addSubjectButton(String text, final String subject) {
        MaterialButton button = new MaterialButton(requireContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddQuestionSetActivity.class);
                // The extra key is always "GK". Its value is the subject, or "GK" itself for the
                // new-subject button.
                intent.putExtra("GK", subject);
                startActivity(intent);
            }
        });
        binding.llBtnGroup.addView(button, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the destroyed view is not held, and so later observer calls skip drawing.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;
    }
}
