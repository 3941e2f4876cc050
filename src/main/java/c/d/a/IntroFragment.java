/*
 * Builds its view in code: a prompt and two full-width buttons stacked in a centred, padded
 * column. The student button stores student mode and recreates the activity. The teacher button
 * does the same when the user is already signed in; otherwise it starts a sign-in under
 * REQUEST_TEACHER_SIGN_IN and leaves the outcome to the activity's result handling.
 */
package c.d.a;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.tordevio.judiciarypracticeset.R;

/**
 * First start in dual mode: the user chooses Teacher or Student. The choice is stored and the
 * activity starts again, now opening the screen of the stored mode. A teacher who is not signed in
 * signs in first; MainActivity opens the teacher screen (and the mode is stored) when that sign-in
 * (request 12) returns.
 */
public class IntroFragment extends BaseFragment {

    /**
     * Request code handed to the sign-in; the activity's result handling tells the teacher sign-in
     * apart by this value.
     */
    public static final int REQUEST_TEACHER_SIGN_IN = 12;

    public MaterialButton btnTeacher;
    public MaterialButton btnStudent;

    public IntroFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // 24 dp converted to pixels by screen density, for example 72 px at density 3.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        MaterialTextView tvIntro = new MaterialTextView(requireContext());
        tvIntro.setText(R.string.intro_choose_mode);
        tvIntro.setGravity(Gravity.CENTER);
        root.addView(tvIntro);

        btnTeacher = new MaterialButton(requireContext());
        btnTeacher.setText(R.string.intro_teacher);
        btnTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseTeacher();
            }
        });
        root.addView(btnTeacher, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        btnStudent = new MaterialButton(requireContext());
        btnStudent.setText(R.string.intro_student);
        btnStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHelper.setPrefTeacher(false);
                // recreate tears down and rebuilds the activity, so this fragment gives way to
                // whatever screen the stored mode now selects.
                requireActivity().recreate();
            }
        });
        root.addView(btnStudent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void chooseTeacher() {
        // Only this signed-in branch stores the mode here.
        if (mHelper.isSignedIn()) {
            mHelper.setPrefTeacher(true);
            requireActivity().recreate();
        } else {
            // AppHelper.signinAsTeacher reads the account at once, so the sign-in comes first. The
            // mode is stored by signinAsTeacher once it has succeeded, so a cancelled sign-in
            // brings the intro back on the next start.
            mHelper.signinAsUser((AppCompatActivity) requireActivity(), REQUEST_TEACHER_SIGN_IN);
        }
    }
}
