/*
 * A serializable quiz question with a title, choices, an optional extra text and a multiple-choice
 * flag. Its UserAnswer holds the question number, subject and set number, and getAnswer supplies
 * an empty one when none is set. Questions order by that question number.
 */
package c.d.a;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Question implements Serializable, Comparable<Question> {
	public boolean isMultiple;
	public String extraData;
	public UserAnswer answer;
	public List<String> choices;
	public String title;

	@Override
	public int compareTo(Question question) {
		// Sorts ascending by question number, for example 2 before 5. getAnswer never returns
		// null, so a question with no answer compares with an empty UserAnswer.
		return this.getAnswer().getqNo() - question.getAnswer().getqNo();
	}

	public Question() {
	}

	public Question(String title, List<String> choices, boolean isMultiple, UserAnswer answer, String extraData) {
		this.title = title;
		this.choices = choices;
		this.isMultiple = isMultiple;
		this.answer = answer;
		this.extraData = extraData;
	}

	public UserAnswer getAnswer() {
		// Created lazily and kept, so later calls and compareTo all see the same object.
		if (answer == null)
			answer = new UserAnswer();
		return answer;
	}

	public List<String> getChoices() {
		if (choices == null)
			choices = new ArrayList<>();
		return choices;
	}

	public String getExtraData() {
		return extraData;
	}

	public String getTitle() {
		return title;
	}

	public boolean isMultiple() {
		return isMultiple;
	}

	/**
	 * Copies only the question number, subject and set number from the stored answer, giving a new
	 * answer object for the same question.
	 */
	public UserAnswer makeUserAnswer() {
		UserAnswer answer = new UserAnswer();
		answer.setqNo(getAnswer().getqNo());
		answer.setSubject(getAnswer().getSubject());
		answer.setSetNo(getAnswer().getSetNo());
		return answer;
	}

	public void setAnswer(UserAnswer answer) {
		this.answer = answer;
	}

	public void setChoices(List<String> choices) {
		this.choices = choices;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setMultiple(boolean multiple) {
		isMultiple = multiple;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
