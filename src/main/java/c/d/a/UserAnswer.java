/*
 * Holds the options chosen for a question as a list without repeats, which getSelection keeps
 * non-null, so edits work even on a new record. Right-or-wrong checking compares two such records
 * as sets through equals(UserAnswer), and compareTo sorts them by question number.
 */
package c.d.a;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The options chosen for one question (qNo of subject and setNo) and the time spent on it. A
 * question's own answer holds its right options in the same form.
 */
public class UserAnswer implements Serializable, Comparable<UserAnswer> {

    public int qNo;
    public String subject;
    public int setNo;
    public List<Integer> selection;
    public long duration;

    public UserAnswer() {
    }

    /**
     * A linear search that returns the first entry with that question number, or null when none
     * matches.
     */
    public static UserAnswer find(int qNo, List<UserAnswer> list) {
        for (UserAnswer answer : list) {
            if (answer.getqNo() == qNo)
                return answer;
        }
        return null;
    }

    /**
     * Takes the question's number, subject and set number, with no option selected.
     */
    public UserAnswer convertToUserAnswer(Question question) {
        // Reads the question's own answer, so the question must have one. Any existing selection
        // on this record is left as it is.
        setqNo(question.getAnswer().getqNo());
        setSubject(question.getAnswer().getSubject());
        setSetNo(question.getAnswer().getSetNo());
        return this;
    }

    public void addAnswer(int option) {
        // Keeps the order of first selection and ignores a second add of the same option.
        if (!findAnswer(option))
            getSelection().add(option);
    }

    public void removeAnswer(int option) {
        // Boxing the option makes List.remove drop the value rather than the element at that
        // index. For example, removing option 0 from [1, 0] leaves [1], where removal by index
        // would leave [0].
        getSelection().remove(Integer.valueOf(option));
    }

    public boolean findAnswer(int option) {
        return getSelection().contains(option);
    }

    public void deleteSelection() {
        getSelection().clear();
    }

    /**
     * 1 when the given answer selects the same options as this one, -1 when it selects others, 0
     * when it selects nothing.
     */
    public int equals(UserAnswer answer) {
        // This is an overload, not Object.equals, so collections do not use it. Order and repeats
        // are ignored: [2, 0] against [0, 2] gives 1, and [0] against [0, 2] gives -1.
        if (answer.getSelection().isEmpty())
            return 0;
        if (new HashSet<>(getSelection()).equals(new HashSet<>(answer.getSelection())))
            return 1;
        return -1;
    }

    @Override
    public int compareTo(UserAnswer answer) {
        // Sorts ascending by question number; for example, 2 against 5 gives -3.
        return this.getqNo() - answer.getqNo();
    }

    public int getqNo() {
        return qNo;
    }

    public String getSubject() {
        return subject;
    }

    public int getSetNo() {
        return setNo;
    }

    public List<Integer> getSelection() {
        if (selection == null)
            selection = new ArrayList<>();
        return selection;
    }

    public long getDuration() {
        return duration;
    }

    public void setqNo(int qNo) {
        this.qNo = qNo;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSetNo(int setNo) {
        this.setNo = setNo;
    }

    public void setSelection(List<Integer> selection) {
        this.selection = selection;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
