/*
 * Lists one question's choices as tappable cards and colours them as answers are picked. mAnswer
 * is the user's answer and is changed in place. mQuestion.getAnswer() holds the correct selection.
 * A tap updates mAnswer in onClick, sets the holder's onclick flag and refreshes every row. During
 * the refresh, bind colours each row, and the tapped row reports the result through the
 * AnswerCallback. showAnswer is shared by all rows and makes them mark the correct options.
 */
package c.d.a;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tordevio.judiciarypracticeset.R;

public class QuestionOptionsAdapter extends RecyclerView.Adapter<QuestionOptionsAdapter.ViewHolder> {
	public UserAnswer mAnswer;
	public Question mQuestion;
	public boolean showAnswer;
	public QuestionFragment.AnswerCallback mCallback;
	public boolean isTestMode;

	/**
	 * showAnswer starts false and becomes true only after a single-choice tap outside test mode.
	 */
	public QuestionOptionsAdapter(Question question, UserAnswer answer, QuestionFragment.AnswerCallback ansCallback, boolean isTestMode) {
		mAnswer = answer;
		mQuestion = question;
		mCallback = ansCallback;
		showAnswer = false;
		this.isTestMode = isTestMode;
	}

	@Override
	public int getItemCount() {
		return mQuestion.getChoices().size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.bind(position);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		return new ViewHolder(inflater.inflate(R.layout.list_choices, parent, false));
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public TextView tvOption;
		public CardView cvOption;
		public Integer option;
		public boolean isCorrect;
		public String optionText;
		public boolean onclick;
		public int colorVariant;
		public int colorOnText;

		public ViewHolder(View itemView) {
			super(itemView);
			tvOption = itemView.findViewById(R.id.tvOption);
			cvOption = itemView.findViewById(R.id.cvOption);
			cvOption.setOnClickListener(this);

			// Theme colours are resolved once per holder and reused to reset rows that are not
			// selected.
			TypedValue typedValue = new TypedValue();

			TypedValue typedValue2 = new TypedValue();

			cvOption.getContext().getTheme().resolveAttribute(R.attr.colorSecondary, typedValue, true);
			cvOption.getContext().getTheme().resolveAttribute(R.attr.colorOnSecondary, typedValue2, true);

			colorVariant = typedValue.data;
			colorOnText = typedValue2.data;
		}

		public void bind(Integer position) {
			option = position;
			optionText = mQuestion.getChoices().get(option);
			tvOption.setText(optionText);
			if (showAnswer) {
				// Marks this row green with a check if its index is among the correct options,
				// whatever the user picked.
				for (Integer opt : mQuestion.getAnswer().getSelection()) {
					if (opt.equals(option)) {
						tvOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_black_24dp, 0);
						cvOption.setCardBackgroundColor(Color.GREEN);
						cvOption.setBackgroundColor(Color.GREEN);
					}
				}
			}
			// Once an option of a single-choice question is selected, every row is disabled.
			if (mAnswer.getSelection().size() > 0 && !mQuestion.isMultiple()) {
				cvOption.setEnabled(false);
			}

			// This row is one the user selected. In test mode it is only highlighted; otherwise it
			// is judged.
			if (mAnswer.findAnswer(option)) {
				if (isTestMode) {
					cvOption.setCardBackgroundColor(Color.GREEN);
				} else {
					// Judging compares the whole stored answer with the user's answer, not just
					// this option, and a result of 1 counts as correct. In a multiple-choice
					// question every selected row therefore turns green only when the whole
					// selection matches.
					if (mQuestion.getAnswer().equals(mAnswer) == 1) {
						if (onclick) {
							Animation shake = AnimationUtils.loadAnimation(tvOption.getContext(), R.anim.rotate_dance);
							tvOption.setAnimation(shake);
						}
						tvOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_black_24dp, 0);
						isCorrect = true;
						tvOption.setTextColor(Color.WHITE);
						tvOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_black_24dp, 0);
						cvOption.setBackgroundColor(Color.GREEN);
					} else {
						if (onclick) {
							Animation shake = AnimationUtils.loadAnimation(tvOption.getContext(), R.anim.fab_slide_out_to_right);
							tvOption.setAnimation(shake);
						}
						tvOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_black_24dp, 0);
						isCorrect = false;
						cvOption.setBackgroundColor(Color.RED);
						tvOption.setTextColor(Color.BLACK);
					}
				}
				// Only the holder that took the tap has onclick set. Clearing it after the report
				// means later rebinds of the row do not report again.
				if (onclick) {
					mCallback.passAnswer(mAnswer, isCorrect, true);
					onclick = false;
				}
			} else if (!(showAnswer && mQuestion.getAnswer().findAnswer(option))) {
				// Unselected rows return to the theme colours, which undoes earlier highlighting
				// on recycled views. A right option shown by showAnswer keeps its green.
				cvOption.setBackgroundColor(colorVariant);
				tvOption.setTextColor(colorOnText);
			}
		}

		@Override
		public void onClick(View v) {
			// Multiple choice toggles the tapped option. In single choice, tapping the selected
			// option clears it and hides the answers. Tapping another option replaces the whole
			// selection with it and, outside test mode, shows the correct options.
			onclick = true;
			if (mQuestion.isMultiple()) {
				if (mAnswer.findAnswer(option)) {
					mAnswer.removeAnswer(option);

				} else {
					mAnswer.addAnswer(option);

				}
			} else {
				if (mAnswer.findAnswer(option)) {
					mAnswer.removeAnswer(option);
					showAnswer = false;
				} else {
					mAnswer.deleteSelection();
					mAnswer.addAnswer(option);
					if (!isTestMode) {
						showAnswer = true;
					}
				}
			}
			// Every row is rebound, not just this one, because a single-choice tap changes the
			// selection, disabling and colours of the other rows too.
			notifyDataSetChanged();
		}
	}
}
