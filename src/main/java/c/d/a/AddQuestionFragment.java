/*
 * Edits one numbered question of a set in a form and hands it back. onCreate takes the question
 * from the helper's held list, and onCreateView fills the form from it through showQuestion; the
 * copy button refills the form from the question numbered one lower. save reads the fields back
 * and turns the typed answer numbers into zero-based indexes of the kept choices. It writes
 * everything into the same held Question object, gives that object to mHelper.addQuestion and then
 * to the activity's Listener. choiceFields is the shared list that showQuestion, clear,
 * addChoiceField and save all index by position.
 */
package c.d.a;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import c.d.a.k0.FragmentAddQuestionBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.tordevio.judiciarypracticeset.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One page of the question editor: question qNo of a set, its title, choices, the right choice
 * number(s) and extra data. An edited set's question is shown as it was stored.
 */
public class AddQuestionFragment extends BaseFragment {

    public FragmentAddQuestionBinding binding;
    /**
     * The hosting activity when it implements Listener; otherwise it stays null and save skips the
     * hand-back.
     */
    public Listener mListener;
    public int qNo;
    public QuestionSet mSet;
    public Question mQuestion;
    /** The choice fields in order: etChoice1, etChoice2, then those added by btnAddOption. */
    public List<EditText> choiceFields = new ArrayList<>();

    public interface Listener {
        void passQuestion(Question question);
    }

    public AddQuestionFragment() {
    }

