/*
 * Shows a form for a question set's details and hands the filled-in set to the host activity
 * through Callback. The factory method used picks the mode. A subject string starts a new set,
 * numbered one past the latest stored set for that subject, or 1 for "GK". A QuestionSet fills the
 * form for editing and loads its questions into the inherited mHelper. onCreate starts the
 * inherited myViewModel observers, onCreateView builds the form from whatever state is known by
 * then, and the next button's click copies the form into a set and passes it on.
 */
package c.d.a;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import c.d.a.k0.FragmentAddsetBinding;

import com.tordevio.judiciarypracticeset.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SetDetailFragment extends BaseFragment {

    public FragmentAddsetBinding binding;
    public Callback mCallback;
    /**
     * Stays 0 until a number is known, which onCreateView shows as "loading". It comes from the
     * existing set, from the latest stored number plus one, or is fixed at 1 for "GK".
     */
    public int mSetNo;
    public QuestionSet mSet;


    public SetDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The subject is stored under the "GK" key. The value "GK" itself skips the number lookup in
     * onCreate.
     */
    public static SetDetailFragment newInstance(String sub) {
        SetDetailFragment fragment = new SetDetailFragment();
        Bundle args = new Bundle();
        args.putString("GK", sub);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The presence of the "anyObject" key is what puts onCreate into edit mode.
     */
    public static SetDetailFragment newInstance(QuestionSet set){
        SetDetailFragment fragment = new SetDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("anyObject", set);
        fragment.setArguments(args);
        return  fragment;
    }

    /**
     * The host activity must implement this. If the context passed to onAttach does not, the cast
     * failure is swallowed and mCallback stays null.
     */
    public interface Callback {
        public void passData(QuestionSet set);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            mCallback = (Callback) context;
        } catch (ClassCastException e){
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if(getArguments().containsKey("anyObject")){
                mSet = (QuestionSet) getArguments().getSerializable("anyObject");
                mSetNo = mSet.getSetNo();
                // The next button is enabled only once a non-null question list has arrived and
                // been stored in mHelper.
                myViewModel.getQuestionsBySet(mHelper.getmTeacher(), mSet).observe(this, new Observer<List<Question>>() {
                    @Override
                    public void onChanged(List<Question> questions) {
                        if(questions != null){
                            mHelper.setmQuestions(questions);
                            binding.btnSetNext.setEnabled(true);
                        }
                    }
                });
            } else {
                String sub = getArguments().getString("GK");
                if (!sub.equals("GK")) {
                    myViewModel.getLatestSetNo(sub).observe(this, new Observer<Integer>() {
                        @Override
                        public void onChanged(Integer setNo) {
                            // For example, a latest stored number of 4 gives 5. The subject field
                            // is also filled here, because this result may arrive after the view
                            // exists.
                            mSetNo = setNo + 1;
                            binding.tvSetNo.setText(mSetNo + "");
                            binding.etSub.setText(sub);
                        }
                    });
                } else{
                    mSetNo = 1;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container,savedInstanceState);
        binding = FragmentAddsetBinding.inflate(inflater, container, false);
        LinearLayout root = binding.getRoot();
        // Zero means the asynchronous latest-number lookup has not answered yet.
        if(mSetNo == 0){
            binding.tvSetNo.setText("loading");
        } else {
            binding.tvSetNo.setText(mSetNo + "");
        }
        if(mSet != null){
            binding.tvSetNo.setText(mSet.getSetNo() + "");
            binding.etLang.setText(mSet.getLanguage());
            binding.etSetDesc.setText(mSet.getDescription());
            binding.etSetNumQs.setText(mSet.getNumOfQs() + "");
            binding.etSetTitle.setText(mSet.getSetTitle());
            binding.etSub.setText(mSet.getSubject());
            // Enabled at once when the questions came before this view was made again.
            binding.btnSetNext.setEnabled(myViewModel.getQuestionsBySet(mHelper.getmTeacher(), mSet).getValue() != null);
        }

        binding.btnSetNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns without building a set if any of the count, subject or language fields
                // is empty.
                if(
                        checkifEmpty(binding.etSetNumQs, binding.etSub, binding.etLang)
                ){
                    return;
                }
                QuestionSet set = new QuestionSet();
                // Editing reuses the original set object, so its existing id and timestamp survive
                // the checks below.
                if(mSet != null){
                    set = mSet;
                }
                if(TextUtils.isEmpty(binding.etSetTitle.getText())){
                    // An empty title becomes the default title text followed by the set number,
                    // for example the default text then 5.
                    set.setSetTitle(getString(R.string.set_def_title) + mSetNo);
                } else {
                    set.setSetTitle(binding.etSetTitle.getText().toString());
                }
                if(TextUtils.isEmpty(binding.etSetDesc.getText())) {
                    set.setDescription("MISCELLANEOUS");
                } else {
                    set.setDescription(binding.etSetDesc.getText().toString());
                }
                set.setLanguage(binding.etLang.getText().toString());
                // The count field must hold an integer for parseInt to succeed.
                set.setNumOfQs(Integer.parseInt(binding.etSetNumQs.getText().toString()));
                set.setSubject(binding.etSub.getText().toString());
                set.setSetNo(mSetNo);
                if(set.getTimestamp() == null) {
                    // Formatting and then parsing with a pattern that has no seconds truncates the
                    // time to the minute, so 14:05:37 becomes 14:05:00. If parsing fails, the
                    // untruncated current time is used.
                    SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmZ", Locale.US);
                    Date date;
                    try {
                        date = format.parse(format.format(new Date()));
                        set.setTimestamp(date);
                    } catch (ParseException e) {
                        set.setTimestamp(new Date());
                    }
                }
                // The id is the timestamp's toString. Two new sets created within the same minute
                // therefore get the same id.
                if(set.getSetId() == null) {
                    set.setSetId(set.getTimestamp().toString());
                }

                mCallback.passData(set);
            }
        });

        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity it has left.
        mCallback = null;
    }
}
