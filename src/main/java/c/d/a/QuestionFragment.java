/*
 * A fragment that shows one question and its answer options in a RecyclerView. newInstance stores
 * either the Question and its UserAnswer, or only a page index. onCreate turns that index into
 * data through mHelper. onCreateView sets the question text, binds an ad and hands the question,
 * the user's answer, the host's AnswerCallback and the test-mode flag to a QuestionOptionsAdapter,
 * which does the answering.
 */
package c.d.a;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.d.a.k0.FragmentQuestionBinding;

public class QuestionFragment extends BaseFragment {
	public FragmentQuestionBinding binding;
	public AnswerCallback mCallback;
	public Question mQuestion;
	public RecyclerView rvOptions;
	public QuestionOptionsAdapter optionsAdapter;
	public UserAnswer userAnswer;
	public boolean isTestMode;

	public static QuestionFragment newInstance(int page, Question question, UserAnswer answer, boolean testMode) {
		Bundle args = new Bundle();
		// With a question, both objects travel serialized and the page index is dropped. Without
		// one, only the index is stored, and onCreate looks the question up by it. The test-mode
		// flag is stored in both cases.
		if (question != null) {
			args.putSerializable("questions", question);
			args.putSerializable("ANSWER", answer);
		} else {
			args.putInt("anypositiveNumber", page);
		}
		args.putBoolean("trueFalse", testMode);

		QuestionFragment fragment = new QuestionFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// A host that does not implement AnswerCallback leaves mCallback null, and that null
			// is passed on to the options adapter.
			mCallback = (AnswerCallback) context;
		} catch (ClassCastException ignored) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			if (getArguments().containsKey("anypositiveNumber")) {
				int position = getArguments().getInt("anypositiveNumber");
				// An index beyond the loaded list gets an empty Question and UserAnswer, so the
				// view can still be built.
				if (mHelper.getmQuestions().size() > position) {
					mQuestion = mHelper.getmQuestions().get(position);
					userAnswer = mHelper.getmUserAnswer(mHelper.getmQuestions()).get(position);
				} else {
					mQuestion = new Question();
					userAnswer = new UserAnswer();
				}
			} else {
				mQuestion = (Question) getArguments().getSerializable("questions");
				userAnswer = (UserAnswer) getArguments().getSerializable("ANSWER");
			}
			isTestMode = getArguments().getBoolean("trueFalse", false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentQuestionBinding.inflate(inflater, container, false);
		NestedScrollView rootView = binding.getRoot();

		// For question number 3 titled "X", the text reads "3. -X".
		binding.tvQuestion.setText(mQuestion.getAnswer().getqNo() + ". -" + mQuestion.getTitle());
		if (mQuestion.getExtraData() != null) {
			binding.tvQsExtraData.setText(mQuestion.getExtraData());
		} else {
			binding.tvQsExtraData.setVisibility(View.GONE);
		}
		rvOptions = binding.rvOptions;
		// When AppConfig.HOMEVIG is false, the ad type alternates by question number: 4 gets
		// AdManager.N and 5 gets AdManager.B. Otherwise every question gets N.
		if (!AppConfig.HOMEVIG) {
			if (mQuestion.getAnswer().getqNo() % 2 == 0) {
				AdManager.bindAdinFrag(binding.adContainer, AdManager.N, getActivity());
			} else {
				AdManager.bindAdinFrag(binding.adContainer, AdManager.B, getActivity());
			}
		} else {
			AdManager.bindAdinFrag(binding.adContainer, AdManager.N, getActivity());
		}
		rvOptions.setLayoutManager(new LinearLayoutManager(getContext()));
		optionsAdapter = new QuestionOptionsAdapter(mQuestion, userAnswer, mCallback, isTestMode);
		rvOptions.setAdapter(optionsAdapter);

		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropped on detach so the fragment holds no reference to an activity it has left.
		mCallback = null;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Implemented by the host activity. The adapter calls it once per option tap with the user's
	 * answer and whether that tap was judged correct.
	 */
	public interface AnswerCallback {
		void passAnswer(UserAnswer answer, boolean isCorrect, boolean hasLongPressed);
	}
}
