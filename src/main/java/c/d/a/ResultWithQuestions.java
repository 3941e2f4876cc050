/*
 * Pairs a result with its questions and the user's answers, and grades them. checkAnswers sets the
 * answer count and tallies correct, incorrect and skipped answers by comparing each question's
 * answer with the user answer at the same index. fromResult instead copies the stored counts and
 * identifiers from a plain TestResult without grading.
 */
package c.d.a;

import java.util.List;

public class ResultWithQuestions extends AnsweredResult {
    public List<Question> questionList;

    public ResultWithQuestions() {
    }

    /**
     * Pairs questions and answers by index, so userAnswers needs at least as many entries as
     * questionsFromFB. numOfAnswers comes from userAnswers.size(), not from the question count.
     */
    public void checkAnswers(List<Question> questionsFromFB, List<UserAnswer> userAnswers) {
        this.questionList = questionsFromFB;
        this.setUserAnswers(userAnswers);
        this.setNumOfAnswers(userAnswers.size());
        int correctAnswers = 0, incorrectAnswers = 0, skippedAnswers = 0;

        // equals yields 1 for a correct answer, -1 for a wrong one, anything else for skipped
        for (int i = 0; i < questionsFromFB.size(); i++) {
            if (questionsFromFB.get(i).getAnswer().equals(userAnswers.get(i)) == 1)
                correctAnswers++;
            else if (questionsFromFB.get(i).getAnswer().equals(userAnswers.get(i)) == -1)
                incorrectAnswers++;
            else skippedAnswers++;
        }
        this.setNumOfCorrect(correctAnswers);
        this.setNumOfIncorrect(incorrectAnswers);
        this.setNumOfSkipped(skippedAnswers);
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
    }

    public ResultWithQuestions(List<Question> questionsFromFB, List<UserAnswer> userAnswers) {
        this.questionList = questionsFromFB;
        this.setUserAnswers(userAnswers);
        checkAnswers(questionsFromFB, userAnswers);
    }

    /**
     * Leaves questionList, userAnswers and totalDuration untouched, so the caller sets those
     * separately.
     */
    public void fromResult(TestResult object) {
        this.setNumOfAnswers(object.getNumOfAnswers());
        this.setNumOfCorrect(object.getNumOfCorrect());
        this.setNumOfIncorrect(object.getNumOfIncorrect());
        this.setNumOfSkipped(object.getNumOfSkipped());
        this.setTeacherId(object.getTeacherId());
        this.setTestName(object.getTestName());
        this.setTestAppearDate(object.getTestAppearDate());
        this.setStudentId(object.getStudentId());
        this.setSetID(object.getSetID());
    }
}
