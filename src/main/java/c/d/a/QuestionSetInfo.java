package c.d.a;

import java.util.List;

/**
 * Groups a question set, its question list and an e0 value so they can be passed together.
 */
public class QuestionSetInfo {
	public e0 mTeacher;
	public List<Question> questionList;
	public QuestionSet set;

	public QuestionSetInfo(e0 teacher, List<Question> questionList, QuestionSet set) {
		mTeacher = teacher;
		this.questionList = questionList;
		this.set = set;
	}

	public QuestionSetInfo() {
	}
}