    public static AddQuestionFragment newInstance(int qNo, QuestionSet set) {
        AddQuestionFragment fragment = new AddQuestionFragment();
        Bundle args = new Bundle();
        args.putInt("qNo", qNo);
        args.putSerializable("anyObject", set);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An activity that does not implement Listener leaves mListener null instead of failing
        // the attach.
        try {
            mListener = (Listener) context;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            qNo = getArguments().getInt("qNo");
            mSet = (QuestionSet) getArguments().getSerializable("anyObject");
        }
        // The held question of this number, or a new one added to the held list.
        mQuestion = mHelper.getQuestionFromList(qNo, mHelper.getmQuestions());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAddQuestionBinding.inflate(inflater, container, false);
        // The list is rebuilt with each new view because the fields of an earlier view are gone;
        // showQuestion below adds fields again for any extra choices.
        choiceFields.clear();
        choiceFields.add(binding.etChoice1);
        choiceFields.add(binding.etChoice2);
        binding.tvQsNo.setText(getString(R.string.addqs_number, qNo));
        showQuestion(mQuestion);

        binding.btnAddOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addChoiceField().requestFocus();
            }
        });
        binding.btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
            }
        });
        // Copying fills this page from the previous question, to be changed from there.
        binding.llCopy.setVisibility(qNo > 1 ? View.VISIBLE : View.GONE);
        binding.btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Question previous = mHelper.findQuestionByNo(qNo - 1, mHelper.getmQuestions());
                // Nothing is copied when the previous question is not held or has no title.
                if (previous == null || previous.getTitle() == null) {
                    Toast.makeText(getContext(), R.string.addqs_nothing_to_copy, Toast.LENGTH_SHORT).show();
                    return;
                }
                // showQuestion clears first, so this page's added fields go and new ones are made
                // for the previous question's choices.
                showQuestion(previous);
            }
        });
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        return binding.getRoot();
    }

    /** Puts a question's fields into the form; its choices beyond two get fields of their own. */
    private void showQuestion(Question question) {
        clear();
        binding.etQsTitle.setText(question.getTitle());
        List<String> choices = question.getChoices();
        for (int i = 0; i < choices.size(); i++) {
            // Fields are reused by position, and one is added for each choice past those held; for
            // example, four choices fill etChoice1 and etChoice2 and two new fields.
            EditText field = i < choiceFields.size() ? choiceFields.get(i) : addChoiceField();
            field.setText(choices.get(i));
        }
        StringBuilder answer = new StringBuilder();
        // Stored selections are zero-based and the form shows them one-based and comma-separated,
        // so the selection [0, 2] shows as "1,3".
        for (Integer option : question.getAnswer().getSelection()) {
            if (answer.length() > 0)
                answer.append(',');
            answer.append(option + 1);
        }
        binding.etAnswer.setText(answer.toString());
        binding.etQsExtraData.setText(question.getExtraData());
    }

    private EditText addChoiceField() {
        TextInputEditText field = new TextInputEditText(requireContext());
        // The hint numbers the new field after those already held: with three fields present, it
        // gets the number 4.
        field.setHint(getString(R.string.addqs_choice_hint, choiceFields.size() + 1));
        binding.llQsGroup.addView(field, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        choiceFields.add(field);
        return field;
    }

    /** Empties every field and drops the added choice fields. */
    private void clear() {
        binding.etQsTitle.setText(null);
        binding.etAnswer.setText(null);
        binding.etQsExtraData.setText(null);
        binding.etChoice1.setText(null);
        binding.etChoice2.setText(null);
        // Only fields past the first two are added ones, so these are removed from both the list
        // and llQsGroup, last first.
        while (choiceFields.size() > 2) {
            binding.llQsGroup.removeView(choiceFields.remove(choiceFields.size() - 1));
        }
    }

    private static String text(EditText field) {
        Editable editable = field.getText();
        // A null Editable reads as empty and surrounding spaces are dropped, so a field of spaces
        // counts as empty.
        return editable == null ? "" : editable.toString().trim();
    }

    /**
     * Refused without a title, with fewer than two choices, or without a right choice among them.
     * Empty choice fields are left out; answer numbers count the fields as shown, from 1.
     */
    private void save() {
        String title = text(binding.etQsTitle);
        List<String> choices = new ArrayList<>();
        // choiceOfField maps each shown field to its index among the kept choices, or to -1 when
        // the field is empty; for example, fields "A", "", "C" give choices [A, C] and the map [0,
        // -1, 1].
        int[] choiceOfField = new int[choiceFields.size()];
        for (int i = 0; i < choiceFields.size(); i++) {
            String choice = text(choiceFields.get(i));
            choiceOfField[i] = choice.isEmpty() ? -1 : choices.size();
            if (!choice.isEmpty())
                choices.add(choice);
        }
        if (TextUtils.isEmpty(title) || choices.size() < 2) {
            Toast.makeText(getContext(), R.string.addqs_title_and_choices, Toast.LENGTH_LONG).show();
            return;
        }
        List<Integer> selection = new ArrayList<>();
        // The answer is split on every run of non-digits, so "1, 3" and "1 3" both give 1 and 3; a
        // leading separator yields an empty first piece, which is skipped.
        for (String number : text(binding.etAnswer).split("[^0-9]+")) {
            // Pieces longer than four digits are skipped, which keeps parseInt within int range.
            if (number.isEmpty() || number.length() > 4)
                continue;
            // Numbers count from 1, so 1 names field index 0; a typed 0 becomes -1 and fails the
            // check below.
            int field = Integer.parseInt(number) - 1;
            // A number is taken only if it names a shown, non-empty field, and each choice only
            // once; with the map above, "2,3,3" gives only [1], because field 2 was empty.
            if (field >= 0 && field < choiceOfField.length && choiceOfField[field] >= 0
                    && !selection.contains(choiceOfField[field]))
                selection.add(choiceOfField[field]);
        }
        // Sorting stores the same order however the numbers were typed; with every field filled,
        // "3,1" stores [0, 2].
        Collections.sort(selection);
        if (selection.isEmpty()) {
            Toast.makeText(getContext(), R.string.addqs_answer, Toast.LENGTH_LONG).show();
            return;
        }

        mQuestion.setTitle(title);
        mQuestion.setChoices(choices);
        // More than one right choice marks the question as multiple-answer.
        mQuestion.setMultiple(selection.size() > 1);
        String extra = text(binding.etQsExtraData);
        // Empty extra data is stored as null, not as an empty string.
        mQuestion.setExtraData(extra.isEmpty() ? null : extra);
        // The answer is tied to this question number and to the set's subject and set number; its
        // old selection is deleted first, so an edit replaces the choices instead of adding to
        // them.
        UserAnswer answer = mQuestion.getAnswer();
        answer.setqNo(qNo);
        answer.setSubject(mSet.getSubject());
        answer.setSetNo(mSet.getSetNo());
        answer.deleteSelection();
        for (Integer option : selection) {
            answer.addAnswer(option);
        }
        // The helper gets the question before the listener hears of it.
        mHelper.addQuestion(mQuestion);
        if (mListener != null)
            mListener.passQuestion(mQuestion);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped with the view so destroyed views are not held.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared at detach so that a detached fragment keeps no reference to the activity.
        mListener = null;
    }
}
