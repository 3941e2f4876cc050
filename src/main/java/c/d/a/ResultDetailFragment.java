/*
 * Shows one finished test: a ResultWithQuestions arrives through the arguments bundle, onCreate
 * reads it back, and onCreateView fills a summary header with the name, counts and time, followed
 * by a list of per-question rows. The nested adapter renders one row per answer. Each row looks up
 * the user's answer by question number and shows the correct choice, the chosen choice or a
 * skipped label, and the time spent. The fragment must be built through newInstance so that
 * onCreate finds the object, because onCreateView reads it without a null check.
 */
package c.d.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.d.a.k0.ListQsAnsResultBinding;
import c.d.a.k0.FragmentResultBinding;

import com.tordevio.judiciarypracticeset.R;

public class ResultDetailFragment extends BaseFragment {
    public ResultWithQuestions mResultWithQsAns;
    public FragmentResultBinding binding;

    public ResultDetailFragment() {
    }

    /**
     * Stores the result as Serializable under the "anyObject" key, and onCreate reads it back
     * under the same key, so both places must keep the same string.
     */
    public static ResultDetailFragment newInstance(ResultWithQuestions resultWithQsAns) {
        Bundle args = new Bundle();
        args.putSerializable("anyObject", resultWithQsAns);
        ResultDetailFragment fragment = new ResultDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mResultWithQsAns = (ResultWithQuestions) getArguments().getSerializable("anyObject");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        binding = FragmentResultBinding.inflate(inflater, parent, false);
        binding.tvResultName.setText(mResultWithQsAns.getTestName());
        // Converts milliseconds to seconds. For example, 150000 ms gives 150.0 s, which is over
        // 60, so the minute string receives 2.5. Exactly 60 s stays in seconds.
        float time_diff = mResultWithQsAns.getTotalDuration() / 1000f;
        String time_unit = "";
        if (time_diff > 60) {
            time_unit = getString(R.string.time_unit_minute, time_diff / 60 + "");
        } else
            time_unit = getString(R.string.time_unit_seconds, time_diff + "");

        StringBuilder description = new StringBuilder();
        // The student's name is used only when it is present and is not the literal text "null";
        // otherwise a single space fills that slot of the formatted text.
        description.append(getString(R.string.result_des,
                mHelper.getmStudent() != null && mHelper.getmStudent().getName() != null &&
                        !mHelper.getmStudent().getName().equals("null") ? mHelper.getmStudent().getName() : " ",
                mResultWithQsAns.getNumOfAnswers(), mResultWithQsAns.getNumOfCorrect(),
                mResultWithQsAns.getNumOfIncorrect(), time_unit));
        // The skipped sentence is appended only when at least one question was skipped.
        if (mResultWithQsAns.getNumOfSkipped() != 0) {
            description.append(getString(R.string.result_des_skipped, mResultWithQsAns.getNumOfSkipped()));
        }
        description.append(System.lineSeparator());
        binding.tvResultDes.setText(description.toString());

        // Uses two columns when getOrient() is true and a single column otherwise.
        if (getOrient())
        {   mHelper.loglangEvent("rotation");
            binding.rvResultQsAns.setLayoutManager(new GridLayoutManager(getContext(), 2));
        } else
            binding.rvResultQsAns.setLayoutManager(new LinearLayoutManager(getContext()));

        ResultAdapter adapter = new ResultAdapter();
        binding.rvResultQsAns.setAdapter(adapter);

        return binding.getRoot();
    }


    public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ListQsAnsResultBinding itemView = ListQsAnsResultBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new QuestionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((QuestionViewHolder) holder).bind(position);
        }

        @Override
        public int getItemCount() {
            // The row count follows the answer count, so getQuestionList() must hold at least that
            // many entries for bind to read each position.
            return mResultWithQsAns.getNumOfAnswers();
        }

        public class QuestionViewHolder extends RecyclerView.ViewHolder {

            public ListQsAnsResultBinding itemView;
            public QuestionViewHolder(ListQsAnsResultBinding itemView) {
                super(itemView.getRoot());
                this.itemView = itemView;
            }

            public void bind(int pos) {
                // The ad is shown only on row 0. Recycled holders reach the GONE branch, which
                // hides an ad container they showed earlier.
                if (pos == 0) {//Showing ads only if first item..Condition can be moved to adapter for ideal case
                    itemView.adContainer.setVisibility(View.VISIBLE);
                    AdManager.bindAdinFrag(itemView.adContainer, AdManager.N, getActivity());
                } else {
                    itemView.adContainer.setVisibility(View.GONE);
                }
                Question question = mResultWithQsAns.getQuestionList().get(pos);
                // Matches by question number rather than list position, so the stored answers may
                // be in any order.
                UserAnswer userAnswer = UserAnswer.find(question.getAnswer().getqNo(), mResultWithQsAns.getUserAnswers());

                if (question.getTitle() != null)
                    itemView.tvQuestion.setText(question.getAnswer().getqNo() + ". " + question.getTitle());

                String correctAnsString = "", userAnsString = getString(R.string.skipped_answer);

                // The first index in the question's answer selection picks the correct choice
                // text. With no choices, the text stays empty.
                if (question.getChoices().size() > 0)
                    correctAnsString = question.getChoices().get(question.getAnswer().getSelection().get(0));

                // An empty user selection keeps the skipped label. Otherwise the first selected
                // index is looked up in the same choices list.
                if (userAnswer.getSelection().size() > 0)
                    userAnsString = question.getChoices().get(userAnswer.getSelection().get(0));

                itemView.tvCorrectAns.setText(getString(R.string.correct_answer, correctAnsString));
                itemView.tvUserAnswer.setText(getString(R.string.user_answer, userAnsString));

                // Converts milliseconds to seconds for display; for example, 2500 ms becomes "2.5
                // seconds".
                String timeSpent = getString(R.string.time, userAnswer.getDuration() / 1000f + " seconds");
                itemView.tvTime.setText(timeSpent);
            }
        }
    }
}
