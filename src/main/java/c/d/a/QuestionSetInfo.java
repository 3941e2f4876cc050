package c.d.a;

import java.util.List;

/**
 * Groups a question set, its question list and a Teacher so they can be passed together.
 */
public class QuestionSetInfo {
	public Teacher mTeacher;
	public List<Question> questionList;
	public QuestionSet set;

	public QuestionSetInfo(Teacher teacher, List<Question> questionList, QuestionSet set) {
		mTeacher = teacher;
		this.questionList = questionList;
		this.set = set;
	}

	public QuestionSetInfo() {
	}
}
